/*
 * Runs ad loading and showing for one screen on behalf of its AdHost. The lifecycle methods fan
 * out to every handler in AdMit.handlers. onCreate fills the screen's native and banner views and
 * preloads, and every show takes the first ready unit from AdMit's shared pool. Each load or show
 * passes a LoadRequest or ShowRequest as its listener; these report back to the host, refill views
 * and reload according to the handler's auto-load config. The paused flag and the host's finishing
 * state gate only showing, never loading. isSwitchOn is the gate that every show, readiness check
 * and view fill passes through.
 */
package wang.anstar.toolx

import androidx.lifecycle.lifecycleScope
import wang.anstar.studio.libs.AdHost
import wang.anstar.studio.libs.AdInfo
import wang.anstar.studio.libs.AdListener
import wang.anstar.tools.config.Configs
import wang.anstar.tools.core.FlowBus
import wang.anstar.toolx.config.AdvertConfig
import wang.anstar.toolx.config.info.AdOptions
import wang.anstar.toolx.config.info.AdParameter
import wang.anstar.toolx.config.info.AdPloyConfig
import wang.anstar.toolx.config.info.AdUnit
import wang.anstar.toolx.widgets.AdmitAdView

/**
 * One screen's ads. Placements are named after the screen (host.getActivityName()); a null scene
 * means that placement. Filled units come from AdMit's pool, shared by all screens.
 */
class AdmitInstance(private val host: AdHost) {
    /**
     * Captured once at construction. Every load is tagged with it, while a show may use a caller's
     * scene instead, such as a ".DOT" variant.
     */
    private val placement = host.getActivityName()

    /** Made before the screen's onCreate, so screens set it up in onInitValue. */
    private val ployConfig = AdPloyConfig(placement)

    private val activity get() = host.getActivity()
    /**
     * Views that got a unit from fill, kept so that onDestroy can release each one's unit; fill
     * adds a view only once, however often it is refilled.
     */
    private val filledViews = mutableListOf<AdmitAdView>()
    /**
     * Set by pause and cleared by resume; only show reads it.
     */
    private var paused = false
    /**
     * onceCalls counts the showOnce calls that got past the switch check. onceShown turns true
     * after the first successful showOnce and blocks all later ones.
     */
    private var onceCalls = 0
    private var onceShown = false

    fun getAdPloyConfig(): AdPloyConfig = ployConfig

    /** An interstitial may show at the scene now. */
    fun isAvailable(scene: String?): Boolean = isReady("INTERSTITIAL", scene ?: placement)

    /** An app-open ad may show at the scene now. */
    fun isSplashAvailable(scene: String?): Boolean = isReady("APP_OPEN_AD", scene ?: placement)

    fun onCreate() {
        AdMit.handlers.values.forEach {
            // getAndSet(true) returns the flag's old value while setting it, so onInitActivity
            // runs for a handler only when no screen has set its flag before. onCreate runs on
            // every screen.
            if (!it.isMobileAdsInitializeActivity().getAndSet(true)) it.onInitActivity(activity)
            it.onCreate(activity)
        }
        host.onAdInit()
        host.destroyAdView()
        fill(host.adView, "NATIVE")
        fill(host.bannerAdView, "NATIVE_BANNER")
        // The interstitial is preloaded only when the screen's config asks for it and the
        // placement's switch is on. The app-open load checks no switch here, only load's own
        // gates.
        if (ployConfig.shouldPreloadInterstitial && isSwitchOn("INTERSTITIAL", placement)) loadAd("INTERSTITIAL")
        if (ployConfig.forceOpenAds) loadAd("APP_OPEN_AD")
    }

    fun onResume() {
        host.loadAdIfNeeded()
        AdMit.handlers.values.forEach { it.onResume(activity) }
    }

    fun onPause() {
        AdMit.handlers.values.forEach { it.onPause(activity) }
    }

    fun onRestart() {
        AdMit.handlers.values.forEach { it.onRestart(activity) }
    }

    fun onDestroy() {
        AdMit.handlers.values.forEach { it.onDestroy(activity) }
        // Releases the units of the views this screen filled.
        filledViews.forEach { it.destroy() }
        filledViews.clear()
    }

