/*
 * Binds the quote layout, of which only the toolbar is held; inflate builds the tree and bind
 * fetches the toolbar by id.
 */
package wang.anstar.studio.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/** View binding for activity_quote: the questions page (static texts). */
public final class ActivityQuoteBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar anstarToolbar;

    private ActivityQuoteBinding(View rootView, Toolbar anstarToolbar) {
        // A root that isn't a LinearLayout throws ClassCastException here.
        this.rootView = (LinearLayout) rootView;
        this.anstarToolbar = anstarToolbar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Created unattached; when attachToParent is true, the root is added to parent by hand, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_quote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQuoteBinding bind(@NonNull View rootView) {
        // The single lookup, so the toolbar id is the only one this class depends on.
        return new ActivityQuoteBinding(rootView,
                ViewFinder.require(rootView, R.id.anstar_toolbar));
    }
}
