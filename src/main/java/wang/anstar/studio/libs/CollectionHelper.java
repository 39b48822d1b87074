/*
 * Passes the key straight to the source's method a and returns that result unchanged as a raw
 * Collection.
 */
package wang.anstar.studio.libs;

import java.util.Collection;

public abstract class CollectionHelper {
    public static Collection resolveCollection(com.applovin.exoplayer2.common.a.z source, Object key) {
        return source.a(key);
    }
}