    /** Shows an interstitial at the scene; false when none may show, else onClose runs on close. */
    fun showInter(scene: String?, onClose: (AdInfo) -> Unit): Boolean =
        show("INTERSTITIAL", scene ?: placement, onClose)

    /** Shows the app-open ad, or else an interstitial; onFinish(true) on its close, false when none shows. */
    fun showSplash(scene: String?, onFinish: (Boolean) -> Unit) {
        val at = scene ?: placement
        // The && short-circuits: once the app-open ad shows, no interstitial is tried, and
        // onFinish(true) comes later from that ad's close. onFinish(false) runs at once, and only
        // when neither type showed.
        if (!show("APP_OPEN_AD", at) { onFinish(true) } && !show("INTERSTITIAL", at) { onFinish(true) }) {
            onFinish(false)
        }
    }

    /**
     * Shows this screen's interstitial once per screen, where the placement's "interOnce" switch
     * is on; without canShowFirst the first call only counts.
     */
    fun showOnce(canShowFirst: Boolean, onFinish: (AdInfo) -> Unit): Boolean {
        // When the switch is off, the call returns before onceCalls counts it, so a skipped first
        // call still applies once the switch turns on.
        if (onceShown || !ployConfig.isRewardSwitch()) return false
        // Example with canShowFirst false: the first call sees 0, bumps it to 1 and returns false;
        // the second call sees 1 and tries to show. A failed show still counts its call and leaves
        // onceShown false, so later calls retry.
        if (onceCalls++ == 0 && !canShowFirst) return false
        onceShown = showInter(null, onFinish)
        return onceShown
    }

    /** Loads one ad of the type ("INTERSTITIAL", "APP_OPEN_AD", "NATIVE", ...) into the pool. */
    fun loadAd(type: String) = load(type, intoView = false)

    /** Loads the interstitial and whatever the screen's canLoad*AppOpen flags add. */
    fun preloadAll() {
        // A linked set keeps the load order and drops repeats. With both native flags on, NATIVE
        // and APP_OPEN_AD each load once, after INTERSTITIAL.
        val types = linkedSetOf("INTERSTITIAL")
        if (ployConfig.canLoadInterAppOpenEnable) types += "APP_OPEN_AD"
        if (ployConfig.canLoadNativeAppOpenEnable) types += listOf("NATIVE", "APP_OPEN_AD")
        if (ployConfig.canLoadNativeInterAppOpenEnable) types += listOf("NATIVE", "APP_OPEN_AD")
        // These go through loadAd, so natives land in the pool rather than in the screen's views.
        types.forEach { loadAd(it) }
    }

