/*
 * Drives the app under Robolectric the way Android would. start() builds each activity through its
 * lifecycle and pushes it on a back stack. Every idle step advances the main looper, then settle()
 * drains what the app asked for: started services go to the one OpenVPNService instance,
 * own-package activities go through start(), other intents are recorded and answered by grant, and
 * finishing screens are popped in Android's pause, resume, stop, destroy order. Tests launch or
 * start, then idle, tap, click or go back, and read the front window through dialog(), texts() and
 * show(). reset() must run after each test, since the app's singletons outlive a host.
 */
package wang.anstar

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import wang.anstar.studio.mobie.db.AnstarDatabase
import wang.anstar.studio.mobie.db.repo.AnstarRepository
import wang.anstar.studio.mobie.ui.activity.MainActivity
import wang.anstar.tools.config.IMMKV
import wang.anstar.tools.extends_.getViewModelCache
import wang.anstar.toolx.config.AdvertConfig
import wang.anstar.vnsdk.core.OpenVPNService

/**
 * Plays Android's part for the app under Robolectric: opens the activities and services the app
 * starts, keeps them in a back stack with their lifecycles, and lets app time pass.
 */
class AppHost {
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Back stack, bottom first; top throws once it is empty.
     */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    val top: Activity get() = stack.last().get()

    /** The VPN service MainActivity binds to; its binder is handed to every bind. */
    val vpnService: OpenVPNService = Robolectric.buildService(OpenVPNService::class.java).create().get()

