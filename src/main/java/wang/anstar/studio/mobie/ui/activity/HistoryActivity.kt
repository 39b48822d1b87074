/*
 * Shows the outcome of a connection: the server's flag and location, a connected or disconnected
 * status with a matching back-button label, an elapsed-time counter and live download and upload
 * speeds. Data comes from a ServerViewModel kept in a VMStore cached under "ANSTAR", so other
 * users of that store see the same instance. The intent extras CONNECT and BOOTS change which ads
 * are enabled, the status wording and whether the timer animates in. onResume starts traffic
 * monitoring when the view model reports active and restarts the one-second timer loop. onPause
 * removes the listener, stops the monitor and cancels pending timer callbacks.
 */
package wang.anstar.studio.mobie.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.lifecycle.ViewModelLazy
import com.gyf.immersionbar.ImmersionBar
import wang.anstar.studio.libs.ActivityHistoryBinding
import wang.anstar.studio.libs.AdInfo
import wang.anstar.studio.libs.BaseAdmitActivity
import wang.anstar.studio.libs.CountryFlags
import wang.anstar.studio.libs.NetTrafficMonitor
import wang.anstar.studio.libs.R
import wang.anstar.studio.libs.clickWithDebounce
import wang.anstar.studio.libs.configs
import wang.anstar.studio.libs.formatTime
import wang.anstar.studio.libs.isNightMode
import wang.anstar.studio.libs.setNavigationAction
import wang.anstar.studio.mobie.configuration.ServerViewModel
import wang.anstar.tools.extends_.VMStore
import wang.anstar.tools.extends_.getViewModelCache
import wang.anstar.tools.extends_.getViewModelFactory
import wang.anstar.toolx.widgets.AdmitAdView
import wang.anstar.vnsdk.core.OpenVPNService

class HistoryActivity : BaseAdmitActivity(), NetTrafficMonitor.TrafficListener {

    private val myBinding by lazy { ActivityHistoryBinding.inflate(layoutInflater) }
    override val binding get() = myBinding

    private val mainHandler = Handler(Looper.getMainLooper())

    // View models are shared through the store cached under "ANSTAR"
    private val store: VMStore = (if ("ANSTAR" in getViewModelCache()) {
        getViewModelCache()["ANSTAR"]
    } else {
        // On first use a new VMStore is put into the cache and read back, so later lookups find
        // this same instance.
        getViewModelCache()["ANSTAR"] = VMStore()
        getViewModelCache()["ANSTAR"]
    } as VMStore).apply {
        // This initializer runs while the activity object is built, so each instance registers
        // itself with the store before any lifecycle callback.
        register(this@HistoryActivity)
    }

    /**
     * The ViewModel is bound to the shared store's ViewModelStore instead of the activity's own,
     * so every user of that store gets the same ServerViewModel.
     */
    private val serverViewModel: ServerViewModel by ViewModelLazy(ServerViewModel::class,
        { store.viewModelStore }, {
            getViewModelFactory()
        })

    /**
     * Both extras default to false when the activity is started without them.
     */
    private val fromConnect by lazy { this.intent.getBooleanExtra("CONNECT", false) }
    private val fromBoots by lazy { this.intent.getBooleanExtra("BOOTS", false) }

    override val adView: AdmitAdView
        get() = myBinding.admitNativeView
    override val bannerAdView: AdmitAdView
        get() = myBinding.admitNativeBannerView

    override fun onInitToolBar() {
        myBinding.anstarToolbar.apply {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            ImmersionBar.with(this@HistoryActivity, false).apply {
                statusBarDarkFont(!isNightMode(this@HistoryActivity))
                titleBar(myBinding.anstarToolbar)
                fitsSystemWindows(true)
                init()
            }
            setNavigationAction {
                showInterstitial()
                finish()
            }
        }
    }

    override fun onInitValue(bundle: Bundle?) {
        // The native ad is on if the config status allows it, or if the screen was opened with
        // CONNECT or BOOTS while the view model is active. For example, status false, CONNECT true
        // and isActive true gives true.
        applyConfig { nativeStatus ->
            setNativeEnable(
                nativeStatus || ((fromConnect || fromBoots) && serverViewModel.isActive()))
            setNativeBannerEnable(nativeStatus)
            // The interstitial mask needs all three: config status, configs.isAdAllowed() and one
            // of the two extras. A plain open leaves it off.
            setInterstitialMask4(nativeStatus && configs.isAdAllowed() && (fromConnect || fromBoots))
        }
        super.onInitValue(bundle)
    }