    /** While paused no full-screen ad shows from this screen. */
    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }

    /**
     * The user allows ads, the screen's config allows them and the placement's switch for the
     * type is on; ".DOT" placements also need immerDot and uniDot.
     */
    private fun isSwitchOn(type: String, scene: String): Boolean =
        Configs.getInstance(activity).isAdAllowed() && ployConfig.adState &&
                ployConfig.isAdPlacementAble(type, scene) &&
                (type != "APP_OPEN_AD" || AdvertConfig.enableConfig.isSplashSwitch(scene, ployConfig.isAppOpenSwitch())) &&
                (!scene.endsWith(".DOT") || ployConfig.immerDot && ployConfig.uniDot)

    /**
     * Unlike show, this ignores paused and the host's finishing state, so a true here does not
     * promise that show will succeed.
     */
    private fun isReady(type: String, scene: String) = isSwitchOn(type, scene) && AdMit.ready(type).isNotEmpty()

    private fun info(parameter: AdParameter, scene: String) =
        AdInfo(parameter.group, parameter.adType, parameter.getLevel(), scene)

    private fun show(type: String, scene: String, onClose: (AdInfo) -> Unit): Boolean {
        if (paused || host.isFinishingOrDestroyed() || !isSwitchOn(type, scene)) return false
        // Takes the first unit AdMit reports ready for the type; the unit's group picks the
        // handler that shows it. No unit or no handler means false, without calling any listener.
        val parameter = AdMit.ready(type).firstOrNull()?.parameter ?: return false
        val handler = AdMit.handlers[parameter.group] ?: return false
        // The ShowRequest travels as the options' callback, which is how the close reaches
        // onClose.
        val options = AdOptions(scene, ShowRequest(type, onClose))
        val shown = if (type == "APP_OPEN_AD") handler.onShowSplash(activity, options, parameter)
        else handler.onShowAd(activity, options, parameter)
        // Reloads right after showing only when the handler's config asks for it for this ad type;
        // otherwise ShowRequest may reload on close.
        if (shown && isAutoLoad(parameter, show = true)) loadAd(type)
        return shown
    }

    /** A native loaded intoView goes into the screen's view for its type. */
    private fun load(type: String, intoView: Boolean) {
        // Loading skips isSwitchOn: it needs only the user's permission and the screen's load
        // flag, plus canLoadOpen for app-open ads. Requests always carry this screen's placement,
        // never a scene.
        if (!Configs.getInstance(activity).isAdAllowed() || !ployConfig.isLoadEnable) return
        if (type == "APP_OPEN_AD" && !ployConfig.canLoadOpen) return
        AdMit.load(activity, type, placement, LoadRequest(type, intoView))
    }

    private fun isAutoLoad(parameter: AdParameter, show: Boolean): Boolean {
        val config = AdMit.handlers[parameter.group]?.config ?: return false
        return if (show) config.isAutoLoad4Show(parameter.adType) else config.isAutoLoad4Close(parameter.adType)
    }

    /** Puts a ready native of the type in the view, or loads one for it, when its switch is on. */
    private fun fill(view: AdmitAdView?, type: String) {
        if (view == null || !isSwitchOn(type, placement)) return
        // AdMit.take hands out a pooled unit. Null means none of this type is filled yet, so a
        // load with intoView asks LoadRequest to call fill again once the unit arrives.
        val unit = AdMit.take(type)
        if (unit == null) {
            load(type, intoView = true)
            return
        }
        view.showNative(unit, "Ad · $placement")
        if (view !in filledViews) filledViews += view
        host.onAdRefresh()
    }

    /** Hears one load of this screen. */
    private inner class LoadRequest(private val type: String, private val intoView: Boolean) : AdListener {
        override fun onAdLoaded(unit: AdUnit) {
            // Nothing reaches a host that is finishing or destroyed.
            if (host.isFinishingOrDestroyed()) return
            host.onAdLoaded()
            // Only natives loaded intoView are placed; natives loaded for the pool just notify
            // onAdLoaded.
            when (type) {
                "NATIVE" -> if (intoView) fill(host.adView, type)
                "NATIVE_BANNER" -> if (intoView) fill(host.bannerAdView, type)
                "INTERSTITIAL", "APP_OPEN_AD" -> {
                    // The unit may have been loaded for another screen's request of the same type.
                    host.onAdReady(info(unit.parameter, placement), unit.adOptions.placement != placement)
                    host.destroyAdView()
                }
            }
        }

        override fun onAdFailedToLoad(adOptions: AdOptions, parameter: AdParameter, message: String) {
            if (!host.isFinishingOrDestroyed()) host.onAdFailed(info(parameter, placement))
        }
    }

    /** Hears one full-screen show of this screen. */
    private inner class ShowRequest(private val type: String, private val onClose: (AdInfo) -> Unit) : AdListener {
        override fun onAdImpression(adOptions: AdOptions, parameter: AdParameter) {
            // Uses the options' placement, which is the scene the show was made for, whereas
            // LoadRequest reports this screen's placement.
            host.onAdImpression(info(parameter, adOptions.placement), true)
        }

        override fun onAdClosed(adOptions: AdOptions, parameter: AdParameter) {
            val info = info(parameter, adOptions.placement)
            // Order: the caller's onClose first, then the host, then the E_AD_CLOSE event on
            // FlowBus in this activity's lifecycle scope, and last the optional reload.
            onClose(info)
            host.onAdClose(info, true)
            FlowBus.with<AdInfo>("E_AD_CLOSE").post(activity.lifecycleScope, info)
            // Reloads the type that was shown, when the handler's close auto-load is on.
            if (isAutoLoad(parameter, show = false)) loadAd(type)
        }
    }
}
