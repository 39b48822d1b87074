/*
 * Unit tests for the ad rules: AdPloyConfig's switch bits, PlatformConfig's filtering and ordering
 * of units, and AdvertConfig's lookups with their defaults. config is the process-wide
 * enableConfig, and each apply replaces its whole OLConfigInfo, dropping whatever an earlier apply
 * set.
 */
package wang.anstar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wang.anstar.toolx.config.AdvertConfig
import wang.anstar.toolx.config.info.AdParameter
import wang.anstar.toolx.config.info.AdPloyConfig
import wang.anstar.toolx.config.info.ol.OLConfigInfo
import wang.anstar.toolx.config.platform.AdMobConfig

@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    private val config = AdvertConfig.enableConfig

    @Test
    fun ployConfigBitsChangeOnlyTheirOwnSwitch() {
        val ploy = AdPloyConfig("Rules")
        // A fresh AdPloyConfig starts with the inter, reward and app-open switches on and the
        // reward-video and interstitial switches off.
        assertTrue(ploy.isInterSwitch() && ploy.isRewardSwitch() && ploy.isAppOpenSwitch())
        assertFalse(ploy.isRewardVideoSwitch() || ploy.isInterstitialSwitch())
        ploy.setInterstitialMask6(true)
        ploy.setInterstitialMask5(false)
        // Setting mask 6 turns reward video on, and clearing mask 5 turns off only the reward
        // switch; the inter switch stays on.
        assertTrue(ploy.isRewardVideoSwitch() && ploy.isInterSwitch())
        assertFalse(ploy.isRewardSwitch())
        ploy.setInterstitialReallyMask0(false)
        // Clearing mask 0 turns off the inter switch and, with it, the interstitial placement.
        assertFalse(ploy.isInterSwitch() || ploy.isAdPlacementAble("INTERSTITIAL", "Rules"))
        ploy.setAppOpenMask1(false)
        assertFalse(ploy.isAppOpenSwitch())
        // The app-open placement stays enabled with the app-open switch off, so isAdPlacementAble
        // does not follow mask 1.
        assertTrue(ploy.isAdPlacementAble("APP_OPEN_AD", "Rules"))
        // Bit 4 counts only with a valid key, and none is bundled.
        ploy.setInterstitialMask4(true)
        assertFalse(ploy.isDynamicIconSwitch())
        // Bit 1 is the interstitial switch, and it keeps the dynamic icon off even where preload is on.
        config.apply(OLConfigInfo(placements = mapOf("Rules" to mapOf("preload" to true))))
        // The same ploy now reports the dynamic icon on, once the placement's preload entry is
        // true.
        assertTrue(ploy.isDynamicIconSwitch())
        val withBit1 = AdPloyConfig("Rules", interstitialFlags = 0b10)
        assertTrue(withBit1.isInterstitialSwitch())
        assertFalse(withBit1.isDynamicIconSwitch() || withBit1.isInterSwitch())
    }

    @Test
    fun platformConfigDropsSortsAndFilters() {
        val admob = AdMobConfig()
        admob.addParameter(AdParameter("a", "NATIVE", 2, 9)).addParameter(AdParameter("b", "INTERSTITIAL", 1, 5))
            .addParameter(AdParameter("c", "NATIVE", 1, 9)).addParameter(AdParameter("zero", "NATIVE", 1, 0))
            .addParameter(AdParameter("minus", "NATIVE", 1, -1))
        // withPriority(0) makes the next addParameter drop its unit, so "off" never appears.
        admob.withPriority(0).addParameter(AdParameter("off", "NATIVE", 1, 9))
        // Weights 0 and -1 are dropped as well. Sorting is by level ascending, then weight
        // descending: c (1, 9), then b (1, 5), then a (2, 9).
        admob.withPriority(1).sortAds()
        assertEquals(listOf("c", "b", "a"), admob.adParameters.map { it.id })
        assertTrue(admob.adParameters.all { it.group == "adMob" })
        // Filtering keeps the sorted order.
        assertEquals(listOf("c", "a"), admob.filterByType("NATIVE").map { it.id })
        assertEquals(listOf("c", "b", "a"), admob.filterByType("NATIVE", "INTERSTITIAL").map { it.id })
        // With no types given, filterByType returns the list itself, not a copy.
        assertSame(admob.adParameters, admob.filterByType())
    }

    @Test
    fun switchLookupsAnswerTheConfigElseTheCallersDefault() {
        config.apply(OLConfigInfo(
            switches = mapOf("policy.home" to true, "load.connect.select" to false),
            placements = mapOf("P" to mapOf("NATIVE" to false, "splash" to true, "interOnce" to false))))
        // getSwitch evaluates the default only for keys that are absent from switches.
        assertTrue(config.getSwitch("policy.home") { false })
        assertFalse(config.getSwitch("load.connect.select") { true })
        assertTrue(config.getSwitch("load.missing") { true })
        assertFalse(config.getSwitch("load.missing") { false })
        assertFalse(config.isPlacementEnabled("NATIVE", "P") { _, _ -> true })
        val asked = mutableListOf<String>()
        assertTrue(config.isPlacementEnabled("BANNER", "P") { type, at -> asked += "$type@$at"; true })
        assertFalse(config.isPlacementEnabled("NATIVE", "Q") { type, at -> asked += "$type@$at"; false })
        // The fallback is called only when the placement or the type is missing; NATIVE at P was
        // answered false from the map without calling it.
        assertEquals(listOf("BANNER@P", "NATIVE@Q"), asked)
        assertTrue(config.isSplashSwitch("P", false))
        assertFalse(config.isInterOnce("P", true))
        // Q has no map, so isInterOnce falls back to true; P has no preload key, so
        // isPreloadEnabled also falls back to true.
        assertTrue(config.isInterOnce("Q", true) && config.isPreloadEnabled("P", true))
    }
}
