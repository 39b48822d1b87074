/*
 * Builds five ImageView stars in a horizontal LinearLayout. A tap sets rating through its setter,
 * which clamps the value and redraws every star, then reports to onRatingChange. Saved state
 * carries only the rating.
 */
package wang.anstar.tools.widgets.ratingbar

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import wang.anstar.studio.libs.R

/**
 * Five stars in a row; a tap on a star sets the rating to its number (1 to 5) and reports it to
 * [onRatingChange]. The rating survives recreation through [SavedState] (the view needs an id).
 */
class RotationRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Called with the new rating after a tap. */
    var onRatingChange: ((Float) -> Unit)? = null

    /**
     * Runs before rating's initializer; each star is added to this layout in index order, so index
     * 0 is the leftmost star.
     */
    private val stars = List(5) { index ->
        ImageView(context).apply {
            setPadding(8, 8, 8, 8)
            setOnClickListener {
                // Tapping the third star gives index 2, so the rating becomes 3.
                rating = (index + 1).toFloat()
                onRatingChange?.invoke(rating)
            }
            addView(this)
        }
    }

    /** 0 to 5; this many stars show filled. */
    var rating: Float = 0f
        set(value) {
            // Clamped to 0..5, so 7 becomes 5 and -1 becomes 0. Stars with an index below the
            // value fill: 3 fills indices 0 to 2, and 2.5 also fills indices 0 to 2.
            field = value.coerceIn(0f, stars.size.toFloat())
            stars.forEachIndexed { index, star ->
                star.setImageResource(if (index < field) R.drawable.ic_star_filled else R.drawable.ic_star_empty)
            }
        }

    init {
        orientation = HORIZONTAL
        // The property initializer skips the setter, so this call is what gives every star its
        // empty image.
        rating = 0f
    }

    override fun onSaveInstanceState(): Parcelable = SavedState(super.onSaveInstanceState()).also { it.rating = rating }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // Restoring goes through the setter, which redraws the stars without calling
        // onRatingChange.
        rating = state.rating
    }
}
