/*
 * Binds the protocol picker layout to its toolbar, ad view, four radio buttons and their radio
 * group. Both inflate overloads produce the tree and pass its root to bind, which fetches each
 * child by id. Buttons and group are held as separate fields, so code can read one button or the
 * group as a whole.
 */
package wang.anstar.studio.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import wang.anstar.toolx.widgets.AdmitAdView;

/** View binding for activity_ptl: the protocol picker: a radio group of four protocols. */
public final class ActivityPtlBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar anstarToolbar;
    public final AdmitAdView admitNativeView;
    public final RadioButton radioAuto;
    /**
     * Bound to radio_ikev; the matching main-screen button is protocol_ikev2, so the ids differ
     * between the two screens.
     */
    public final RadioButton radioIkev;
    public final RadioButton radioTcp;
    public final RadioButton radioUdp;
    /**
     * Bound to the camel-case id radioGroup, unlike the snake-case ids of its neighbours.
     */
    public final RadioGroup radioGroup;

    private ActivityPtlBinding(View rootView,
            Toolbar anstarToolbar,
            AdmitAdView admitNativeView,
            RadioButton radioAuto,
            RadioButton radioIkev,
            RadioButton radioTcp,
            RadioButton radioUdp,
            RadioGroup radioGroup) {
        // A non-LinearLayout root makes this cast throw ClassCastException.
        this.rootView = (LinearLayout) rootView;
        this.anstarToolbar = anstarToolbar;
        this.admitNativeView = admitNativeView;
        this.radioAuto = radioAuto;
        this.radioIkev = radioIkev;
        this.radioTcp = radioTcp;
        this.radioUdp = radioUdp;
        this.radioGroup = radioGroup;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPtlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent only for layout params; the root is attached by hand
        // afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ptl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPtlBinding bind(@NonNull View rootView) {
        // The four radio ids follow the constructor's auto, ikev, tcp, udp order; being the same
        // type, a misordering compiles and crosses the buttons.
        return new ActivityPtlBinding(rootView,
                ViewFinder.require(rootView, R.id.anstar_toolbar),
                ViewFinder.require(rootView, R.id.admit_native_view),
                ViewFinder.require(rootView, R.id.radio_auto),
                ViewFinder.require(rootView, R.id.radio_ikev),
                ViewFinder.require(rootView, R.id.radio_tcp),
                ViewFinder.require(rootView, R.id.radio_udp),
                ViewFinder.require(rootView, R.id.radioGroup));
    }
}
