/*
 * Binds the server list screen's layout to typed fields. inflate builds it from
 * activity_proxy_servers, bind takes the toolbar, server list and native ad view from under its
 * root, and getRoot gives the LinearLayout.
 */
package wang.anstar.studio.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import wang.anstar.toolx.widgets.AdmitAdView;

/** View binding for activity_proxy_servers: the server list screen. */
public final class ProxyServersBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar anstarToolbar;
    public final RecyclerView serversRecyclerView;
    public final AdmitAdView admitNativeView;

    private ProxyServersBinding(View rootView,
            Toolbar anstarToolbar,
            RecyclerView serversRecyclerView,
            AdmitAdView admitNativeView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        this.rootView = (LinearLayout) rootView;
        this.anstarToolbar = anstarToolbar;
        this.serversRecyclerView = serversRecyclerView;
        this.admitNativeView = admitNativeView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProxyServersBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes go unapplied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProxyServersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Unattached inflation returns the layout's root, not parent; attachToParent true needs a
        // non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_proxy_servers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProxyServersBinding bind(@NonNull View rootView) {
        // admitNativeView is an AdmitAdView, the same view type that AdHost.adView gives.
        return new ProxyServersBinding(rootView,
                ViewFinder.require(rootView, R.id.anstar_toolbar),
                ViewFinder.require(rootView, R.id.servers_recycler_view),
                ViewFinder.require(rootView, R.id.admit_native_view));
    }
}
