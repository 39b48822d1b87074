/*
 * The constructor is private, and the id is read from R when the class first loads.
 */
package wang.anstar.studio.libs;

/**
 * Holds array resource ids copied from R.array.
 */
public final class ArrayResources {

    private ArrayResources() {
    }

    public static int proxy_items = R.array.proxy_items;
}
