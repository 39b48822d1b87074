/*
 * Turns a screen into an ad host: it builds one lazily created AdmitInstance bound to the activity
 * and routes loading, showing and lifecycle calls to it. onInitValue sets the content view, and
 * onLoadFinished then calls onCreateAd, which creates the instance's ads. The resume, pause,
 * restart and destroy callbacks each run super first and then forward to the instance. Show
 * helpers take a scene or placement string, where a ".DOT" suffix names a second ad shown for an
 * existing placement. Subclasses change the shared AdPloyConfig through applyConfig.
 */
package wang.anstar.toolx.activities

import android.os.Bundle
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import wang.anstar.studio.libs.AdHost
import wang.anstar.studio.libs.AdInfo
import wang.anstar.studio.libs.configs
import wang.anstar.tools.core.BaseActivity
import wang.anstar.toolx.AdMit
import wang.anstar.toolx.AdmitInstance
import wang.anstar.toolx.config.AdvertConfig
import wang.anstar.toolx.config.info.AdPloyConfig

abstract class AdmitActivity : BaseActivity(), AdHost {

    /** The screen's views; its root becomes the content view before onInitToolBar. */
    abstract val binding: ViewBinding

    override fun onInitValue(savedInstanceState: Bundle?) {
        super.onInitValue(savedInstanceState)
        setContentView(binding.root)
    }

    /** Ads start once the screen's views and listeners are set up. */
    override fun onLoadFinished() {
        onCreateAd()
    }

    /**
     * Created on first access and kept for the activity's life, so every helper and lifecycle
     * callback below talks to this one instance.
     */
    val adInstance: AdmitInstance by lazy {
        AdMit.create(this)
    }

    /**
     * Read from the runtime class, so each subclass reports its own simple name unless it
     * overrides getActivityName, as AdmitFullScreenActivity does.
     */
    private val activityName: String = this::class.java.simpleName

    override fun getActivityName(): String = activityName

    override fun getActivity(): AppCompatActivity = this

    var initialized = true

    override fun isFinishingOrDestroyed() =
        isFinishing || isDestroyed

    private val backControl by lazy {
        !adInstance.getAdPloyConfig().shouldPreloadInterstitial && configs.keys
            .isNotEmpty()
    }

    /**
     * 应用广告配置
     *
     * 用法：
     * ```
     * applyConfig {
     *      canLoadOpen = xxx
     *      // ...
     * }
     * ```
     **/
    open fun applyConfig(block: AdPloyConfig.(Boolean) -> Unit) {
        // The block mutates the same config object adInstance holds, and also receives the current
        // dot flag from the settings (Configs).
        block(adInstance.getAdPloyConfig(), configs.isDotEnabled)
    }

    open fun getAdConfig(): AdPloyConfig {
        return adInstance.getAdPloyConfig()
    }

    /**
     * True only for an adMob ad at level 1 whose placement is not already a ".DOT" one, with dots
     * enabled in configs and the reshowDotAble rule on. Interstitials qualify always, and app-open
     * ads only when isNative is false. For example, adMob "INTERSTITIAL", level 1, placement
     * "home" gives true, but "home.DOT" gives false, so a dot ad never leads to another.
     */
    fun canReshowDot(
        isNative: Boolean,
        adInfo: AdInfo
    ): Boolean {
        return adInfo.platform == "adMob" && configs.isDotEnabled &&
                AdvertConfig.enableConfig.rules.reshowDotAble
                && (adInfo.adType == "INTERSTITIAL" || (!isNative && adInfo.adType == "APP_OPEN_AD")) &&
                adInfo.level == 1 &&
                !adInfo.placement.endsWith(".DOT")
    }


    fun isInterstitialReady(scene: String? = null): Boolean {
        return adInstance.isAvailable(scene)
    }

    /**
     * Final so that no subclass can skip adInstance.onCreate, which onLoadFinished relies on.
     */
    final override fun onCreateAd() {
        adInstance.onCreate()
    }

    /**
     * Reads the switch keyed "load." plus tag, so tag "inter" reads "load.inter", and hands
     * default to getSwitch as its fallback.
     */
    fun isLoading(tag: String, default: Boolean) =
        AdvertConfig.enableConfig.getSwitch("load.$tag") { default }

    fun canReshowInterDot(
        isNative: Boolean,
        adInfo: AdInfo
    ): Boolean {
        // With placement "home", availability is checked for "home.DOT", the same id showInterDot
        // shows.
        val adId = "${adInfo.placement}.DOT"
        return adInfo.platform == "adMob" && configs.isDotEnabled &&
                AdvertConfig.enableConfig.rules.reshowDotAble
                && (adInfo.adType == "INTERSTITIAL" || (!isNative && adInfo.adType == "APP_OPEN_AD")) &&
                adInfo.level == 1 &&
                !adInfo.placement.endsWith(".DOT") &&
                adInstance.isAvailable(adId)

    }

    fun isSplashReady(scene: String? = null): Boolean {
        return adInstance.isSplashAvailable(scene)
    }

    fun showInterstitial(scene: String? = null, onClose: (AdInfo) -> Unit = {}) =
        adInstance.showInter(scene, onClose)

    /** 显示闪屏广告并在完成后回调。 */
    fun showSplashOnce(
        scene: String? = null,
        onFinish: (Boolean) -> Unit = {},
    ) = adInstance.showSplash(scene, onFinish)

    /** 加载一次插页广告。 */
    fun loadInterstitial() {
        adInstance.loadAd("INTERSTITIAL")
    }

    /** 预加载广告。 */
    fun preloadAds() {
        adInstance.preloadAll()
    }

    /**
     * 加载一次开屏广告。
     */
    fun loadAppOpen() {
        adInstance.loadAd("APP_OPEN_AD")
    }

    /**
     * 显示一次插页广告并在完成后回调。
     */
    fun showInterOnce(
        canShowFirst: Boolean = false,
        onClose: (AdInfo) -> Unit = {}
    ) =
        adInstance.showOnce(canShowFirst = canShowFirst, onFinish = onClose)

    /**
     * 显示带 `.DOT` 后缀的插页广告。
     */
    fun showInterDot(placement: String, onClose: (AdInfo) -> Unit = {}) =
        adInstance.showInter("${placement}.DOT", onClose)

    /** Shows this screen's interstitial, then runs block when it closes, or at once when none shows. */
    fun showAdThen(block: () -> Unit) {
        // block is called directly only when showInterstitial returns false; otherwise it is left
        // to the close callback, so it runs once either way.
        if (!showInterstitial { block() }) block()
    }

    /** Opens the full-screen native ad page for this screen's placement. */
    fun startAdmitPage() {
        AdmitFullScreenActivity.start(this, getActivityName())
    }

    override fun pauseAds() {
        adInstance.pause()
    }

    override fun resumeAds() {
        adInstance.resume()
    }

    @Keep
    override fun onResume() {
        // Super runs before the instance is notified, and the same order holds in the other
        // forwarded callbacks.
        super.onResume()
        adInstance.onResume()
    }

    @Keep
    override fun onPause() {
        super.onPause()
        adInstance.onPause()
    }

    @Keep
    override fun onDestroy() {
        super.onDestroy()
        adInstance.onDestroy()
    }

    @Keep
    override fun onRestart() {
        super.onRestart()
        adInstance.onRestart()
    }

    @Keep
    override fun onStart() {
        super.onStart()
    }

    @Keep
    override fun onStop() {
        super.onStop()
    }
}
