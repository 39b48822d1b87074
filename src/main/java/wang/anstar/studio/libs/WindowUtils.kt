/*
 * Puts an activity's window edge to edge and hides the status and navigation bars together.
 */
package wang.anstar.studio.libs

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

object WindowUtils {
    /** Full screen: content under the system bars, which are hidden. */
    @JvmStatic
    fun applyStyle(activity: Activity) {
        // Passing false lets the layout extend under the system bars instead of being inset by
        // them.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            ?.hide(WindowInsetsCompat.Type.systemBars())
    }
}
