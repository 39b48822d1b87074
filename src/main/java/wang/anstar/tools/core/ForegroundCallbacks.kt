/*
 * Counts the app's started activities. When the count reaches zero, a delayed check marks the app
 * as in the background, and the next start after that is treated as a return to the foreground. On
 * that start, if the activity implements ForegroundListener and is neither the splash nor one of
 * the ad library's screens, it opens the splash with the extra set. register must run before
 * anything is counted and may be called again to switch application or splash.
 */
package wang.anstar.tools.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

/**
 * Notices the app coming back to the foreground and opens the splash screen over the screen the
 * user returns to, with [fromForegroundKey] set (the splash shows its ".F" ad and finishes).
 */
class ForegroundCallbacks private constructor() : Application.ActivityLifecycleCallbacks {

    /** Screens that may be covered by the splash on a return to the foreground. */
    interface ForegroundListener

    private var application: Application? = null
    private var splashClass: Class<out Activity>? = null
    /**
     * The number of activities between onStart and onStop.
     */
    private var started = 0
    private var inBackground = false
    private var main = Handler(Looper.getMainLooper())

    /** The app counts as in the background once no screen has been started for a moment. */
    private val markBackground = Runnable { if (started == 0) inBackground = true }

    fun register(app: Application, splash: Class<out Activity>) {
        // Any earlier registration is removed first, so the callbacks never fire twice.
        application?.unregisterActivityLifecycleCallbacks(this)
        application = app
        splashClass = splash
        started = 0
        inBackground = false
        // Removes a pending check from the old handler before it is replaced, so a stale check
        // cannot mark the app as in the background.
        main.removeCallbacks(markBackground)
        main = Handler(Looper.getMainLooper())
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        // Home then return: the stop drops the count to 0, 700 ms later inBackground becomes true,
        // and the next start sees 0 with the flag set, so back is true. Rotation: stop then start
        // within milliseconds, so the check later finds started at 1 and does nothing.
        val back = started++ == 0 && inBackground
        inBackground = false
        // The counter is updated before this early return, so the counts stay balanced even
        // without a splash class.
        val splash = splashClass ?: return
        // The ad library's own screens (ad and consent pages) are left alone.
        if (back && activity is ForegroundListener && activity.javaClass != splash &&
            !activity.javaClass.name.startsWith("wang.anstar.toolx.")
        ) {
            // Starting the splash counts as another start, but back is false by then because
            // inBackground was already cleared.
            activity.startActivity(Intent(activity, splash).putExtra(fromForegroundKey, true))
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The delay lets a screen change or rebuild (stop before the next start) pass unnoticed.
        if (--started == 0) main.postDelayed(markBackground, 700)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /** Intent extra (Boolean) telling the splash it was opened by a return to the foreground. */
        const val fromForegroundKey = "FROM_FOREGROUND"

        private val instance = ForegroundCallbacks()

        @JvmStatic
        fun getInstance(): ForegroundCallbacks = instance
    }
}