    override fun onInitView() {
        serverViewModel.serverData.observe(this) { item ->
            myBinding.flagImage.setImageResource(CountryFlags.flag(item.country))
            myBinding.countryText.text = "${item.country}, ${item.city}"
        }
        serverViewModel.statusData.observe(this) {
            // Status 4 is the connected state
            when (it) {
                4 -> {
                    myBinding.statusIcon.setImageResource(R.drawable.ic_report_connected)
                    // With BOOTS the label always leads home. Otherwise configs.isBoosted() picks
                    // between home and boost.
                    if (fromBoots) {
                        myBinding.statusText.text = "Proxy Boots Success"
                        myBinding.backBtn.text = "Back To Home"
                    } else {
                        myBinding.statusText.text = "Your are connected"
                        if (configs.isBoosted()) {
                            myBinding.backBtn.text = "Back To Home"
                        } else {
                            myBinding.backBtn.text = "Back To Boost"
                        }
                    }
                    // Starts the ticking timer as soon as status 4 arrives, not only on resume.
                    updateTimerDisplay()
                }

                // Statuses 2 and 3 render exactly like any other non-4 status.
                2, 3 -> {
                    myBinding.statusIcon.setImageResource(R.drawable.ic_status_icon_off)
                    myBinding.statusText.text = "Your are disconnected"
                    myBinding.backBtn.text = "Back To Home"
                }

                else -> {
                    myBinding.statusIcon.setImageResource(R.drawable.ic_status_icon_off)
                    myBinding.statusText.text = "Your are disconnected"
                    myBinding.backBtn.text = "Back To Home"
                }
            }
        }
        if (fromConnect) {
            // Only a CONNECT launch animates the timer. After 100 ms it fades in and scales from
            // 20% to full size around its centre over 1500 ms. AnimationSet(true) makes both parts
            // share one interpolator.
            ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).let { scaleAnimation ->
                AnimationSet(true).apply {
                    duration = 1500
                    startOffset = 100
                    addAnimation(AlphaAnimation(0.0f, 1.0f))
                    addAnimation(scaleAnimation)
                    myBinding.timerText.startAnimation(this)
                }
            }
        }
        myBinding.backBtn.clickWithDebounce {
            // Going through the dispatcher instead of finish() lets any registered back callbacks
            // run, just as a system back press would.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun updateTraffic(rxTotal: Long, txTotal: Long, rxSpeed: Long, txSpeed: Long) {
        // Both speeds are halved before formatting, so an rxSpeed of 2048 is shown as the text for
        // 1024. Only the view updates are posted with runOnUiThread, so the callback may arrive on
        // any thread.
        val download = OpenVPNService.humanReadableByteCount(rxSpeed / 2, true, this.resources)
        val upload = OpenVPNService.humanReadableByteCount(txSpeed / 2, true, this.resources)
        runOnUiThread {
            myBinding.downloadText.text = download
            myBinding.uploadText.text = upload
        }
    }

    override fun onAdReady(adInfo: AdInfo, placementChanged: Boolean) {
        // The ad for this placement is shown only if canReshowInterDot(true, adInfo) passes.
        if (canReshowInterDot(true, adInfo)) showInterDot(
            adInfo.placement
        )
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        showInterOnce(true)
    }

    override fun onPause() {
        super.onPause()
        // Removing the listener, stopping the monitor and cancelling ticks keeps traffic updates
        // and timer ticks from touching views while paused.
        NetTrafficMonitor.removeListener(this)
        netTrafficMonitor.stop()
        timerHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Traffic monitoring starts only when the view model reports active. The timer is
        // refreshed in every case so it matches the current status.
        if (serverViewModel.isActive()) {
            NetTrafficMonitor.addListener(this)
            netTrafficMonitor.start()
        }
        updateTimerDisplay()
    }


    private val netTrafficMonitor by lazy { NetTrafficMonitor() }
    private val timerHandler = Handler(Looper.getMainLooper())

    /**
     * Each call first cancels pending ticks, so only one loop exists however often onResume,
     * status updates or the loop itself call it. Status 4 shows the time since connectedSince and
     * reschedules itself after 1000 ms. Statuses 1 to 3 show 00:00:00 and stop. Any other value,
     * including null, leaves the text unchanged and ends the loop.
     */
    fun updateTimerDisplay() {
        timerHandler.removeCallbacksAndMessages(null)
        when (serverViewModel.statusData.value) {
            1, 2, 3 -> myBinding.timerText.text =
                "00:00:00"

            4 -> {
                myBinding.timerText.text = formatTime(true, "%02d:%02d:%02d", serverViewModel.connectedSince)
                timerHandler.postDelayed({ updateTimerDisplay() }, 1000)
            }

            else -> {}
        }
    }
}
