/*
 * Turns the about layout into typed references to its toolbar and its version and package texts.
 * Both inflate overloads build the view tree and hand its root to bind, which fetches each child
 * by id and passes them to the private constructor. Every field is final, so one binding stays
 * tied to the single tree it was made from.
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

/** View binding for activity_about: the about screen: toolbar and the version and package texts. */
public final class ActivityAboutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar anstarToolbar;
    /**
     * Bound to the id aboutVersion, which is camel-case unlike about_package below.
     */
    public final TextView versionText;
    public final TextView packageText;

    private ActivityAboutBinding(View rootView,
            Toolbar anstarToolbar,
            TextView versionText,
            TextView packageText) {
        // The cast runs when bind builds the object, so a layout whose root isn't a LinearLayout
        // fails with ClassCastException at bind time.
        this.rootView = (LinearLayout) rootView;
        this.anstarToolbar = anstarToolbar;
        this.versionText = versionText;
        this.packageText = packageText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent goes to the inflater only to size the root's layout params. Attaching is done
        // by hand, so the returned root is the layout's own view, and attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        return new ActivityAboutBinding(rootView,
                ViewFinder.require(rootView, R.id.anstar_toolbar),
                ViewFinder.require(rootView, R.id.aboutVersion),
                ViewFinder.require(rootView, R.id.about_package));
    }
}
