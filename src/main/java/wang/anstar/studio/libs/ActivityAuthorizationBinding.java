/*
 * Binds the authorization layout to its ad view, agree button and toolbar, through the usual
 * inflate-then-bind path.
 */
package wang.anstar.studio.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import wang.anstar.toolx.widgets.AdmitAdView;

/** View binding for activity_authorization: the VPN permission screen. */
public final class ActivityAuthorizationBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * The native ad view sits under the same id, admit_native_view, used by the ad page, history,
     * main and protocol layouts.
     */
    public final AdmitAdView admitNativeView;
    public final Button agreeBtn;
    public final Toolbar anstarToolbar;

    private ActivityAuthorizationBinding(View rootView,
            AdmitAdView admitNativeView,
            Button agreeBtn,
            Toolbar anstarToolbar) {
        // A root of any type but LinearLayout stops here with ClassCastException.
        this.rootView = (LinearLayout) rootView;
        this.admitNativeView = admitNativeView;
        this.agreeBtn = agreeBtn;
        this.anstarToolbar = anstarToolbar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuthorizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; the root is added to parent
        // afterwards, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_authorization, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAuthorizationBinding bind(@NonNull View rootView) {
        // Argument order mirrors the constructor, ad view first and toolbar last, unlike the
        // toolbar-first order of the other screens.
        return new ActivityAuthorizationBinding(rootView,
                ViewFinder.require(rootView, R.id.admit_native_view),
                ViewFinder.require(rootView, R.id.agree_btn),
                ViewFinder.require(rootView, R.id.anstar_toolbar));
    }
}
