/*
 * Not instantiable; dialog_ratting is read from R when the class first loads.
 */
package wang.anstar.studio.libs;

/**
 * Holds layout ids copied from R.layout.
 */
public final class LayoutResources {

    private LayoutResources() {
    }

    public static int dialog_ratting = R.layout.dialog_ratting;
}
