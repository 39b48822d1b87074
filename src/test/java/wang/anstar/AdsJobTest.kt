/*
 * End-to-end tests that drive the app through AppHost under Robolectric. They cover consent,
 * splash, policy, Main's ads, the return from background, the report screen, leaving Main and a
 * second launch, plus a run with placements switched off. Full-screen ads appear as dialogs whose
 * text ends in the type and scene; natives appear as views whose text is "Ad · " followed by the
 * placement.
 */
package wang.anstar

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import wang.anstar.studio.mobie.ui.activity.HistoryActivity
import wang.anstar.studio.mobie.ui.activity.MainActivity
import wang.anstar.studio.mobie.ui.activity.PolicyActivity
import wang.anstar.studio.mobie.ui.activity.WelcomeProxyActivity
import wang.anstar.toolx.activities.AdmitActivity
import wang.anstar.toolx.cmp.ui.CmpRequestActivity
import wang.anstar.toolx.config.AdvertConfig

@RunWith(RobolectricTestRunner::class)
class AdsJobTest {
    @After
    fun tearDown() = AppHost.reset()

    /**
     * Lazy, so the host is built on first use inside a test.
     */
    private val host by lazy { AppHost() }

    /** Waits for the placeholder full-screen ad "<group> · <type · placement>" and closes it. */
    private fun closeAd(ad: String) {
        // Polls for up to ten seconds for a dialog, then checks its text and taps its Close
        // button; each unmet step fails the test.
        assertTrue(host.idleUntil(10_000) { host.dialog() != null })
        assertTrue(host.texts().toString(), host.texts().any { it.endsWith(ad) })
        assertTrue(host.tap("Close"))
    }

    /** The texts of the screen's native and native-banner views. */
    private fun AdmitActivity.ads() = listOf(adView, bannerAdView).map { host.texts(it!!) }

    @Test
    fun consentSplashNativesInterstitialAndForegroundReturn() {
        host.launch()
        assertTrue(host.top is CmpRequestActivity)
        host.tap("Agree")
        // Agreeing to consent leads to the app-open ad at the welcome placement.
        closeAd("APP_OPEN_AD · WelcomeProxyActivity")
        assertTrue(host.idleUntil(1_000) { host.top is PolicyActivity })
        host.tap("Agree")
        // The progress ends with the ".DOT" interstitial ready, and that placement shows.
        closeAd("INTERSTITIAL · WelcomeProxyActivity.DOT")
        assertTrue(host.idleUntil(1_000) { host.top is MainActivity })
        val main = host.top as MainActivity
        val ad = listOf("Ad · MainActivity")
        // Both the native and the banner view get the same headline, since AdmitInstance.fill
        // writes "Ad · " plus the placement for either type.
        assertTrue(host.idleUntil(5_000) { main.ads() == listOf(ad, ad) })

        host.backgroundAndReturn(5_000)
        // Returning from background puts WelcomeProxyActivity on top; it shows the app-open ad at
        // its ".F" scene and then hands the top back to the same Main instance.
        assertTrue(host.top is WelcomeProxyActivity)
        closeAd("APP_OPEN_AD · WelcomeProxyActivity.F")
        assertTrue(host.idleUntil(1_000) { host.top === main })

        // Connecting opens the report, whose native view gets History's placeholder.
        host.click(main.binding.connectView)
        assertTrue(host.idleUntil(20_000) {
            // Every dialog shown on the way is closed, however many appear, until the report's
            // native view shows History's headline.
            host.dialog()?.let { host.tap("Close") }
            (host.top as? HistoryActivity)?.ads()?.first() == listOf("Ad · HistoryActivity")
        })
        host.back()
        assertTrue(host.idleUntil(3_000) { host.dialog()?.let { host.tap("Close") }; host.top === main })

        // Leaving Main shows its interstitial; Main finishes only from the ad's close listener.
        host.back()
        // The back press alone does not finish Main.
        assertFalse(main.isFinishing)
        closeAd("INTERSTITIAL · MainActivity")
        assertTrue(host.idleUntil(1_000) { main.isDestroyed })
        // After Main is destroyed, no service stays bound to the application.
        assertEquals(emptyList<Any>(), shadowOf(host.app).boundServiceConnections)
        assertEquals(1, host.startedCount(MainActivity::class.java))

        // A later start asks no consent again and reaches Main once more.
        host.launch()
        assertTrue(host.idleUntil(20_000) { host.dialog()?.let { host.tap("Close") }; host.top is MainActivity })
        // Only the first launch asked for consent, while Main started twice.
        assertEquals(1, host.startedCount(CmpRequestActivity::class.java))
        assertEquals(2, host.startedCount(MainActivity::class.java))
    }

    @Test
    fun switchedOffPlacementsShowNothingAndTheSplashStillReachesMainOnce() {
        // The app's start delivers the bundled config once more from the remote config: wait for it.
        host.awaitConfigLoader()
        // Starts from the config the app applied and adds three placement maps; + replaces any
        // existing map for these keys.
        val info = AdvertConfig.enableConfig.info
        AdvertConfig.enableConfig.apply(info.copy(placements = info.placements + mapOf(
            "WelcomeProxyActivity" to mapOf("splash" to true, "APP_OPEN_AD" to false, "INTERSTITIAL" to false),
            "WelcomeProxyActivity.DOT" to mapOf("INTERSTITIAL" to false),
            "MainActivity" to mapOf("NATIVE" to false))))
        host.launch()
        assertTrue(host.idleUntil(10_000) { host.tap("Agree"); host.top is MainActivity })
        val main = host.top as MainActivity
        host.idle(5_000)
        // With NATIVE off at MainActivity, the native view has no text, while the banner, whose
        // type the map leaves out, still fills.
        assertEquals(listOf(emptyList(), listOf("Ad · MainActivity")), main.ads())
        // No dialog was shown, because the app-open and interstitial placements of the welcome
        // screen are off.
        assertEquals(emptyList<Any>(), ShadowDialog.getShownDialogs())
        assertEquals(1, host.startedCount(MainActivity::class.java))
    }
}
