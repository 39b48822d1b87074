/*
 * Walks the app's main path once through AppHost, printing and saving each new screen. walk()
 * idles in 50 ms steps and shows every newly attached front window once. It taps Agree or Close
 * along the way and stops when no dialog shows and its condition holds.
 */
package wang.anstar

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import wang.anstar.studio.libs.R
import wang.anstar.studio.mobie.ui.activity.HistoryActivity
import wang.anstar.studio.mobie.ui.activity.MainActivity
import wang.anstar.studio.mobie.ui.activity.ProxyServersActivity

/**
 * The app's start under Robolectric (not a test: it asserts nothing). The Application comes from
 * the manifest, the manifest's launcher activity opens, and the user's path is walked: consent,
 * splash, the privacy policy, splash, Main, the server list, a connection and its report. Each
 * screen's visible text is printed and saved as a PNG under target/screens.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    private val host by lazy { AppHost() }
    /**
     * The last window shown, compared by identity, so each screen or dialog is saved only when it
     * first comes to the front.
     */
    private var front: Any? = null

    @Test
    fun start() {
        host.launch()
        walk { host.top is MainActivity }
        host.click(host.top.findViewById(R.id.server_btn))
        // More than one row is awaited because the second row, index 1, is clicked next.
        walk { host.top is ProxyServersActivity && host.top.findViewById<RecyclerView>(R.id.servers_recycler_view).childCount > 1 }
        host.show()
        host.click(host.top.findViewById<RecyclerView>(R.id.servers_recycler_view).getChildAt(1))
        walk { host.top is HistoryActivity }
        host.idle(1_000)
        // With a condition that always holds, this waits only until the report is attached with no
        // dialog over it.
        walk { true }
        host.back()
        walk { host.top is MainActivity }
    }

    /** Lets the app run until [done], printing each new screen or dialog, agreeing and closing ads. */
    private fun walk(done: () -> Boolean) {
        host.idleUntil(60_000) {
            val now = host.dialog() ?: host.top
            // A window is drawn and tapped once it is attached, at its first frame.
            if (!((now as? Dialog)?.window ?: host.top.window).decorView.isAttachedToWindow) return@idleUntil false
            if (now !== front) {
                front = now
                host.show(host.top.javaClass.simpleName + if (now is Dialog) "-dialog" else "")
            }
            if (host.dialog() == null && done()) return@idleUntil true
            // any stops at the first tap that finds its text, so Agree is tried before Close and
            // at most one tap happens per step.
            listOf("Agree", "Close").any { host.tap(it) }
            false
        }
    }
}
