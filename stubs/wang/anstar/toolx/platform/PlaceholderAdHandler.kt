// Stand-in for the ad networks' SDKs (the adMob, appLovin and ironSource groups): no network is
// reached; every load fills a plain placeholder ad after a short delay, and full-screen ads show
// as a full-screen dialog reading "Test Ad" with a Close button.
package wang.anstar.toolx.platform

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import wang.anstar.toolx.activities.AdmitFullScreenActivity
import wang.anstar.toolx.config.AdvertConfig
import wang.anstar.toolx.config.info.AdOptions
import wang.anstar.toolx.config.info.AdParameter
import wang.anstar.toolx.config.info.AdUnit
import wang.anstar.toolx.config.platform.PlatformConfig
import wang.anstar.toolx.gp.unit.GoogleRewardVideoUnit
import wang.anstar.toolx.handler.BaseAdHandler

/** One placeholder network: holds the units it filled until they show or are destroyed. */
abstract class PlaceholderAdHandler : BaseAdHandler() {
    private val main = Handler(Looper.getMainLooper())
    private val units = mutableListOf<AdUnit>()

    /** The placeholder needs no screen to start. */
    override fun onInitActivity(activity: Activity) {}

    /** Fills a unit after 300 ms; a unit without an id fails, as a network refuses it. */
    private fun fill(adOptions: AdOptions, parameter: AdParameter): Boolean {
        main.postDelayed({
            if (parameter.id.isEmpty()) {
                baseAdvertHandlerListener.onAdFailedToLoad(adOptions, parameter, "no ad unit id")
            } else {
                val unit = if (parameter.adType.startsWith("REWARDED")) {
                    GoogleRewardVideoUnit(adOptions, parameter, baseAdvertHandlerListener)
                } else {
                    AdUnit(adOptions, parameter, baseAdvertHandlerListener)
                }
                unit.updateStatus(AdUnit.AdStatus.LOADED)
                units += unit
                baseAdvertHandlerListener.onAdLoaded(unit)
            }
        }, 300)
        return true
    }

    /** The filled unit held for the parameter, if any. */
    private fun held(parameter: AdParameter): AdUnit? {
        units.removeAll { it.status != AdUnit.AdStatus.LOADED }
        return units.firstOrNull { it.parameter.id == parameter.id && it.parameter.adType == parameter.adType }
    }

    /** Shows the held unit as a full-screen dialog; closing it (button or back) ends the ad. */
    private fun showFullScreen(activity: Activity, adOptions: AdOptions, parameter: AdParameter): Boolean {
        val unit = held(parameter) ?: return false
        unit.updateStatus(AdUnit.AdStatus.SHOWN)
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(activity).apply { text = "Test Ad"; setTextColor(Color.WHITE) })
            addView(TextView(activity).apply { text = "${config.group} · ${parameter.adType} · ${adOptions.placement}"; setTextColor(Color.WHITE) })
            addView(Button(activity).apply {
                text = "Close"
                setOnClickListener { dialog.dismiss() }
            })
        })
        dialog.setOnDismissListener {
            // Closing a rewarded placeholder counts as watching it to the end.
            (unit as? GoogleRewardVideoUnit)?.onUserEarnedRewardListener?.invoke(true)
            baseAdvertHandlerListener.onAdClosed(adOptions, parameter)
            unit.destroy()
        }
        dialog.show()
        baseAdvertHandlerListener.onAdImpression(adOptions, parameter)
        return true
    }

    override fun onHasBanner(parameter: AdParameter) = held(parameter) != null
    override fun onHasInterstitial(parameter: AdParameter) = held(parameter) != null
    override fun onHasRewardVideo(parameter: AdParameter) = held(parameter) != null
    override fun onHasNative(parameter: AdParameter) = held(parameter) != null
    override fun onHasSplash(parameter: AdParameter) = held(parameter) != null
    override fun onHasNativeBanner(parameter: AdParameter) = held(parameter) != null
    override fun onHasRewardInterstitial(parameter: AdParameter) = held(parameter) != null

    override fun onLoadBanner(activity: Activity, adOptions: AdOptions, parameter: AdParameter) = fill(adOptions, parameter)
    override fun onLoadInterstitial(activity: Activity, adOptions: AdOptions, parameter: AdParameter) = fill(adOptions, parameter)
    override fun onLoadRewardVideo(activity: Activity, adOptions: AdOptions, parameter: AdParameter) = fill(adOptions, parameter)
    override fun onLoadNative(activity: Activity, adOptions: AdOptions, parameter: AdParameter) = fill(adOptions, parameter)
    override fun onLoadSplash(activity: Activity, adOptions: AdOptions, parameter: AdParameter) = fill(adOptions, parameter)
    override fun onLoadNativeBanner(activity: Activity, adOptions: AdOptions, parameter: AdParameter) = fill(adOptions, parameter)
    override fun onLoadRewardInterstitial(activity: Activity, adOptions: AdOptions, parameter: AdParameter) = fill(adOptions, parameter)

    override fun onShowInterstitial(activity: Activity, adOptions: AdOptions, parameter: AdParameter) =
        showFullScreen(activity, adOptions, parameter)

    override fun onShowSplash(activity: Activity, adOptions: AdOptions, parameter: AdParameter) =
        showFullScreen(activity, adOptions, parameter)

    override fun onShowRewardVideo(activity: Activity, adOptions: AdOptions, parameter: AdParameter) =
        showFullScreen(activity, adOptions, parameter)

    override fun onShowRewardInterstitial(activity: Activity, adOptions: AdOptions, parameter: AdParameter) =
        showFullScreen(activity, adOptions, parameter)

    /** Opens the full-screen native page of the placement, which puts the held native in its view. */
    override fun onShowNativeInter(activity: Activity, adOptions: AdOptions, parameter: AdParameter): Boolean {
        if (held(parameter) == null) return false
        AdmitFullScreenActivity.start(activity, adOptions.placement)
        return true
    }
}

class AdMobHandler : PlaceholderAdHandler() {
    override val config: PlatformConfig get() = AdvertConfig.enableConfig.adMobConfig

    companion object {
        /** The placeholder SDK starts at once. */
        @JvmStatic
        fun init(application: Application) = BaseAdHandler.getOnInitListener().onInitResult("adMob", true, application.packageName)
    }
}

class AppLovinHandler : PlaceholderAdHandler() {
    override val config: PlatformConfig get() = AdvertConfig.enableConfig.appLovinConfig

    companion object {
        @JvmStatic
        fun init(application: Application) = BaseAdHandler.getOnInitListener().onInitResult("appLovin", true, application.packageName)
    }
}

class IronSourceHandler : PlaceholderAdHandler() {
    override val config: PlatformConfig get() = AdvertConfig.enableConfig.ironSourceConfig

    companion object {
        @JvmStatic
        fun init(application: Application) = BaseAdHandler.getOnInitListener().onInitResult("ironSource", true, application.packageName)
    }
}
