/*
 * Reads per-group, per-ad-type limits from the config AdvertConfig has loaded at the moment; each
 * subclass only fixes the ad type key. For example, SplashCtrl("adMob") reads
 * platforms["adMob"].ctrls["APP_OPEN_AD"].
 */
package wang.anstar.studio.libs

import wang.anstar.toolx.config.AdvertConfig
import wang.anstar.toolx.config.info.ol.OLConfigInfo

/**
 * One platform group's limits and switch for one ad type, read from the loaded config's
 * platforms[group].ctrls[type]; an absent entry gives OLConfigInfo.Ctrl's defaults.
 */
open class BaseCtrl(val group: String, val type: String) {
    /**
     * This is a getter, not a stored value. Every call looks the entry up again, so values follow
     * a newly applied config, and two getters called in turn may read different configs. Group and
     * type keys must match the config exactly, case included.
     */
    private val ctrl: OLConfigInfo.Ctrl
        get() = AdvertConfig.enableConfig.info.platforms[group]?.ctrls?.get(type) ?: OLConfigInfo.Ctrl()

    /** Clicks counted on one unit before it is no longer shown. */
    fun getMaxClickCounter(): Int = ctrl.maxClick

    /** Filled units held at once. */
    fun getMaxFill(): Int = ctrl.maxFill

    /** Load requests per process. */
    fun getMaxLoadCounter(): Int = ctrl.maxLoad

    /** Pause after a failed load before the group loads this type again. */
    fun getReloadCoolSeconds(): Int = ctrl.reloadCool

    /** Pause after a show before the group shows this type again. */
    fun getReshowCoolSeconds(): Int = ctrl.reshowCool

    /** Load the next unit when one closes. */
    fun getAutoLoad4Close(): Boolean = ctrl.autoLoad4Close

    /** Load the next unit as soon as one shows. */
    fun getAutoLoad4Show(): Boolean = ctrl.autoLoad4Show

    /**
     * Whether this type is on for the group; a missing entry gives Ctrl's default.
     */
    fun isSwitch(): Boolean = ctrl.switch
}

class BannerCtrl(group: String) : BaseCtrl(group, "BANNER")

class InterstitialCtrl(group: String) : BaseCtrl(group, "INTERSTITIAL")

class SplashCtrl(group: String) : BaseCtrl(group, "APP_OPEN_AD")

class NativeCtrl(group: String) : BaseCtrl(group, "NATIVE")

class NativeBannerCtrl(group: String) : BaseCtrl(group, "NATIVE_BANNER")

class RewardInterstitialCtrl(group: String) : BaseCtrl(group, "REWARDED_INTERSTITIAL")

class RewardVideoCtrl(group: String) : BaseCtrl(group, "REWARDED")
