/*
 * Binds the profile layout: a toolbar, an ad view and five text rows. inflate builds the tree,
 * then bind fetches each child by id and passes them to the constructor in its parameter order.
 * The ad view uses its own id, profile_ad_view, not the admit_native_view id shared by the other
 * ad screens.
 */
package wang.anstar.studio.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import wang.anstar.toolx.widgets.AdmitAdView;

/** View binding for activity_profile: the profile screen: its rows and ad view. */
public final class ActivityProfileBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar anstarToolbar;
    public final AdmitAdView profileAdView;
    /**
     * Five TextView rows in a row: about, share, contact, policy and policy options, each bound to
     * the profile_ id of the same words.
     */
    public final TextView profileAboutUs;
    public final TextView profileShareUs;
    public final TextView profileContactUs;
    public final TextView profilePolicy;
    public final TextView profilePolicyOptions;

    private ActivityProfileBinding(View rootView,
            Toolbar anstarToolbar,
            AdmitAdView profileAdView,
            TextView profileAboutUs,
            TextView profileShareUs,
            TextView profileContactUs,
            TextView profilePolicy,
            TextView profilePolicyOptions) {
        // The cast rejects any root that isn't a LinearLayout with ClassCastException.
        this.rootView = (LinearLayout) rootView;
        this.anstarToolbar = anstarToolbar;
        this.profileAdView = profileAdView;
        this.profileAboutUs = profileAboutUs;
        this.profileShareUs = profileShareUs;
        this.profileContactUs = profileContactUs;
        this.profilePolicy = profilePolicy;
        this.profilePolicyOptions = profilePolicyOptions;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the layout root; parent only supplies layout
        // params and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfileBinding bind(@NonNull View rootView) {
        // The five text ids must keep the constructor's order; swapping profile_policy and
        // profile_policy_options would compile and cross the two rows.
        return new ActivityProfileBinding(rootView,
                ViewFinder.require(rootView, R.id.anstar_toolbar),
                ViewFinder.require(rootView, R.id.profile_ad_view),
                ViewFinder.require(rootView, R.id.profile_about_us),
                ViewFinder.require(rootView, R.id.profile_share_us),
                ViewFinder.require(rootView, R.id.profile_contact_us),
                ViewFinder.require(rootView, R.id.profile_policy),
                ViewFinder.require(rootView, R.id.profile_policy_options));
    }
}
