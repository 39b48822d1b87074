/*
 * Binds the policy dialog's layout to typed fields. inflate builds the view tree, bind takes the
 * two buttons from under its root, and getRoot gives the LinearLayout to show.
 */
package wang.anstar.studio.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for dialog_policy: the policy dialog: agree and cancel buttons. */
public final class PolicyDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button sureBtn;
    public final Button cancelBtn;

    private PolicyDialogBinding(View rootView, Button sureBtn, Button cancelBtn) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        this.rootView = (LinearLayout) rootView;
        this.sureBtn = sureBtn;
        this.cancelBtn = cancelBtn;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PolicyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached returns the layout's own root rather than parent; attachToParent
        // true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PolicyDialogBinding bind(@NonNull View rootView) {
        // Field names differ from ids: sureBtn is okBtn and cancelBtn is closeBtn.
        return new PolicyDialogBinding(rootView,
                ViewFinder.require(rootView, R.id.okBtn),
                ViewFinder.require(rootView, R.id.closeBtn));
    }
}
