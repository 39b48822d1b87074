/*
 * Adding 0.5 before truncating rounds, so 3dp at density 1.5 is 4.5 and gives 5.
 */
package wang.anstar.studio.libs

import android.content.Context

object ScreenUtils {

    /** [dp] in pixels at the context's display density, rounded. */
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
