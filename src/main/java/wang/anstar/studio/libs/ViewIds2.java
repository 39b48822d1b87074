package wang.anstar.studio.libs;

public final class ViewIds2 {
    /**
     * Not final, so it is not a compile-time constant and any code may reassign it.
     */
    public static int view_tree_saved_state_registry_owner = 2131362909;

    private ViewIds2() {
    }
}
