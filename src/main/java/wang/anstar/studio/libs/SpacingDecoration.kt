/*
 * Gives every RecyclerView item a bottom offset of spacePx pixels, which RecyclerView reads
 * through getItemOffsets on each layout pass.
 */
package wang.anstar.studio.libs

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves [spacePx] pixels below every row. */
class SpacingDecoration(private val spacePx: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = spacePx
    }
}
