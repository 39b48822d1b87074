/*
 * A static helper for hand-written bindings: require finds a view by id and returns it as the
 * caller's type.
 */
package wang.anstar.studio.libs;

import android.view.View;

/**
 * View lookups for the hand-written view bindings.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * The view with this id under root (root itself included); a missing view throws
     * NullPointerException naming the id.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    root.getResources().getResourceName(id)));
        }
        // The cast is unchecked, so a view of another type fails with ClassCastException where the
        // caller first uses it.
        return (T) view;
    }
}
