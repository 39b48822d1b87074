/*
 * Not instantiable; the id is read from R when the class first loads.
 */
package wang.anstar.studio.libs;

/**
 * Holds layout ids copied from R.layout.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static int dialog_connect_boost = R.layout.dialog_connect_boost;
}
