/*
 * Not instantiable; the close button, icon and rating bar ids are read from R when the class
 * loads.
 */
package wang.anstar.studio.libs;

/**
 * Holds the rating dialog's view ids copied from R.id.
 */
public final class RatingViewIds {

    private RatingViewIds() {
    }

    public static int ratting_close = R.id.ratting_close;
    public static int ratting_icon = R.id.ratting_icon;
    public static int simpleRatingBar = R.id.simpleRatingBar;
}
