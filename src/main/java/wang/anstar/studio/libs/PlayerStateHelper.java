/*
 * Both static setters take a q.a and a flag, but their bodies are empty, so calling them changes
 * nothing.
 */
package wang.anstar.studio.libs;

import com.applovin.exoplayer2.q;

public abstract class PlayerStateHelper {
    public static void setLoopEnabled(q.a target, boolean enabled) {
    }

    public static void setShuffleEnabled(q.a target, boolean enabled) {
    }
}
