/*
 * Binds the activity_welcome layout: inflate loads the layout and hands its root to bind, which
 * finds progressBar through ViewFinder.require and builds the binding; getRoot returns that root
 * as a LinearLayout.
 */
package wang.anstar.studio.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for activity_welcome: the splash screen: its progress bar. */
public final class WelcomeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ProgressBar progressBar;

    private WelcomeBinding(View rootView, ProgressBar progressBar) {
        // The cast needs the layout's root to be a LinearLayout; any other root throws
        // ClassCastException here.
        this.rootView = (LinearLayout) rootView;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is always inflated unattached, so parent only supplies layout params; when
        // attachToParent is true the root is attached by the addView that follows.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws NullPointerException naming the id when the layout has no progressBar.
        return bind(root);
    }

    @NonNull
    public static WelcomeBinding bind(@NonNull View rootView) {
        return new WelcomeBinding(rootView,
                ViewFinder.require(rootView, R.id.progressBar));
    }
}
