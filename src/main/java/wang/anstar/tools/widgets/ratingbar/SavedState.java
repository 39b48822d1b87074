/*
 * Saves a rating bar's float rating across view state saves, on top of the parent view state. The
 * float is written after the parent state and read back in the same order, and CREATOR rebuilds
 * instances from a parcel.
 */
package wang.anstar.tools.widgets.ratingbar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SavedState extends View.BaseSavedState {
    public static final Companion Companion = new Companion(null);

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return new SavedState(in, null);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
    /**
     * Stays 0 after the Parcelable constructor until setRating is called.
     */
    public float rating;

    public SavedState(Parcel parcel, DefaultConstructorMarker defaultConstructorMarker) {
        this(parcel);
    }

    public final float getRating() {
        return this.rating;
    }

    public final void setRating(float rating) {
        this.rating = rating;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        super.writeToParcel(out, flags);
        // Written after the parent state, matching the read order in the Parcel constructor;
        // changing either order would misread the parcel.
        out.writeFloat(this.rating);
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedState(Parcel parcel) {
        super(parcel);
        // Read only after super has consumed the parent state from the parcel.
        this.rating = parcel.readFloat();
    }

    /**
     * Holds no state or methods.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }
}
