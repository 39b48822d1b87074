/*
 * Binds the policy layout to its toolbar, two texts and agree button via the inflate-then-bind
 * path, fetching each child by id.
 */
package wang.anstar.studio.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/** View binding for activity_policy: the policy screen: summary and content texts with links, and the agree button. */
public final class ActivityPolicyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar anstarToolbar;
    /**
     * policyContent is bound to policy_context and policySummary to policy_terms, so the field
     * names don't match their ids.
     */
    public final TextView policyContent;
    public final TextView policySummary;
    /**
     * Bound to agree_btn, the same id the authorization layout uses for its button.
     */
    public final Button policyAgree;

    private ActivityPolicyBinding(View rootView,
            Toolbar anstarToolbar,
            TextView policyContent,
            TextView policySummary,
            Button policyAgree) {
        // Throws ClassCastException here if the layout's root is not a LinearLayout.
        this.rootView = (LinearLayout) rootView;
        this.anstarToolbar = anstarToolbar;
        this.policyContent = policyContent;
        this.policySummary = policySummary;
        this.policyAgree = policyAgree;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is created unattached and, if asked, added to parent afterwards; that second
        // step needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPolicyBinding bind(@NonNull View rootView) {
        // The two TextViews are adjacent, so swapping policy_context and policy_terms would
        // compile and exchange the texts.
        return new ActivityPolicyBinding(rootView,
                ViewFinder.require(rootView, R.id.anstar_toolbar),
                ViewFinder.require(rootView, R.id.policy_context),
                ViewFinder.require(rootView, R.id.policy_terms),
                ViewFinder.require(rootView, R.id.agree_btn));
    }
}
