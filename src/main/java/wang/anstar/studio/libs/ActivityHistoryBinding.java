/*
 * Binds the connection report layout: two ad slots, the toolbar, a country flag and name, a status
 * icon and text, a back button, and duration and speed texts. Both inflate overloads funnel into
 * bind, which fetches all eleven children by id and hands them to the constructor in one call.
 * Several field names differ from their ids, so the bind call is the only place that maps one to
 * the other.
 */
package wang.anstar.studio.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import wang.anstar.toolx.widgets.AdmitAdView;

/** View binding for activity_history: the connection report screen. */
public final class ActivityHistoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AdmitAdView admitNativeView;
    /**
     * Paired with admitNativeView in both the constructor and bind; the two share a type, so
     * swapping their ids would compile and cross the slots.
     */
    public final AdmitAdView admitNativeBannerView;
    public final Toolbar anstarToolbar;
    /**
     * Bound to the id country_icon, not a flag-named id.
     */
    public final ImageView flagImage;
    public final TextView countryText;
    public final ImageView statusIcon;
    public final TextView statusText;
    public final Button backBtn;
    /**
     * Bound to history_duration_text; downloadText and uploadText below come from
     * history_speed_download and history_speed_upload.
     */
    public final TextView timerText;
    public final TextView downloadText;
    public final TextView uploadText;

    private ActivityHistoryBinding(View rootView,
            AdmitAdView admitNativeView,
            AdmitAdView admitNativeBannerView,
            Toolbar anstarToolbar,
            ImageView flagImage,
            TextView countryText,
            ImageView statusIcon,
            TextView statusText,
            Button backBtn,
            TextView timerText,
            TextView downloadText,
            TextView uploadText) {
        // The root must be a LinearLayout or this cast throws ClassCastException.
        this.rootView = (LinearLayout) rootView;
        this.admitNativeView = admitNativeView;
        this.admitNativeBannerView = admitNativeBannerView;
        this.anstarToolbar = anstarToolbar;
        this.flagImage = flagImage;
        this.countryText = countryText;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.backBtn = backBtn;
        this.timerText = timerText;
        this.downloadText = downloadText;
        this.uploadText = uploadText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself; parent, when given,
        // only shapes its layout params.
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHistoryBinding bind(@NonNull View rootView) {
        // The eleven lookups must stay in constructor order. The last three are all TextViews, so
        // moving one silently shifts which text each field points at.
        return new ActivityHistoryBinding(rootView,
                ViewFinder.require(rootView, R.id.admit_native_view),
                ViewFinder.require(rootView, R.id.admit_native_banner_view),
                ViewFinder.require(rootView, R.id.anstar_toolbar),
                ViewFinder.require(rootView, R.id.country_icon),
                ViewFinder.require(rootView, R.id.country_text),
                ViewFinder.require(rootView, R.id.report_status_icon),
                ViewFinder.require(rootView, R.id.report_status_text),
                ViewFinder.require(rootView, R.id.backBtn),
                ViewFinder.require(rootView, R.id.history_duration_text),
                ViewFinder.require(rootView, R.id.history_speed_download),
                ViewFinder.require(rootView, R.id.history_speed_upload));
    }
}
