/*
 * Binds the main layout to 23 typed children: the toolbar; the server row with its flag, country
 * and city texts; the connect area with its images, texts and animation; four protocol buttons;
 * timer and protocol texts; and two ad slots. Both inflate overloads reach bind, which looks every
 * child up by id in one constructor call. Many field names don't echo their ids, so bind is the
 * place to check which view a field really holds before editing the layout.
 */
package wang.anstar.studio.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import wang.anstar.toolx.widgets.AdmitAdView;

/** View binding for activity_main: the main screen: server row, connect area, status texts, protocol area and ads. */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar anstarToolbar;
    /**
     * The server row is held as a LinearLayout; its flag, country and city children are bound
     * separately as serverFlag, serverCountry and serverName.
     */
    public final LinearLayout serverBtn;
    public final FrameLayout connectView;
    /**
     * Four same-typed buttons in a row. bind lists protocol_auto, protocol_ikev2, protocol_tcp and
     * protocol_udp in this exact order, and any reordering would compile yet cross the buttons.
     */
    public final Button protocolAuto;
    public final Button protocolIkev2;
    public final Button protocolTcp;
    public final Button protocolUdp;
    /**
     * Bound to the id connect_newer.
     */
    public final TextView connectGuide;
    /**
     * The status image comes from connect_bg and the mini image from connect_icon, while
     * proxyStateText reads connect_status.
     */
    public final ImageView proxyStatusImage;
    public final ImageView proxyMiniImage;
    public final TextView proxyStateText;
    public final ImageView verifiedImage;
    public final TextView verifiedText;
    /**
     * Bound to connect_text; connectedLottie just below is the LottieAnimationView under
     * connected_lottie.
     */
    public final TextView connectTipText;
    public final LottieAnimationView connectedLottie;
    public final LinearLayout extraView;
    public final ImageView serverFlag;
    public final TextView serverCountry;
    /**
     * Bound to server_btn_city.
     */
    public final TextView serverName;
    /**
     * Bound to connect_duration.
     */
    public final TextView timerText;
    public final TextView protocolText;
    /**
     * Same id pair as the history layout's two ad slots.
     */
    public final AdmitAdView admitNativeView;
    public final AdmitAdView admitNativeBannerView;

    private ActivityMainBinding(View rootView,
            Toolbar anstarToolbar,
            LinearLayout serverBtn,
            FrameLayout connectView,
            Button protocolAuto,
            Button protocolIkev2,
            Button protocolTcp,
            Button protocolUdp,
            TextView connectGuide,
            ImageView proxyStatusImage,
            ImageView proxyMiniImage,
            TextView proxyStateText,
            ImageView verifiedImage,
            TextView verifiedText,
            TextView connectTipText,
            LottieAnimationView connectedLottie,
            LinearLayout extraView,
            ImageView serverFlag,
            TextView serverCountry,
            TextView serverName,
            TextView timerText,
            TextView protocolText,
            AdmitAdView admitNativeView,
            AdmitAdView admitNativeBannerView) {
        // Cast once here, so a layout whose root is not a LinearLayout fails with
        // ClassCastException when bind runs.
        this.rootView = (LinearLayout) rootView;
        this.anstarToolbar = anstarToolbar;
        this.serverBtn = serverBtn;
        this.connectView = connectView;
        this.protocolAuto = protocolAuto;
        this.protocolIkev2 = protocolIkev2;
        this.protocolTcp = protocolTcp;
        this.protocolUdp = protocolUdp;
        this.connectGuide = connectGuide;
        this.proxyStatusImage = proxyStatusImage;
        this.proxyMiniImage = proxyMiniImage;
        this.proxyStateText = proxyStateText;
        this.verifiedImage = verifiedImage;
        this.verifiedText = verifiedText;
        this.connectTipText = connectTipText;
        this.connectedLottie = connectedLottie;
        this.extraView = extraView;
        this.serverFlag = serverFlag;
        this.serverCountry = serverCountry;
        this.serverName = serverName;
        this.timerText = timerText;
        this.protocolText = protocolText;
        this.admitNativeView = admitNativeView;
        this.admitNativeBannerView = admitNativeBannerView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false in this call; when attachToParent is true the root is added
        // by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // 24 arguments in constructor order, root first. With runs of same-typed views, a swap
        // such as connect_bg and connect_icon compiles and quietly swaps proxyStatusImage and
        // proxyMiniImage.
        return new ActivityMainBinding(rootView,
                ViewFinder.require(rootView, R.id.anstar_toolbar),
                ViewFinder.require(rootView, R.id.server_btn),
                ViewFinder.require(rootView, R.id.connect_view),
                ViewFinder.require(rootView, R.id.protocol_auto),
                ViewFinder.require(rootView, R.id.protocol_ikev2),
                ViewFinder.require(rootView, R.id.protocol_tcp),
                ViewFinder.require(rootView, R.id.protocol_udp),
                ViewFinder.require(rootView, R.id.connect_newer),
                ViewFinder.require(rootView, R.id.connect_bg),
                ViewFinder.require(rootView, R.id.connect_icon),
                ViewFinder.require(rootView, R.id.connect_status),
                ViewFinder.require(rootView, R.id.verified_image),
                ViewFinder.require(rootView, R.id.verified_text),
                ViewFinder.require(rootView, R.id.connect_text),
                ViewFinder.require(rootView, R.id.connected_lottie),
                ViewFinder.require(rootView, R.id.extra_view),
                ViewFinder.require(rootView, R.id.server_btn_icon),
                ViewFinder.require(rootView, R.id.server_btn_country),
                ViewFinder.require(rootView, R.id.server_btn_city),
                ViewFinder.require(rootView, R.id.connect_duration),
                ViewFinder.require(rootView, R.id.protocol_text),
                ViewFinder.require(rootView, R.id.admit_native_view),
                ViewFinder.require(rootView, R.id.admit_native_banner_view));
    }
}
