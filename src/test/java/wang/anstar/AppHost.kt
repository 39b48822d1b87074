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
import wang.anstar.vnsdk.core.OpenVPNService

/**
 * Plays Android's part for the app under Robolectric: opens the activities and services the app
 * starts, keeps them in a back stack with their lifecycles, and lets app time pass.
 */
class AppHost {
    val app: Application = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<ActivityController<out Activity>>()
    val top: Activity get() = stack.last().get()

    /** The VPN service MainActivity binds to; its binder is handed to every bind. */
    val vpnService: OpenVPNService = Robolectric.buildService(OpenVPNService::class.java).create().get()

    init {
        // Animations advance only with app time, as on a device.
        ShadowChoreographer.setPaused(true)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, OpenVPNService::class.java),
            vpnService.onBind(Intent(OpenVPNService.START_SERVICE))
        )
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    fun start(intent: Intent): Activity {
        stack.lastOrNull()?.pause()
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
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
            val step = minOf(left, 50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            settle()
            left -= step
        } while (left > 0)
    }

    /** Idles until [condition] holds, at most [millis]. */
    fun idleUntil(millis: Long, condition: () -> Boolean): Boolean {
        var left = millis
        while (!condition() && left > 0) {
            idle(50)
            left -= 50
        }
        return condition()
    }

    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun back() {
        top.onBackPressed()
        idle()
    }

    /** Home key, then back to the app: the task goes to the background and returns. */
    fun backgroundAndReturn(millis: Long) {
        stack.last().pause().stop()
        idle(millis)
        stack.last().restart().resume()
        idle()
    }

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
                if (next.component?.packageName == app.packageName) start(next) else answerSystem(next)
                continue
            }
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

    private fun answerSystem(intent: Intent) {
        systemIntents += intent
        val requester = stack.last().get()
        if (shadowOf(requester).peekNextStartedActivityForResult()?.intent === intent) {
            shadowOf(requester).receiveResult(intent, if (grant) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        }
    }

    /** The dialog in front, if one shows. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The visible texts of the front window: the showing dialog, else the top activity. */
    fun texts(): List<String> = texts((dialog()?.window ?: top.window).decorView)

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
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screens").mkdirs()
            File("target/screens/${"%02d".format(++shots)}-$label.png").outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }

    private var shots = 0
}
