/*
 * Holds one placement's per-ad-type switches as small bit sets and answers whether each kind of ad
 * is on for it. Each ad type has its own Int, setters flip one bit through withBit, and the switch
 * queries read one bit through hasBit. Most queries then pass that bit, with the placement, to
 * AdvertConfig.enableConfig, whose answer is returned. Bit 0 of each set is the plain enable for
 * its type, while interstitial bits 1, 4, 5 and 6 and app-open bit 1 feed their own queries.
 */
package wang.anstar.toolx.config.info

import wang.anstar.tools.config.Configs
import wang.anstar.tools.usecase.ISetupInitializer
import wang.anstar.toolx.config.AdvertConfig

/**
 * The defaults decide every switch until a setter runs. Interstitial 0b100_001 (33) has bits 0 and
 * 5 set and bits 1, 4 and 6 clear. App-open 0b11 has bits 0 and 1 set. The native, native-banner
 * and banner sets have only bit 0 set.
 */
class AdPloyConfig(private val placement: String,
                   private var interstitialFlags: Int = 0b100_001,
                   private var appOpenFlags: Int = 0b0000_0011,
                   private var nativeFlags: Int = 0b00_0001,
                   private var nativeBannerFlags: Int = 0b00_0001,
                   private var bannerFlags: Int = 0b00_0001
) {
    /**
     * These three are plain flags written by setLoadable, setAdEnable and setClickEnable and read
     * through isLoadEnable, adState and clickState; nothing else in this class consults them.
     */
    private var adEnabled = true
    private var clickEnabled = true
    private var loadEnabled = true

    /** AdmitInstance.onCreate loads an interstitial when the placement's interstitial switch is on. */
    var shouldPreloadInterstitial = true

    /** App-open ads may be loaded for this screen at all (loadAd, preloadAll, forceOpenAds). */
    var canLoadOpen = true

    /** AdmitInstance.onCreate also loads an app-open ad. */
    var forceOpenAds = false

    /** preloadAll also loads an app-open ad next to the interstitial. */
    var canLoadInterAppOpenEnable = false

    /** preloadAll also loads a native and an app-open ad. */
    var canLoadNativeAppOpenEnable = false

    /** preloadAll also loads a native (the full-screen native page's kind) and an app-open ad. */
    var canLoadNativeInterAppOpenEnable = false

    /** ".DOT" reshows may still follow on this screen; cleared just before the screen leaves. */
    var immerDot = true

    /** This screen takes part in ".DOT" reshows at all; set when the screen starts. */
    var uniDot = true

    companion object {
        /**
         * Only positions 0, 1, 4, 5 and 6 are used, and each indexes into whichever flag set the
         * caller passes.
         */
        private val BIT_ZERO = 0
        private val BIT_ONE = 1
        private val BIT_FOUR = 4
        private val BIT_FIVE = 5
        private val BIT_SIX = 6

        /**
         * With the default interstitial value, hasBit(33, 5) gives 33 and 32 = 32, which is true,
         * and hasBit(33, 1) gives 0, which is false.
         */
        private fun hasBit(flags: Int, bit: Int): Boolean = (flags and (1 shl bit)) > 0

        /**
         * Setting a bit that is already set, or clearing one that is already clear, leaves the
         * value unchanged; for example, withBit(false, 33, 5) gives 1 and withBit(true, 1, 4)
         * gives 17.
         */
        private fun withBit(enabled: Boolean, flags: Int, bit: Int): Int =
            if (enabled) flags or (1 shl bit)
            else flags and (1 shl bit).inv() // 清除比特（关闭）
    }

    /**
     * Only bit 1 changes, which isAppOpenSwitch reads; bit 0, which isAdPlacementAble uses for
     * "APP_OPEN_AD", is left as it was.
     */
    fun setAppOpenMask1(enabled: Boolean) {
        this.appOpenFlags = withBit(enabled, appOpenFlags, BIT_ONE)
    }

    fun setBannerEnable(enabled: Boolean) {
        bannerFlags = withBit(enabled, bannerFlags, BIT_ZERO)
    }

    fun setInterstitialMask4(enabled: Boolean) {
        interstitialFlags = withBit(enabled, interstitialFlags, BIT_FOUR)
    }

    fun setInterstitialMask5(enabled: Boolean) {
        interstitialFlags = withBit(enabled, interstitialFlags, BIT_FIVE)
    }

    /**
     * Bit 0 is the bit that isInterSwitch and isAdPlacementAble read for interstitials; the mask
     * 4, 5 and 6 setters never touch it.
     */
    fun setInterstitialReallyMask0(enabled: Boolean) {
        interstitialFlags = withBit(enabled, interstitialFlags, BIT_ZERO)
    }

    fun setInterstitialMask6(enabled: Boolean) {
        interstitialFlags = withBit(enabled, interstitialFlags, BIT_SIX)
    }

    fun setNativeBannerEnable(enabled: Boolean) {
        nativeBannerFlags = withBit(enabled, nativeBannerFlags, BIT_ZERO)
    }

    fun setNativeEnable(enabled: Boolean) {
        nativeFlags = withBit(enabled, nativeFlags, BIT_ZERO)
    }

    val isLoadEnable: Boolean
        get() = loadEnabled

    val adState: Boolean
        get() = adEnabled

    val clickState: Boolean
        get() = clickEnabled

    /**
     * The placement parameter shadows the field, so callers can ask about any placement while this
     * object's bits are used. The lambda maps the ad type it is given to bit 0 of that type's set,
     * and any type not listed counts as enabled.
     */
    fun isAdPlacementAble(type: String, placement: String): Boolean {
        return   AdvertConfig.enableConfig.isPlacementEnabled(type, placement
        ) { adType, _ ->
            when (adType) {
                "NATIVE" -> hasBit(nativeFlags, BIT_ZERO)
                "INTERSTITIAL" -> hasBit(interstitialFlags, BIT_ZERO)
                "APP_OPEN_AD" -> hasBit(appOpenFlags, BIT_ZERO)
                "NATIVE_BANNER" -> hasBit(nativeBannerFlags, BIT_ZERO)
                "BANNER" -> hasBit(bannerFlags, BIT_ZERO)
                else -> true
            }
        }
    }

    /**
     * This query is answered locally with no enableConfig call, so with default flags it returns
     * false.
     */
    fun isInterstitialSwitch(): Boolean {
        return hasBit(interstitialFlags, BIT_ONE)
    }

    fun isAppOpenSwitch(): Boolean {
        return AdvertConfig.enableConfig.isSplashSwitch(placement, hasBit(appOpenFlags, BIT_ONE))
    }

    fun isBannerSwitch(): Boolean {
        return AdvertConfig.enableConfig.isPlacementEnabled("BANNER", placement) { _, _ ->
            hasBit(bannerFlags, BIT_ZERO)
        }
    }

    /**
     * The local value is true only when the application Configs is valid and bit 4 is set. The
     * whole result is forced to false whenever isInterstitialSwitch is true, whatever
     * isPreloadEnabled returns.
     */
    fun isDynamicIconSwitch(): Boolean {
        return AdvertConfig.enableConfig.isPreloadEnabled(placement,
            Configs.getInstance(ISetupInitializer.APPLICATION).isValid()
                    && hasBit(interstitialFlags, BIT_FOUR)
        ) && !isInterstitialSwitch()
    }

    /**
     * Bit 5 is on by default, so isInterOnce receives true unless setInterstitialMask5(false) ran.
     */
    fun isRewardSwitch(): Boolean {
        return AdvertConfig.enableConfig.isInterOnce(placement, hasBit(interstitialFlags, BIT_FIVE))
    }

    fun isInterSwitch(): Boolean {
        return AdvertConfig.enableConfig.isPlacementEnabled("INTERSTITIAL", placement) { _, _ ->
            hasBit(interstitialFlags, BIT_ZERO)
        }
    }

    /**
     * Bit 6 is off by default, so isInterMerge receives false until setInterstitialMask6(true)
     * runs.
     */
    fun isRewardVideoSwitch(): Boolean {
        return AdvertConfig.enableConfig.isInterMerge(placement, hasBit(interstitialFlags, BIT_SIX))
    }

    fun isNativeBannerSwitch(): Boolean {
        return AdvertConfig.enableConfig.isPlacementEnabled("NATIVE_BANNER", placement) { _, _ ->
            hasBit(nativeBannerFlags, BIT_ZERO)
        }
    }

    fun isNativeSwitch(): Boolean {
        return AdvertConfig.enableConfig.isPlacementEnabled("NATIVE", placement) { _, _ ->
            hasBit(nativeFlags, BIT_ZERO)
        }
    }


    fun setLoadable(enabled: Boolean) {
        loadEnabled = enabled
    }

    fun setAdEnable(enabled: Boolean) {
        adEnabled = enabled
    }

    fun setClickEnable(enabled: Boolean) {
        clickEnabled = enabled
    }
}
