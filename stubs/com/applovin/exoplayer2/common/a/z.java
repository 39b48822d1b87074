package com.applovin.exoplayer2.common.a;

import java.util.Collection;

/**
 * Stand-in for the multimap type bundled (renamed) in AppLovin's SDK, which is not served; only
 * its lookup a(key) (a multimap's get: every value under key) is used.
 */
public interface z<K, V> {
    Collection<V> a(K key);
}
