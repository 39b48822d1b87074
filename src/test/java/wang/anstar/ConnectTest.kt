/*
 * Exercises Main's connect flow through AppHost. Each test launches the app, waits for Main with
 * reachMain, taps its views and reads Main's verified and proxy-state texts as one "a/b" string.
 * The VPN permission is driven by ShadowVpnService's prepare result and AppHost.grant. tearDown
 * restores the prepare result and the app's singletons.
 */
package wang.anstar

import android.content.Intent
import android.net.ConnectivityManager
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import wang.anstar.studio.libs.ProxyServerManager
import wang.anstar.studio.mobie.ui.ConnectBoostDialog
import wang.anstar.studio.mobie.ui.activity.AuthorizationActivity
import wang.anstar.studio.mobie.ui.activity.HistoryActivity
import wang.anstar.studio.mobie.ui.activity.LoadingActivity
import wang.anstar.studio.mobie.ui.activity.MainActivity
import wang.anstar.studio.mobie.ui.activity.ProxyActivity
import wang.anstar.studio.mobie.ui.activity.PtlActivity

@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    @After
    fun tearDown() {
        // A null prepare result means no permission request, as VpnService.prepare returns null
        // once the permission is granted.
        ShadowVpnService.setPrepareResult(null)
        AppHost.reset()
    }

    private val host by lazy { AppHost() }

    /** Starts the app and returns Main once nothing covers it. */
    private fun main(): MainActivity {
        host.launch()
        return back()
    }

    /** Waits until Main is in front again, closing ads on the way. */
    private fun back(): MainActivity {
        assertTrue(host.reachMain())
        return host.top as MainActivity
    }

    private fun MainActivity.state() = with(binding) { "${verifiedText.text}/${proxyStateText.text}" }

    /** Taps a dialog's button and lets its click message run. */
    private fun tap(text: String) = assertTrue(host.tap(text)).also { host.idle(50) }

    @Test
    fun connectOpensTheReportAndASecondTapStops() {
        val main = main()
        host.click(main.binding.connectView)
        // The state changes at once on the click, while reaching Connected/ON may take up to 9 s
        // of app time.
        assertEquals("Connecting/WAIT", main.state())
        assertTrue(host.idleUntil(9_000) { main.state() == "Connected/ON" })
        assertTrue(host.idleUntil(5_000) { host.top is HistoryActivity })
        val server = ProxyServerManager.getSelectedServer()
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("${server.country}, ${server.city}", "Your are connected")))
        // Exactly one loading screen opens per connection.
        assertEquals(1, host.startedCount(LoadingActivity::class.java))
        host.back()
        // Without this wall-clock wait, the second tap would fall inside the debounce.
        host.waitOutDebounce()
        host.click(back().binding.connectView)
        assertEquals("Tap To Connect/START", main.state())
    }

    @Test
    fun refusedPermissionOpensAuthorizationWhoseAgreeConnectsAgain() {
        // A non-null prepare result makes the app ask the system, and grant false answers with
        // RESULT_CANCELED. Main then opens AuthorizationActivity and stays unconnected.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        host.grant = false
        val main = main()
        host.click(main.binding.connectView)
        val authorization = host.top as AuthorizationActivity
        assertEquals("Tap To Connect/START", main.state())
        host.grant = true
        host.click(authorization.binding.agreeBtn)
        // Agree asks again, now granted, and a Close tap on each step dismisses any ad over Main.
        // The two recorded system intents are the two permission requests.
        assertTrue(host.idleUntil(1_000) { host.tap("Close"); main.state() == "Connecting/WAIT" })
        assertEquals(2, host.systemIntents.size)
    }

    @Test
    fun protocolChoicesAndTheBoostWhileConnected() {
        val main = main()
        val protocol = main.binding.protocolText
        host.click(main.binding.protocolTcp)
        assertEquals("TCP", protocol.text)
        host.click(protocol)
        val ptl = host.top as PtlActivity
        assertTrue(ptl.binding.radioTcp.isChecked)
        host.click(ptl.binding.radioUdp)
        // Picking UDP finishes PtlActivity; settle destroys it and Main comes back.
        assertTrue(host.top === main && ptl.isDestroyed)
        assertEquals("UDP", protocol.text)

        host.click(main.binding.connectView)
        assertTrue(host.idleUntil(15_000) { host.top is HistoryActivity })
        host.back()
        assertTrue(host.idleUntil(5_000) { host.dialog() is ConnectBoostDialog })
        tap("Boost")
        val proxy = host.top as ProxyActivity
        val rows = mutableListOf<Int>()
        assertTrue(host.idleUntil(8_000) {
            // The row count is sampled every 50 ms. The distinct counts 0 to 5 show the scan
            // adding rows one at a time until the report opens.
            rows += proxy.binding.wifiOptRecycler.adapter!!.itemCount
            host.top is HistoryActivity
        })
        assertEquals(listOf(0, 1, 2, 3, 4, 5), rows.distinct())
        assertEquals("SUCCESS", proxy.binding.statusText.text)
        assertTrue(host.texts().contains("Proxy Boots Success"))

        host.back()
        host.click(back().binding.protocolIkev2)
        assertEquals("IKEV2", protocol.text)
        assertTrue(host.texts().contains("Protocol Changed"))
    }

    @Test
    fun boostScanClosedMidwayOpensNoReport() {
        // Started on its own, without the launcher or Main.
        val proxy = host.start(Intent(host.app, ProxyActivity::class.java)) as ProxyActivity
        host.idle(2_000)
        val rows = proxy.binding.wifiOptRecycler.adapter!!.itemCount
        proxy.finish()
        host.idle(8_000)
        assertTrue(proxy.isDestroyed)
        // The row count is unchanged after finish and no report was started, so the scan stops
        // with its screen.
        assertEquals(rows, proxy.binding.wifiOptRecycler.adapter!!.itemCount)
        assertEquals(0, host.startedCount(HistoryActivity::class.java))
    }

    @Test
    fun connectNeedsTheRegionAndTheNetwork() {
        val main = main()
        // Locale.setDefault is JVM-wide, so it is set back to US before the network case.
        Locale.setDefault(Locale.CHINA)
        host.click(main.binding.connectView)
        assertTrue(host.texts().contains("Service Unavailable"))
        tap("OK")
        Locale.setDefault(Locale.US)
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        host.waitOutDebounce()
        host.click(main.binding.connectView)
        assertTrue(host.texts().contains("Network Unavailable"))
        assertEquals("Tap To Connect/START", main.state())
    }
}
