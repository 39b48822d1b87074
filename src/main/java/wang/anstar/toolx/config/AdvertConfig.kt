/*
 * Holds one process-wide OLConfigInfo behind the companion's enableConfig and answers switch and
 * placement lookups from it. apply replaces the whole config, dropping every entry of the previous
 * one. The platform configs are built once, on first access.
 */
package wang.anstar.toolx.config

import wang.anstar.toolx.config.info.ol.OLConfigInfo
import wang.anstar.toolx.config.platform.AdMobConfig
import wang.anstar.toolx.config.platform.AppLovinConfig
import wang.anstar.toolx.config.platform.IronSourceConfig
import wang.anstar.toolx.config.platform.PlatformConfig

/**
 * The process-wide ad config: the platform configs and the lookups into the loaded OLConfigInfo.
 * Every lookup answers the caller's default when the config has no entry for it.
 */
class AdvertConfig private constructor() {

    /** The config AdMit applied last; empty until one is loaded. */
    var info: OLConfigInfo = OLConfigInfo()
        /**
         * Only apply writes it.
         */
        private set

    // Lazy: PlatformConfig's companion reads enableConfig, which must be set by then.
    val adMobConfig: PlatformConfig by lazy { AdMobConfig() }
    val appLovinConfig: PlatformConfig by lazy { AppLovinConfig() }
    val ironSourceConfig: PlatformConfig by lazy { IronSourceConfig() }

    val rules: OLConfigInfo.Rules
        get() = info.rules

    fun apply(info: OLConfigInfo) {
        this.info = info
    }

    /** switches[key], e.g. "policy.home" or "load.connect.select". */
    fun getSwitch(key: String, default: () -> Boolean): Boolean = info.switches[key] ?: default()

    /** placements[placement][type]: whether that ad type may show at the placement. */
    fun isPlacementEnabled(type: String, placement: String, fallback: (String, String) -> Boolean): Boolean =
        info.placements[placement]?.get(type) ?: fallback(type, placement)

    fun isSplashSwitch(placement: String, default: Boolean): Boolean = lookup(placement, "splash", default)

    fun isPreloadEnabled(placement: String, default: Boolean): Boolean = lookup(placement, "preload", default)

    fun isInterOnce(placement: String, default: Boolean): Boolean = lookup(placement, "interOnce", default)

    fun isInterMerge(placement: String, default: Boolean): Boolean = lookup(placement, "interMerge", default)

    /**
     * Ad-type keys and these named keys share one placement map. Example: with {"P": {"splash":
     * true}}, isSplashSwitch("P", false) is true, while placement "Q" or a missing key gives the
     * default.
     */
    private fun lookup(placement: String, key: String, default: Boolean): Boolean =
        info.placements[placement]?.get(key) ?: default

    companion object {
        @JvmStatic
        val enableConfig: AdvertConfig = AdvertConfig()
    }
}
