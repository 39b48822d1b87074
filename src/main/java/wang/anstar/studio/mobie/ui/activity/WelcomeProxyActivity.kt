/*
 * Runs the splash screen for a cold launch or a return to the foreground. A progress bar animates
 * while an app-open or interstitial ad loads, and the screen then hands off to the next screen.
 * onInitView builds and starts the animator. destroyAdView picks what to load or show, and
 * onAdImpression or the delayed posts call openAdmitScreen to display it. Animation end, ad close
 * and the DOT interstitial all finish in toHomeActivity. Two shared AtomicBooleans make sure the
 * ad is opened once and navigation happens once.
 */
package wang.anstar.studio.mobie.ui.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import com.gyf.immersionbar.ImmersionBar
import java.util.concurrent.atomic.AtomicBoolean
import wang.anstar.studio.libs.AdInfo
import wang.anstar.studio.libs.BaseSplashActivity
import wang.anstar.studio.libs.CmpManager
import wang.anstar.studio.libs.WelcomeBinding
import wang.anstar.studio.libs.configs
import wang.anstar.studio.libs.intentFor
import wang.anstar.studio.libs.isNightMode
import wang.anstar.tools.core.ForegroundCallbacks
import wang.anstar.toolx.cmp.ui.CmpRequestActivity
import wang.anstar.toolx.config.AdvertConfig

class WelcomeProxyActivity : BaseSplashActivity<WelcomeBinding>() {
    private val myBinding by lazy { WelcomeBinding.inflate(layoutInflater) }
    override val binding: WelcomeBinding get() = myBinding

    val isFromForeground: Boolean
        by lazy { intent.getBooleanExtra(ForegroundCallbacks.fromForegroundKey, false) }
    private var firstLaunch: Boolean = true

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Becomes false on the first toHomeActivity call, so later callers (animation end, ad close,
     * DOT fallback) return without navigating again.
     */
    var toHomeGuard = AtomicBoolean(true)
    /**
     * Stays true until openAdmitScreen claims it, so animation end only tries the DOT interstitial
     * when this screen never opened an ad.
     */
    var adCloseGuard = AtomicBoolean(true)

    // Uses the app-open flow unless the config asks for an interstitial in the current launch mode
    private val isSplashAble: Boolean
        by lazy {
            // Example: interstitial allowed, cold launch and isOnLaunchToInterstitial true gives
            // false || (true && false) = false, which means the interstitial flow. A foreground
            // return with isOnBecameForegroundToInterstitial false gives (true) && (true) = true,
            // which means app-open.
            configs.isInterstitialAllowed().not() ||
                    (isFromForeground.not() ||
                            !AdvertConfig.enableConfig.rules.isOnBecameForegroundToInterstitial) &&
                    (isFromForeground ||
                            !AdvertConfig.enableConfig.rules.isOnLaunchToInterstitial)
        }

    private val mPlacement: String by lazy {
        // Gives "WelcomeProxyActivity.F" for foreground returns; derived placements such as
        // "<name>.DOT" are built from this via getActivityName.
        if (isFromForeground) {
            "${this::class.java.simpleName}.F"
        } else {
            this::class.java.simpleName
        }
    }

    private lateinit var progressView: ProgressBar
    private lateinit var animator: ValueAnimator

    override fun onInitToolBar() {
        ImmersionBar.with(this, false)
            .statusBarDarkFont(!isNightMode(this))
            .init()

        registerBackPressed {}
    }

    override fun onInitValue(bundle: Bundle?) {
        super.onInitValue(bundle)

        applyConfig {
            setAppOpenMask1(false)
        }
    }

