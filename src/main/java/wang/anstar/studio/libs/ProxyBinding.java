/*
 * Binds the boost screen's layout to typed fields. inflate builds the tree from activity_proxy,
 * bind takes the toolbar, animation, list and status text from under its root, and getRoot gives
 * the LinearLayout to show.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/** View binding for activity_proxy: the boost screen: animation, status text and step list. */
public final class ProxyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar anstarToolbar;
    public final LottieAnimationView lottieAnimationView;
    public final RecyclerView wifiOptRecycler;
    public final TextView statusText;

    private ProxyBinding(View rootView,
            Toolbar anstarToolbar,
            LottieAnimationView lottieAnimationView,
            RecyclerView wifiOptRecycler,
            TextView statusText) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        this.rootView = (LinearLayout) rootView;
        this.anstarToolbar = anstarToolbar;
        this.lottieAnimationView = lottieAnimationView;
        this.wifiOptRecycler = wifiOptRecycler;
        this.statusText = statusText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProxyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProxyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached returns the layout's own root rather than parent; attaching with a
        // null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_proxy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProxyBinding bind(@NonNull View rootView) {
        // Fields and ids differ in name: statusText is progress_text, wifiOptRecycler is
        // wifi_opt_recycler and anstarToolbar is anstar_toolbar.
        return new ProxyBinding(rootView,
                ViewFinder.require(rootView, R.id.anstar_toolbar),
                ViewFinder.require(rootView, R.id.lottie_animation_view),
                ViewFinder.require(rootView, R.id.wifi_opt_recycler),
                ViewFinder.require(rootView, R.id.progress_text));
    }
}