    init {
        // Animations advance only with app time, as on a device.
        ShadowChoreographer.setPaused(true)
        // Every bindService to OpenVPNService gets vpnService's binder, so Main and the started
        // service share one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, OpenVPNService::class.java),
            vpnService.onBind(Intent(OpenVPNService.START_SERVICE))
        )
    }

    /** The ad config the start applied at once; its loader applies it again ~200 ms later, off the main thread. */
    private val startConfig = AdvertConfig.enableConfig.info

    /** Waits (up to 5 s of real time) for the start's loader to deliver, so a config set afterwards stands. */
    fun awaitConfigLoader() {
        // 100 rounds of 50 ms sleep give the 5 s bound; each round also idles so the loader's
        // main-thread posts run.
        var wait = 100
        // An identity check: the loader's apply installs a new info object, and that ends the
        // wait.
        while (AdvertConfig.enableConfig.info === startConfig && wait-- > 0) { Thread.sleep(50); idle() }
    }

    /** Sets remote switches once the start's loader has delivered, so they stand. */
    fun setSwitches(vararg switches: Pair<String, Boolean>) {
        awaitConfigLoader()
        // Applies a copy of the loaded info with the pairs added to its switches.
        AdvertConfig.enableConfig.run { apply(info.copy(switches = info.switches + switches)) }
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /**
     * Follows Android's order: the old top pauses, setup() creates, starts and resumes the new
     * one, then the old one stops. settle() may start further screens, so the returned top can be
     * a later screen than the one asked for.
     */
    fun start(intent: Intent): Activity {
        stack.lastOrNull()?.pause()
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        started += activityClass
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        stack.lastOrNull()?.stop()
        stack += controller
        settle()
        return top
    }

    /** Lets [millis] of app time pass in 50 ms steps, acting on what the app asks for. */
    fun idle(millis: Long = 0) {
        var left = millis
        do {
            // Each step is at most 50 ms so settle runs between steps. For example, 120 ms runs as
            // 50, 50 and 20, and 0 still makes one pass.
            val step = minOf(left, 50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            settle()
            left -= step
        } while (left > 0)
    }

    /** Idles until [condition] holds, at most [millis]. */
    fun idleUntil(millis: Long, condition: () -> Boolean): Boolean {
        var left = millis
        // The condition is checked before each 50 ms step and once more for the result, so a
        // condition that already holds needs no idling.
        while (!condition() && left > 0) {
            idle(50)
            left -= 50
        }
        return condition()
    }

    /** The app's click debounce counts wall-clock time, which app time does not move. */
    fun waitOutDebounce() = Thread.sleep(500)

    /** Lets the app run until Main is in front with no dialog, agreeing to consent and closing ads. */
    fun reachMain(): Boolean = idleUntil(60_000) {
        // Close does nothing when the dialog has no such text; Agree answers the consent screen.
        dialog()?.let { tap("Close") }
        tap("Agree")
        top is MainActivity && dialog() == null
    }

    /** Taps the shown text in the front window; false when no such text shows. */
    fun tap(text: String): Boolean {
        // Searches depth-first for the first shown TextView whose whole text matches; buttons are
        // TextViews too.
        fun find(view: View): View? = if (view is TextView && view.isShown && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        click(find((dialog()?.window ?: top.window).decorView) ?: return false)
        return true
    }

    /** How many times an activity of the class was started. */
    fun startedCount(activityClass: Class<out Activity>): Int = started.count { it == activityClass }

    /**
     * Every class that went through start(), in order, with duplicates kept.
     */
    private val started = mutableListOf<Class<out Activity>>()

    fun click(view: View) {
        view.performClick()
        idle()
    }

    /** The back key: a showing dialog takes it first. */
    fun back() {
        // A showing dialog's onBackPressed yields a non-null Unit, so the elvis skips the
        // activity.
        dialog()?.onBackPressed() ?: top.onBackPressed()
        idle()
    }

    /** Home key, then back to the app: the task goes to the background and returns. */
    fun backgroundAndReturn(millis: Long) {
        // Only the front screen pauses and stops; the screens beneath it were already stopped by
        // start().
        stack.last().pause().stop()
        idle(millis)
        stack.last().restart().resume()
        idle()
    }

    /**
     * Loops until no started service, started activity or finishing screen remains, since handling
     * one may produce more. Started services of other classes are consumed and ignored.
     */
    private fun settle() {
        while (true) {
            val service = shadowOf(app).nextStartedService
            if (service != null) {
                val serviceClass = Class.forName(service.component!!.className).asSubclass(android.app.Service::class.java)
                if (serviceClass == OpenVPNService::class.java) vpnService.onStartCommand(service, 0, 1)
                continue
            }
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                // start() settles again on its own, so nested launches are handled before this
                // loop resumes.
                if (next.component?.packageName == app.packageName) start(next) else answerSystem(next)
                continue
            }
            // The highest finishing entry is taken. One below the top is already stopped and is
            // only destroyed.
            val finished = stack.lastOrNull { it.get().isFinishing } ?: break
            // As Android does: the finishing screen pauses, the one beneath it comes back, then
            // the finishing one stops and is destroyed.
            val wasTop = finished === stack.last()
            stack.remove(finished)
            if (wasTop) {
                finished.pause()
                stack.lastOrNull()?.restart()?.resume()
                finished.stop()
            }
            finished.destroy()
        }
    }

    /** Whether the user grants what the system asks (the VPN permission). */
    var grant = true

    /** Intents for other apps (share, mail, store, the system's VPN dialog), in order. */
    val systemIntents = mutableListOf<Intent>()

    /**
     * Each outside intent is recorded. Only one that the requester started for a result, matched
     * by identity, gets RESULT_OK or RESULT_CANCELED from grant, with no data.
     */
    private fun answerSystem(intent: Intent) {
        systemIntents += intent
        // A screen that is finishing gets no result: the request came from the one beneath it.
        val requester = (stack.lastOrNull { !it.get().isFinishing } ?: stack.last()).get()
        if (shadowOf(requester).peekNextStartedActivityForResult()?.intent === intent) {
            shadowOf(requester).receiveResult(intent, if (grant) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        }
    }

    /** The dialog in front, if one shows. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The visible texts of the front window: the showing dialog, else the top activity. */
    fun texts(): List<String> = texts((dialog()?.window ?: top.window).decorView)

    /**
     * Hidden views are skipped along with their subtrees. A view's trimmed, non-empty text comes
     * before its children's, in layout order.
     */
    fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = (view as? TextView)?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }
        return listOfNotNull(own) + children.orEmpty()
    }

    /** Prints the front screen's name and visible text, and saves it as a PNG under target/screens. */
    fun show(label: String = top.javaClass.simpleName) {
        println("== $label")
        println("   " + texts().joinToString(" | "))
        val root = (dialog()?.window ?: top.window).decorView
        // A window that was never laid out has width 0, which createBitmap rejects, so it is laid
        // out at display size first.
        if (root.width == 0) app.resources.displayMetrics.run {
            root.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, widthPixels, heightPixels)
        }
        run {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screens").mkdirs()
            // shots numbers the files 01, 02 and so on for each host, relative to the working
            // directory.
            File("target/screens/${"%02d".format(++shots)}-$label.png").outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }

    private var shots = 0

    companion object {
        /** Clears what the app keeps in process-wide singletons, for the next test in this JVM. */
        fun reset() {
            IMMKV.INSTANCE.clearAll()
            AnstarDatabase.setInstance(null)
            // Each singleton is cleared so the next start rebuilds it; the repository's private
            // static instance is set to null by reflection.
            AnstarRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            getViewModelCache().clear()
        }
    }
}
