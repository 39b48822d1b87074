/*
 * Binds the local web page layout to its toolbar and WebView; inflate builds the tree and bind
 * fetches both by id.
 */
package wang.anstar.studio.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/** View binding for activity_web_local: the local web page screen. */
public final class ActivityWebLocalBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar anstarToolbar;
    /**
     * Bound to the camel-case id policyWebView.
     */
    public final WebView policyWebView;

    private ActivityWebLocalBinding(View rootView,
            Toolbar anstarToolbar,
            WebView policyWebView) {
        // Throws ClassCastException here for any root other than a LinearLayout.
        this.rootView = (LinearLayout) rootView;
        this.anstarToolbar = anstarToolbar;
        this.policyWebView = policyWebView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebLocalBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form passes a null parent, so the root's layout attributes have
        // nothing to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebLocalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent shapes the root's layout params only; attachment happens in the next step and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_web_local, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebLocalBinding bind(@NonNull View rootView) {
        return new ActivityWebLocalBinding(rootView,
                ViewFinder.require(rootView, R.id.anstar_toolbar),
                ViewFinder.require(rootView, R.id.policyWebView));
    }
}
