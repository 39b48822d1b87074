/*
 * Binds the loading layout to its hint text and progress bar; inflate builds the tree and bind
 * fetches both by id before wrapping them.
 */
package wang.anstar.studio.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for activity_loading: the loading screen: hint text and progress bar. */
public final class ActivityLoadingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView loadingText;
    public final ProgressBar loadingProgress;

    private ActivityLoadingBinding(View rootView,
            TextView loadingText,
            ProgressBar loadingProgress) {
        // Cast at construction, so a non-LinearLayout root fails with ClassCastException inside
        // bind.
        this.rootView = (LinearLayout) rootView;
        this.loadingText = loadingText;
        this.loadingProgress = loadingProgress;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, only yields layout params for the root; adding it is left to the
        // explicit addView so the returned view is always the root.
        View root = inflater.inflate(R.layout.activity_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoadingBinding bind(@NonNull View rootView) {
        // The ids load_text and progressBar differ from the field names loadingText and
        // loadingProgress.
        return new ActivityLoadingBinding(rootView,
                ViewFinder.require(rootView, R.id.load_text),
                ViewFinder.require(rootView, R.id.progressBar));
    }
}
