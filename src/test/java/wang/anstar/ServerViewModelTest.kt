/*
 * Checks ServerViewModel's connect attempts on Robolectric's main looper with no VPN service
 * answering. It checks which attempts start the tunnel service under the attempt-limit settings,
 * and how an allowed attempt moves statusData through its values. These are plain ints: 2 as an
 * attempt begins, 4 once connected, 3 after a timeout. Each test writes its settings before
 * building the model it checks, and time moves only when the looper is idled.
 */
package wang.anstar

import android.os.Looper
import androidx.lifecycle.viewModelScope
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wang.anstar.studio.libs.NetTrafficMonitor
import wang.anstar.studio.mobie.configuration.ServerViewModel
import wang.anstar.tools.config.Configs
import wang.anstar.tools.config.IMMKV

@RunWith(RobolectricTestRunner::class)
class ServerViewModelTest {
    @After
    fun tearDown() = AppHost.reset()

    /**
     * Read on each use, so it always names the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** One connect attempt: it shows 2 at once; returns the status after [millis] of app time, no service running. */
    private fun ServerViewModel.attempt(millis: Long): Int {
        scheduleReconnect()
        // The 2 must show at once, before any looper time passes.
        assertEquals(2, statusData.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        return statusData.value!!
    }

    private fun limit(use: Boolean, attempts: Int) {
        IMMKV.INSTANCE.encode("attempt.limit.use", use)
        IMMKV.INSTANCE.encode("attempt.limit", attempts)
    }

    @Test
    fun theAttemptLimitDecidesWhichAttemptsStartTheTunnel() {
        // Without the limit the first two attempts start the tunnel after a short delay; no service
        // answers here, so they are never reported connected and time out. The next asks the policy,
        // which refuses while the VPN is not allowed, and times out without a start.
        fun starts() = generateSequence { shadowOf(app).nextStartedService }.count()
        val off = ServerViewModel(app)
        // Each pair is (status after 20_001 ms, services started by that attempt); by then every
        // attempt has timed out to 3.
        assertEquals(listOf(3 to 1, 3 to 1, 3 to 0), List(3) { off.attempt(20_001) to starts() })
        limit(true, 1)
        val on = ServerViewModel(app)
        // With the limit on at 1, only the first attempt starts the service; the second starts
        // none.
        assertEquals(listOf(3 to 1, 3 to 0), List(2) { on.attempt(20_001) to starts() })
    }

    @Test
    fun anAllowedAttemptConnectsThroughTheServiceOrTimesOut() {
        limit(true, 0)
        Configs.getInstance(app).setVpnTipsAllowed(true)
        val host = AppHost()
        val model = ServerViewModel(app)
        var stopAsked = false
        // Keeps the latest event; the check at the end needs it to be true.
        model.viewModelScope.launch { model.events.collect { stopAsked = it } }
        val traffic = mutableListOf<Pair<Long, Long>>()
        val monitor = NetTrafficMonitor().apply { start() }
        NetTrafficMonitor.addListener(object : NetTrafficMonitor.TrafficListener {
            override fun updateTraffic(rxTotal: Long, txTotal: Long, rxSpeed: Long, txSpeed: Long) {
                traffic += rxTotal to rxSpeed
            }
        })
        model.scheduleReconnect()
        host.idle(2_000)
        // Connected within 2 s and still connected at 15 s, past the 13 s after which an
        // unanswered attempt times out below.
        assertEquals(4, model.statusData.value)
        host.idle(13_000)
        assertEquals(4, model.statusData.value)
        // The monitor hands on each second's count while started: the speeds add up to the total.
        monitor.stop()
        // Two more seconds after stop must add no update; the list then holds 13.
        host.idle(2_000)
        assertEquals(13, traffic.size)
        assertEquals(traffic.last().first, traffic.sumOf { it.second })
        // The service never answers this attempt: after 13 s it times out and the VPN still up is stopped.
        assertEquals(2, model.attempt(12_999))
        // 12_999 ms still shows 2 and one more ms shows 3, so the timeout falls exactly 13 000 ms
        // after scheduleReconnect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(3, model.statusData.value)
        // The last event collected was true, the request to stop.
        assertTrue(stopAsked)
    }
}
