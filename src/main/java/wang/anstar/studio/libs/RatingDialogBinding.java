/*
 * Holds typed references to the rating dialog's root layout, close icon, rating icon and rating
 * bar. inflate builds the view from the dialog layout resource, optionally adds it to a parent,
 * and then hands it to bind. bind looks up each required child by id and fails fast with a
 * NullPointerException naming the missing id resource. The root view must be a RelativeLayout, or
 * the final cast throws.
 */
package wang.anstar.studio.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import wang.anstar.tools.widgets.ratingbar.RotationRatingBar;

public final class RatingDialogBinding implements ViewBinding {

    public RatingDialogBinding(RelativeLayout rootView, AppCompatImageView closeIcon,
                                ShapeableImageView ratingIcon, RotationRatingBar ratingBar) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.ratingIcon = ratingIcon;
        this.ratingBar = ratingBar;
    }
    public final RelativeLayout rootView;
    public final AppCompatImageView closeIcon;

    public final ShapeableImageView ratingIcon;

    public final RotationRatingBar ratingBar;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so layout params from a container are not applied.
        return inflate(inflater, null, false);
    }

    public static RatingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view manually, so the inflated root rather
        // than the parent is bound. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(LayoutResources.dialog_ratting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RatingDialogBinding bind(@NonNull View rootView) {

        // The id variable is reassigned before each lookup, so each error message names the id
        // that was actually missing.
        int id = RatingViewIds.ratting_close;
        AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
        if (closeIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = RatingViewIds.ratting_icon;
        ShapeableImageView ratingIcon = ViewBindings.findChildViewById(rootView, id);
        if (ratingIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = RatingViewIds.simpleRatingBar;
        RotationRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
        if (ratingBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // All three children have been checked non-null by this point; only the root cast can
        // still fail.
        return new RatingDialogBinding((RelativeLayout) rootView, closeIcon, ratingIcon, ratingBar);
    }
}
