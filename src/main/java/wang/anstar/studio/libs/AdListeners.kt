/*
 * Declares the callbacks the ad code reports through. The per-request ad events all have empty
 * defaults, so a listener overrides only what it needs. Init results arrive once per platform
 * group. AdInitCallback is the ready-made init listener, and ListenerDispatcher runs a
 * start-success callback.
 */
package wang.anstar.studio.libs

import wang.anstar.toolx.config.info.AdOptions
import wang.anstar.toolx.config.info.AdParameter
import wang.anstar.toolx.config.info.AdUnit
import wang.anstar.toolx.handler.BaseAdHandler

/**
 * Events of one ad request, reported by the platform handlers; the options are the request's
 * (its placement and who hears it).
 */
interface AdListener {
    /** The unit is filled and held by its handler, ready to show. */
    fun onAdLoaded(unit: AdUnit) {}

    fun onAdFailedToLoad(adOptions: AdOptions, parameter: AdParameter, message: String) {}

    fun onAdImpression(adOptions: AdOptions, parameter: AdParameter) {}

    fun onAdClosed(adOptions: AdOptions, parameter: AdParameter) {}

    /** The unit is released; rewarded tells whether a reward was earned with it. */
    fun onDestroyed(adOptions: AdOptions, parameter: AdParameter, rewarded: Boolean) {}
}

/** Hears how each platform group's SDK start ended. */
interface AdInitListener {
    fun onInitFinished(group: String, success: Boolean, msg: String?)
}

/** The init listener the app hands over: it logs each result. */
open class AdInitCallback : AdInitListener {
    /**
     * Code 1 gives the tag "AdMit-1".
     */
    private val log = AdLog.create(1)

    override fun onInitFinished(group: String, success: Boolean, msg: String?) {
        // A null message leaves a trailing space. Group "adMob", success false and msg "timeout"
        // log "init adMob success=false timeout".
        log.d("init $group success=$success ${msg ?: ""}")
    }
}

/**
 * A null callback, or one that is not a Runnable, is dropped without a trace.
 */
object ListenerDispatcher {
    /** InitSuccessCallback declares nothing to call, so a callback runs when it is also a Runnable. */
    @JvmStatic
    fun dispatch(callback: BaseAdHandler.InitSuccessCallback?) {
        (callback as? Runnable)?.run()
    }
}
