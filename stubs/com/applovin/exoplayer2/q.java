package com.applovin.exoplayer2;

/**
 * Stand-in for a player class bundled (renamed) in AppLovin's SDK, which is not served; only its
 * nested type a is named, as a parameter type.
 */
public final class q {
    private q() {}

    public static final class a {
        private a() {}
    }
}
