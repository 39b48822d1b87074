/*
 * Describes a screen to the ad instance that serves it: its activity, name and ad views, its
 * lifecycle hooks and the ad events it hears. The event methods and both ad views have defaults,
 * empty or null, so a screen overrides only what it uses. The name, activity, state check and the
 * create, pause and resume hooks have no default and must be supplied.
 */
package wang.anstar.studio.libs

import androidx.appcompat.app.AppCompatActivity
import wang.anstar.toolx.widgets.AdmitAdView

/**
 * The screen an AdmitInstance serves: its placement name, its ad views and the ad events it hears.
 */
interface AdHost {
    fun getActivityName(): String

    fun getActivity(): AppCompatActivity

    fun isFinishingOrDestroyed(): Boolean

    fun onCreateAd()

    fun pauseAds()

    fun resumeAds()

    /** Native ads of the screen's placement show here; null when the screen has no such view. */
    val adView: AdmitAdView? get() = null

    /**
     * Defaults to null like adView, so a screen without a banner overrides neither.
     */
    val bannerAdView: AdmitAdView? get() = null

    /** The instance has set up the screen's placements. */
    fun onAdInit() {}

    /** Clears the screen's ad views; also called again whenever a full-screen ad has loaded. */
    fun destroyAdView() {}

    fun onAdLoaded() {}

    fun onAdReady(adInfo: AdInfo, placementChanged: Boolean) {}

    fun onAdFailed(adInfo: AdInfo) {}

    fun onAdImpression(adInfo: AdInfo, placementShown: Boolean) {}

    fun onAdClose(adInfo: AdInfo, placementShown: Boolean) {}

    /** A native ad was put in one of the screen's ad views. */
    fun onAdRefresh() {}

    /** Called on resume: loads what the screen's placements still lack. */
    fun loadAdIfNeeded() {}
}