    override fun onInitView() {
        progressView = binding.progressBar

        // Animation end acts as the timeout that leaves the screen when no ad has opened: 7000 ms
        // for foreground returns or when interstitials are disallowed, 1000 ms otherwise.
        animator = ValueAnimator.ofInt(4, 100)
        animator.interpolator = DecelerateInterpolator(1.5f)
        animator.duration = if (isFromForeground || !configs.isInterstitialAllowed()) 7000L else 1000L
        animator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Int
            progressView.progress = value
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (isFromForeground.not() &&
                    configs.isInterstitialAllowed() &&
                    adCloseGuard.get() &&
                    AdvertConfig.enableConfig.rules.reshowDotAble
                ) {
                    // Show the ".DOT" interstitial before leaving when one is ready
                    if (isInterstitialReady("${getActivityName()}.DOT")) {
                        // When nothing could be shown, navigate now; the return below skips the
                        // direct navigation when a DOT ad was shown.
                        if (!showInterDot(getActivityName())) {
                            toHomeActivity()
                        }
                        return
                    }
                }
                toHomeActivity()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // A cold start that still needs consent goes to the consent screen, which targets this
        // class, and never starts the animator. The animator is built before this branch because
        // onDestroy cancels it unconditionally.
        if (!isFromForeground && CmpManager.needsConsent()) {
            CmpRequestActivity.start(this@WelcomeProxyActivity, WelcomeProxyActivity::class.java)
            finish()
        } else {
            if (!animator.isStarted) {
                animator.start()
            }
        }
    }

    override fun onAdFailed(adInfo: AdInfo) {
        super.onAdFailed(adInfo)

        // Only a cold first launch reacts to a failed ad, preloading when the DOT reshow is still
        // possible.
        if (isFromForeground || firstLaunch.not()) return

        if (canReshowDot(false, adInfo)) {
            preloadAds()
        }
    }

    override fun onAdClose(adInfo: AdInfo, placementShown: Boolean) {
        // Foreground returns, or a close that can't chain a DOT interstitial, navigate at once;
        // otherwise the DOT ad is tried and navigation happens only if it fails to show.
        if (isFromForeground || canReshowInterDot(false, adInfo).not()) {
            toHomeActivity()
            return
        }

        val isShowed = showInterDot(adInfo.placement) {
        }
        if (!isShowed) {
            toHomeActivity()
        }
    }

    override fun getActivityName(): String = mPlacement

    override fun destroyAdView() {
        super.destroyAdView()

        if (configs.isAdAllowed().not()) return

        // An ad that is already ready opens after 2 s; a foreground return loads at once; a cold
        // start loads after a short delay.
        if (!isSplashAble) {
            if (isInterstitialReady()) {
                handler.postDelayed({ openAdmitScreen() }, 2000)
            } else if (isFromForeground) {
                loadInterstitial()
            } else {
                handler.postDelayed({ loadInterstitial() }, 1000)
            }
        } else {
            if (isSplashReady()) {
                handler.postDelayed({ openAdmitScreen() }, 2000)
            } else if (isFromForeground) {
                loadAppOpen()
            } else {
                handler.postDelayed({ loadAppOpen() }, 500)

                // On a first cold launch using app-open, the DOT interstitial is preloaded 1 s
                // later so animation end can show it.
                if (firstLaunch && configs.isInterstitialAllowed() && AdvertConfig.enableConfig.rules.reshowDotAble) {
                    handler.postDelayed({ preloadAds() }, 1000)
                }
            }
        }
    }

    override fun onAdImpression(adInfo: AdInfo, placementShown: Boolean) {
        super.onAdImpression(adInfo, placementShown)
        // && binds tighter than ||, so only an impression whose type matches the active flow opens
        // the screen.
        if (adInfo.adType == "INTERSTITIAL" && !isSplashAble ||
            adInfo.adType == "APP_OPEN_AD" && isSplashAble
        ) {
            openAdmitScreen()
        }
    }

    fun openAdmitScreen() {
        // getAndSet lets only the first caller proceed; pausing the animator keeps its end
        // callback from navigating while the ad is up.
        if (adCloseGuard.getAndSet(false) && !isFinishingOrDestroyed()) {
            animator.pause()
            if (!isSplashAble) {
                showInterstitial()
            } else {
                showSplashOnce()
            }
        }
    }

    @Synchronized
    fun toHomeActivity() {
        if (!toHomeGuard.getAndSet(false)) return

        if (isFromForeground) {
            finish()
        } else {
            // Until the policy is accepted, a cold start leads to the policy screen, whose agree returns here.
            val request = intentFor(if (configs.isPolicyAccepted()) MainActivity::class else PolicyActivity::class)
            toActivity(request) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending delayed load and show posts so none run after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        animator.cancel()
    }
}
