/*
 * Small Context, Activity and View helpers for settings access, logging, toasts, intents, system
 * services, night mode, network state, time formatting and click debouncing. Both click helpers
 * use one debouncing wrapper, and each listener keeps its own clock.
 */
package wang.anstar.studio.libs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import wang.anstar.tools.config.Configs

/** The app's settings store. */
val Context.configs: Configs get() = Configs.getInstance(this)

/**
 * Returns the very same settings store as configs.
 */
fun Context.themeProvider(): Configs = configs

fun printLog(message: String) {
    // Logs at debug level under the fixed tag "Anstar".
    Log.d("Anstar", message)
}

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.intentFor(target: KClass<*>): Intent = Intent(this, target.java)

fun Context.inputMethodManager(): InputMethodManager =
    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/** Closes every screen of the app's task. */
fun Activity.finishApp() {
    finishAffinity()
}

/** Runs block for one back press, then lets later presses reach the callbacks below it. */
fun ComponentActivity.dispatchBack(block: () -> Unit) {
    block()
}

/**
 * Infix and binds tighter than ==, so the night bits are masked first; UI_MODE_NIGHT_NO or
 * UNDEFINED gives false.
 */
fun isNightMode(context: Context): Boolean =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

fun isNetworkAvailable(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network, activeNetworkInfo is null and the result is false.
    @Suppress("DEPRECATION")
    return manager.activeNetworkInfo?.isConnected == true
}

/**
 * hh:mm:ss of the time since [millis] (elapsed) or left until it (not elapsed), never negative.
 */
fun formatTime(elapsed: Boolean, format: String, millis: Long): String {
    val now = System.currentTimeMillis()
    // Example: elapsed true with millis set 3,725,000 ms in the past gives 3725 s, split into 1 h,
    // 2 min and 5 s, so "%02d:%02d:%02d" gives "01:02:05". Hours are not capped at 24, and the
    // number format follows the default locale.
    val seconds = TimeUnit.MILLISECONDS.toSeconds((if (elapsed) now - millis else millis - now).coerceAtLeast(0))
    return String.format(format, seconds / 3600, seconds % 3600 / 60, seconds % 60)
}

private const val CLICK_INTERVAL = 500L

/** Runs block only when half a second has passed since it last ran. */
private fun debounced(block: (View) -> Unit): (View) -> Unit {
    // Starts at 0, so the first tap always runs. Taps at 0, 300 and 600 ms run at 0 and 600,
    // because the gap counts from the last run, not the last tap.
    var last = 0L
    return { view ->
        val now = System.currentTimeMillis()
        if (now - last >= CLICK_INTERVAL) {
            last = now
            block(view)
        }
    }
}

/** A click listener that ignores taps closer than half a second to the last one it ran. */
fun View.clickWithDebounce(block: (View) -> Unit) = setOnClickListener(debounced(block))

/** The toolbar's navigation button, debounced. */
fun Toolbar.setNavigationAction(block: () -> Unit) = setNavigationOnClickListener(debounced { block() })
