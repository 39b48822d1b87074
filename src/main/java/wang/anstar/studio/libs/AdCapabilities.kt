/*
 * Splits an ad handler's work into small interfaces per action: checking whether a unit is ready,
 * starting a load, and showing, with rewarded interstitials kept in their own trio. Two marker
 * interfaces carry no members, so implementing them only tags a type. Every method takes an
 * AdParameter; load and show also take the Activity and AdOptions, while the ready checks take the
 * parameter alone.
 */
package wang.anstar.studio.libs

import android.app.Activity
import wang.anstar.toolx.config.info.AdOptions
import wang.anstar.toolx.config.info.AdParameter

/** Marks a handler that follows the screens' lifecycle (BaseAdHandler declares the hooks itself). */
interface LifecycleCallbacks

/** Marks a handler that needs a screen to start its SDK (BaseAdHandler.onInitActivity). */
interface ActivityAware

/** Whether a filled unit of the parameter's type is held, ready to show. */
interface AdsStateful {
    /**
     * These checks have no Activity argument, so their answer can depend only on the parameter and
     * the handler's own state.
     */
    fun onHasBanner(parameter: AdParameter): Boolean
    fun onHasInterstitial(parameter: AdParameter): Boolean
    fun onHasRewardVideo(parameter: AdParameter): Boolean
    fun onHasNative(parameter: AdParameter): Boolean
    fun onHasSplash(parameter: AdParameter): Boolean
    fun onHasNativeBanner(parameter: AdParameter): Boolean
}

/** Starts filling a unit; true when the request was taken (the result comes through the listener). */
interface LoadAdCapable {
    /**
     * Banner, native and native-banner can be loaded and checked here, but ShowAdCapable has no
     * method for them.
     */
    fun onLoadBanner(activity: Activity, adOptions: AdOptions, parameter: AdParameter): Boolean
    fun onLoadInterstitial(activity: Activity, adOptions: AdOptions, parameter: AdParameter): Boolean
    fun onLoadRewardVideo(activity: Activity, adOptions: AdOptions, parameter: AdParameter): Boolean
    fun onLoadNative(activity: Activity, adOptions: AdOptions, parameter: AdParameter): Boolean
    fun onLoadSplash(activity: Activity, adOptions: AdOptions, parameter: AdParameter): Boolean
    fun onLoadNativeBanner(activity: Activity, adOptions: AdOptions, parameter: AdParameter): Boolean
}

/** Shows a held unit; true when it is shown (impression and close come through the listener). */
interface ShowAdCapable {
    /** A native ad on its own full-screen page. */
    fun onShowNativeInter(activity: Activity, adOptions: AdOptions, parameter: AdParameter): Boolean
    fun onShowRewardVideo(activity: Activity, adOptions: AdOptions, parameter: AdParameter): Boolean
    fun onShowInterstitial(activity: Activity, adOptions: AdOptions, parameter: AdParameter): Boolean
    /** The app-open ad; BaseAdHandler.onShowAd does not route this type, AdmitInstance calls it. */
    fun onShowSplash(activity: Activity, adOptions: AdOptions, parameter: AdParameter): Boolean
}

/** The rewarded-interstitial trio. */
interface RewardInterstitialAdapter {
    /**
     * Bundles check, load and show for one format in one interface, with the same signatures as
     * the split ones.
     */
    fun onHasRewardInterstitial(parameter: AdParameter): Boolean
    fun onLoadRewardInterstitial(activity: Activity, adOptions: AdOptions, parameter: AdParameter): Boolean
    fun onShowRewardInterstitial(activity: Activity, adOptions: AdOptions, parameter: AdParameter): Boolean
}
