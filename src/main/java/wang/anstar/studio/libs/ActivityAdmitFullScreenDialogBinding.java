/*
 * Binds the dialog variant of the native ad page, giving typed access to its close button and ad
 * view; inflate builds the tree and bind fetches both children by id.
 */
package wang.anstar.studio.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import wang.anstar.toolx.widgets.AdmitAdView;

/** View binding for activity_admit_full_screen_dialog: the native ad page as a dialog: its close button and native ad view. */
public final class ActivityAdmitFullScreenDialogBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final Button closeBtn;
    /**
     * Names and types match ActivityAdmitFullScreenBinding's fields, but the classes share no
     * type, so code written for one can't take the other.
     */
    public final AdmitAdView admitNativeView;

    private ActivityAdmitFullScreenDialogBinding(FrameLayout rootView, Button closeBtn, AdmitAdView admitNativeView) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.admitNativeView = admitNativeView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdmitFullScreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdmitFullScreenDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params to the inflater; the root is added by hand
        // afterwards, so the result is always the layout's own root.
        View root = inflater.inflate(R.layout.activity_admit_full_screen_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdmitFullScreenDialogBinding bind(@NonNull View rootView) {
        // Same two ids as the full-screen layout; the cast to FrameLayout here rejects any other
        // root with ClassCastException.
        return new ActivityAdmitFullScreenDialogBinding((FrameLayout) rootView,
                ViewFinder.require(rootView, R.id.closeBtn),
                ViewFinder.require(rootView, R.id.admit_native_view));
    }
}
