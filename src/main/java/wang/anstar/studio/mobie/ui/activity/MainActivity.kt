/*
 * Drives the app's main screen: it binds to the OpenVPN service, reacts to the server, status and
 * protocol values published by the shared ServerViewModel, and turns user taps into connect or
 * stop requests. Each status change redraws the connection widgets, records the state in
 * connectState and restarts a one-second timer loop on a main-thread Handler. Connecting runs
 * through connectVpn, which checks region, the tips consent and network in turn, then asks for the
 * system VPN permission before startVpn hands off to the ViewModel. Stopping comes back through
 * the ViewModel's events flow into disconnectVpn, which calls the bound service.
 */
package wang.anstar.studio.mobie.ui.activity

import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.VpnService
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.launch
import wang.anstar.studio.libs.ActivityMainBinding
import wang.anstar.studio.libs.AdInfo
import wang.anstar.studio.libs.BindingActivity
import wang.anstar.studio.libs.CountryFlags
import wang.anstar.studio.libs.NavigationBarUtil
import wang.anstar.studio.libs.R
import wang.anstar.studio.libs.clickWithDebounce
import wang.anstar.studio.libs.configs
import wang.anstar.studio.libs.formatTime
import wang.anstar.studio.libs.isNetworkAvailable
import wang.anstar.studio.libs.setNavigationAction
import wang.anstar.studio.libs.toast
import wang.anstar.studio.mobie.configuration.ServerViewModel
import wang.anstar.studio.mobie.db.model.ProxyServer
import wang.anstar.studio.mobie.ui.ConnectBoostDialog
import wang.anstar.studio.mobie.ui.PolicyDialog
import wang.anstar.tools.core.FlowBus
import wang.anstar.tools.extends_.shareViewModels
import wang.anstar.tools.model.LoadingModel
import wang.anstar.tools.widgets.RattingDialog
import wang.anstar.tools.widgets.UpgradeDialog
import wang.anstar.toolx.widgets.AdmitAdView
import wang.anstar.vnsdk.core.IOpenVPNServiceInternal
import wang.anstar.vnsdk.core.OpenVPNService
import wang.anstar.vnsdk.core.ProfileManager
import wang.anstar.vnsdk.core.VpnStatus

class MainActivity : BindingActivity() {

    /**
     * Binder proxy to the VPN service; it is set by serviceConnection and stays null until binding
     * completes or after the service disconnects.
     */
    private var vpnService: IOpenVPNServiceInternal? = null
    private var selectCount = 0
    /**
     * Stays false through the first protocolData emission so that the value delivered on
     * subscription does not prompt a reconnect; every later emission sees true.
     */
    private var protocolSelected = false
    /**
     * True only after a status 4 emission; set false by the other statuses and by closing the
     * boost dialog. onResume reads it to decide whether to offer that dialog.
     */
    private var connected = false
    /**
     * Last status seen from statusData, with -1 meaning none yet. The connect button, the timer
     * and the loading-screen check in the status observer all branch on it.
     */
    private var connectState: Int = -1

    /**
     * Inflated lazily on first access, so every view reference below goes through this single
     * inflated layout.
     */
    override val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    // ViewModel
    private val serverViewModel: ServerViewModel by shareViewModels("ANSTAR")

    private val upgradeDialog by lazy { UpgradeDialog() }
    private val rattingDialog by lazy { RattingDialog() }
    /**
     * Confirming the policy dialog opens PolicyActivity.
     */
    private val policyDialog by lazy {
        PolicyDialog().apply {
            onSureListener = {
                toActivity(PolicyActivity::class)
            }
        }
    }
    /**
     * Both cancel and dismiss clear connected, so the dialog is not offered again on the next
     * resume until a new status 4 sets it back. Cancel also opens ProxyActivity.
     */
    private val connectBoostDialog by lazy {
        ConnectBoostDialog(this).apply {
            setOnCancelListener {
                connected = false
                toActivity(ProxyActivity::class) {
                }
            }
            setOnDismissListener {
                connected = false
            }
        }
    }

    /**
     * Built and started on first access, which happens in the status observer. It then spins the
     * status image forever; the observer only changes the time per turn, 30000 ms when idle and
     * 12000 ms while connecting.
     */
    private val rotationAnimator by lazy {
        ObjectAnimator.ofFloat(binding.proxyStatusImage, "rotation", 0f, 360f).apply {
            duration = 30000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            start()
        }
    }

    /**
     * Tracks the binding made in onInitValue; the disconnect callback nulls the proxy, so later
     * stop calls are skipped instead of reaching a dead binder.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            vpnService = IOpenVPNServiceInternal.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(className: ComponentName) {
            vpnService = null
        }
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity reaches STARTED.
     */
    private var vpnPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onVpnPermissionResult(result) }

    /**
     * Bound to the main looper so the delayed timer refreshes run on the UI thread, where they may
     * touch views.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Each control except the connect button refuses to act while the ViewModel reports
     * connecting, and shows a toast instead.
     */
    override fun onInitEvent() {

        binding.serverBtn.clickWithDebounce {
            if (serverViewModel.isConnecting()) {
                toast("Connecting,wait...")
            } else {

                // Opens LoadingActivity with a model that targets ProxyServersActivity and a 2000
                // ms delay; the intent block tags the trip as a connect selection, and the last
                // block calls loadInterstitial.
                toLoadingActivity(
                    true,
                    LoadingModel(
                        targetActivity = ProxyServersActivity::class.java,
                        text = "loading latest servers...",
                        timeMillis = 2000L
                    ),
                    LoadingActivity::class,
                    {
                        putExtra("CONNECT", true)
                        isLoading("connect.select", true)
                    },
                    { loadInterstitial() }
                )
            }
        }

        // The first tap also hides the pulsing connect guide for good, because the flag is saved
        // in configs.
        binding.connectView.clickWithDebounce {
            if (!configs.isNoticeShown()) {
                configs.setNoticeShown(true)
                binding.connectGuide.clearAnimation()
                binding.connectGuide.visibility = View.GONE
            }
            // States 1 (not connected) and 3 (failed) start a connection, states 2 (connecting)
            // and 4 (connected) ask the ViewModel to stop, and -1 before any status does nothing.
            when (connectState) {
                1 -> connectVpn()
                2 -> serverViewModel.toStop()
                3 -> connectVpn()
                4 -> serverViewModel.toStop()
            }
        }

        // The four protocol buttons send 0 to 3, which the protocolData observer shows as AUTO,
        // IKEV2, TCP and UDP.
        binding.protocolAuto.clickWithDebounce {
            if (serverViewModel.isConnecting()) {
                toast("Connecting,wait...")
            } else {
                serverViewModel.setProtocol(0)
            }
        }

        binding.protocolIkev2.clickWithDebounce {
            if (serverViewModel.isConnecting()) {
                toast("Connecting,wait...")
            } else {
                serverViewModel.setProtocol(1)
            }
        }
        binding.protocolTcp.clickWithDebounce {
            if (serverViewModel.isConnecting()) {
                toast("Connecting,wait...")
            } else {
                serverViewModel.setProtocol(2)
            }
        }
        binding.protocolUdp.clickWithDebounce {
            if (serverViewModel.isConnecting()) {
                toast("Connecting,wait...")
            } else {
                serverViewModel.setProtocol(3)
            }
        }
        binding.protocolText.clickWithDebounce { toActivity(PtlActivity::class) }
        // A server chosen on another screen arrives here; it is stored in the ViewModel first so
        // that connectVpn works with the new server.
        FlowBus.with<ProxyServer>("KEY_EVENT_SERVER_SELECTED").observe(this) {
            // setNewServer.
            serverViewModel.setServer(it)
            // When the policy is accepted and an interstitial is ready, the connect runs through
            // showSplashOnce; otherwise it starts at once.
            if (configs.isPolicyAccepted() && isInterstitialReady()) {
                showSplashOnce {
                    connectVpn()
                }
            } else {
                connectVpn()
            }
        }
        // Reconnect requests follow the same splash-or-direct rule as a new server selection,
        // without changing the server.
        FlowBus.with<Boolean>("KEY_EVENT_SERVER_RECONNECT").observe(this) {
            if (configs.isPolicyAccepted() && isInterstitialReady()) {
                showSplashOnce {
                    connectVpn()
                }
            } else {
                connectVpn()
            }
        }
        // 流式监听
        lifecycleScope.launch {
            // Collected in lifecycleScope, so collection stops when the activity is destroyed;
            // only true values trigger a disconnect.
            serverViewModel.events.collect {
                if (it) {
                    disconnectVpn()
                }
            }
        }
    }

    override fun onInitToolBar() {
        binding.anstarToolbar.inflateMenu(R.menu.menu_main)
        binding.anstarToolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        // Dark status-bar text is chosen only when no navigation bar is detected; the toolbar is
        // set as the title bar so it is padded below the status bar.
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(!NavigationBarUtil.hasNavigationBar(this@MainActivity))
            titleBar(binding.anstarToolbar)
            fitsSystemWindows(true)
            init()
        }
        // The navigation icon opens ProfileActivity unless a connection is in progress.
        binding.anstarToolbar.setNavigationAction {
            if (serverViewModel.isConnecting()) {
                toast("Connecting,wait...")
            } else {
                toActivity(ProfileActivity::class)
            }
        }
        registerBackPressed {
            if (serverViewModel.isConnecting()) {
                toast("Connecting,wait...")
            } else {
                // Back does not close the screen at once: it waits for showAdThen, then clears
                // immerDot and finishes.
                showAdThen {
                    applyConfig { immerDot = false }
                    finish()
                }
            }
        }
    }

    override fun onInitValue(bundle: Bundle?) {
        applyConfig { uniDot = false }
        // uniDot is set to false before super runs, so the base initialization already sees it.
        super.onInitValue(bundle)
        // The custom START_SERVICE action is set on the intent that binds to OpenVPNService;
        // BIND_AUTO_CREATE creates the service if it is not running.
        val intent = Intent(this, OpenVPNService::class.java).apply {
            action = "wang.anstar.vnsdk.START_SERVICE"
        }
        // Bound through the application context, and onDestroy unbinds through the same context,
        // because unbind must use the context that made the binding.
        applicationContext.bindService(intent, serviceConnection, BIND_AUTO_CREATE)
    }

    /**
     * Runs when the ViewModel's events flow emits true.
     */
    fun disconnectVpn() {
        // The connected profile is marked disconnected before the service is told to stop.
        ProfileManager.setConntectedVpnProfileDisconnected(baseContext)
        try {
            // Does nothing while the service is unbound; a RemoteException from the binder is
            // logged instead of being thrown.
            vpnService?.stopVPN(false)
        } catch (e: RemoteException) {
            VpnStatus.logException(e)
        }
    }

    override fun onInitView() {
        // Spins the small status icon around its centre once every 10000 ms at constant speed; it
        // is attached only in the connecting state.
        val miniRotation = RotateAnimation(
            0.0F, 360.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            interpolator = LinearInterpolator()
            duration = 10000
            repeatCount = Animation.INFINITE
            fillAfter = true
            startOffset = 10
        }
        // Pulses the connect guide between 60% and full size around its centre, 1500 ms each way,
        // back and forth.
        val noticeAnim = ScaleAnimation(
            0.6f, 1f, 0.6f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        // The guide appears only after the policy is accepted and before the first connect attempt
        // has been recorded.
        if (configs.isPolicyAccepted() && !configs.isNoticeShown()) {
            binding.connectGuide.setAnimation(noticeAnim)
            binding.connectGuide.visibility = View.VISIBLE
        }
        // Redraws the flag, country name and server name each time the selected server changes.
        serverViewModel.serverData.observe(this) {
            binding.serverFlag.setImageResource(CountryFlags.flag(it.country))
            binding.serverCountry.text = CountryFlags.name(it.country)
            binding.serverName.text = it.name
            selectCount++
        }
        if (configs.isPolicyAccepted()) {
            binding.extraView.visibility = View.VISIBLE
        }
        // Status codes used here are 1 not connected, 2 connecting, 3 failed and 4 connected; any
        // other value leaves the widgets as they are but still updates connectState and the timer.
        serverViewModel.statusData.observe(this) { status ->
            when (status) {
                1 -> {
                    // NOT CONNECTED.
                    binding.proxyMiniImage.clearAnimation()
                    binding.proxyStatusImage.setImageResource(R.drawable.ic_proxy_status_off_v2)
                    rotationAnimator.duration = 30000
                    binding.proxyMiniImage.setImageResource(R.drawable.ic_proxy_off_mini)
                    binding.proxyStateText.text = "START"
                    binding.verifiedImage.setImageResource(R.drawable.ic_verified_off)
                    binding.verifiedText.text = "Tap To Connect"
                    binding.connectTipText.text = "Your are not connect"
                    binding.connectedLottie.pauseAnimation()
                    binding.connectedLottie.visibility = View.GONE
                    connected = false
                }
                2 -> {
                    // CONNECTING.
                    binding.proxyStatusImage.setImageResource(R.drawable.ic_proxy_status_wait_v2)
                    // A 12000 ms turn makes the big ring spin faster than the 30000 ms idle turn
                    // while a connection is pending.
                    rotationAnimator.duration = 12000
                    binding.proxyMiniImage.setImageResource(R.drawable.ic_proxy_wait_mini)
                    binding.proxyStateText.text = "WAIT"
                    binding.proxyMiniImage.setAnimation(miniRotation)
                    binding.verifiedImage.setImageResource(R.drawable.ic_verified_wait)
                    binding.verifiedText.text = "Connecting"
                    binding.connectTipText.text = "You are connecting"
                    binding.connectedLottie.cancelAnimation()
                    binding.connectedLottie.visibility = View.GONE
                    connected = false
                }
                4 -> {
                    // CONNECTED.
                    binding.proxyMiniImage.clearAnimation()
                    binding.proxyStatusImage.setImageResource(R.drawable.ic_proxy_status_on_v2)
                    rotationAnimator.duration = 30000
                    binding.proxyMiniImage.setImageResource(R.drawable.ic_proxy_on_mini_v2)
                    binding.proxyStateText.text = "ON"
                    binding.verifiedImage.setImageResource(R.drawable.ic_verified_on)
                    binding.verifiedText.text = "Connected"
                    binding.connectTipText.text = "You are connected"
                    // The celebration animation plays only when the policy is accepted; otherwise
                    // it is hidden.
                    if (configs.isPolicyAccepted()) {
                        binding.connectedLottie.visibility = View.VISIBLE
                        binding.connectedLottie.playAnimation()
                    } else {
                        binding.connectedLottie.cancelAnimation()
                        binding.connectedLottie.visibility = View.GONE
                    }
                    connected = true
                }
                3 -> {
                    // CONNECT FAILED.
                    binding.proxyMiniImage.clearAnimation()
                    binding.proxyStatusImage.setImageResource(R.drawable.ic_proxy_status_off_v2)
                    rotationAnimator.duration = 30000
                    binding.proxyMiniImage.setImageResource(R.drawable.ic_proxy_off_mini)
                    binding.proxyStateText.text = "OFF"
                    binding.verifiedImage.setImageResource(R.drawable.ic_verified_off)
                    binding.verifiedText.text = "Connect Fail"
                    binding.connectTipText.text = "You are not connect"
                    binding.connectedLottie.cancelAnimation()
                    binding.connectedLottie.visibility = View.GONE
                    connected = false
                }
            }
            // Opens the scanning screen after every settled status except the first one delivered
            // on subscription. For example, going from 2 to 4 sends the key "connect.4", while the
            // first emission of -1 to 1 shows nothing.
            if (connectState != -1 && status != 2) {
                toLoadingActivity(
                    true,
                    LoadingModel(
                        targetActivity = HistoryActivity::class.java,
                        text = "Scanning Proxy Network...",
                        timeMillis = 3000L,
                    ),
                    LoadingActivity::class,
                    {
                        putExtra("CONNECT", true)
                        isLoading("connect.$status", true)
                    },
                    { loadInterstitial() }
                )
            }
            // Update connectState.
            connectState = status!!
            // connectState is assigned above only after the check has compared against the
            // previous state; the timer then reads the new state.
            updateTimer()
        }
        // Besides the label, a change of protocol while the ViewModel is active asks whether to
        // reconnect; Cancel just closes the dialog.
        serverViewModel.protocolData.observe(this) {
            when (it) {
                0 -> {
                    binding.protocolText.text = "AUTO"
                }
                1 -> {
                    binding.protocolText.text = "IKEV2"
                }
                2 -> {
                    binding.protocolText.text = "TCP"
                }
                3 -> {
                    binding.protocolText.text = "UDP"
                }
            }
            if (protocolSelected) {
                if (serverViewModel.isActive()) {
                    AlertDialog.Builder(this)
                        .setIcon(R.mipmap.ic_launcher_round)
                        .setTitle("Protocol Changed")
                        .setMessage("Reconnect To Apply New Protocol")
                        .setCancelable(false)
                        .setPositiveButton("Reconnect") { _, _ ->
                            //reconnect protocol type.
                            connectVpn()
                        }
                        .setNegativeButton("Cancel") { _, _ ->
                            return@setNegativeButton
                        }
                        .show()
                }
            } else {
                protocolSelected = true
            }
        }
        // show upgrade, rating,policyDialog.
        if (configs.shouldShowUpgrade(false)) {
            // At most one startup dialog is shown, in the order upgrade, rating, policy; showNow
            // commits the fragment at once.
            upgradeDialog.showNow(supportFragmentManager, "upgradeDialog")
        } else if (configs.shouldShowRating()) {
            rattingDialog.showNow(supportFragmentManager, "rattingDialog")
        } else if (configs.isPolicyAccepted() && policyDialog.canShowPolicyDialog) {
            policyDialog.showNow(supportFragmentManager, "policyDialog")
        }
    }

    /**
     * Removes every pending callback first, so only one refresh loop is ever queued. States 2 and
     * 4 redraw and schedule another call 1000 ms later, while states 1 and 3 show zeros and stop
     * the loop.
     */
    @Synchronized
    fun updateTimer() {
        handler.removeCallbacksAndMessages(null)
        when (connectState) {
            1 -> {
                binding.timerText.text = "00:00:00"
            }
            2 -> {
                // CONNECTING.
                binding.timerText.text = formatTime(false, "%02d:%02d:%02d", serverViewModel.pendingSince + 30000)
                // Counts from the ViewModel's pendingSince plus 30000, formatted as hours, minutes
                // and seconds.
                binding.timerText.visibility = View.VISIBLE
                // Plan next refresh.
                handler.postDelayed({ updateTimer() }, 1000)
            }
            3 -> {
                binding.timerText.text = "00:00:00"
            }
            4 -> {
                // CONNECTED.
                binding.timerText.text = formatTime(true, "%02d:%02d:%02d", serverViewModel.connectedSince)
                binding.timerText.visibility = View.VISIBLE
                // Plan next refresh.
                handler.postDelayed({ updateTimer() }, 1000)
            }
        }
    }

    /**
     * A granted permission goes straight to startVpn; a refusal opens AuthorizationActivity
     * instead of asking again.
     */
    private fun onVpnPermissionResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            startVpn()
        } else {
            toActivity(AuthorizationActivity::class)
        }
    }

    /**
     * Checks run in a fixed order: an unsupported region ends in a notice, missing consent shows
     * the tips dialog, no network shows an alert, and only then is the VPN permission requested.
     */
    fun connectVpn() {
        if (!configs.isRegionSupported()) {
            AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher_round)
                .setTitle("Service Unavailable")
                .setMessage("Due to policy reasons, this service is not supported in the current region")
                .setCancelable(false)
                .setPositiveButton("OK") { _, _ -> }
                .show()
        } else if (!configs.isPolicyAccepted() && !configs.isVpnTipsAllowed()) {
            showVpnTips()
        } else if (isNetworkAvailable(this)) {
            // Ask for the VPN permission first when it has not been granted yet.
            val intent = VpnService.prepare(this)
            // VpnService.prepare returns null when this app already holds VPN consent, so the
            // system dialog is skipped.
            if (intent != null) {
                vpnPermissionLauncher.launch(intent)
            } else {
                startVpn()
            }
        } else {
            AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher_round)
                .setTitle("Network Unavailable")
                .setMessage("Please check network connection")
                .setCancelable(false)
                .setPositiveButton("OK") { _, _ -> }
                .show()
        }
    }

    /**
     * ALLOW saves the consent and calls connectVpn again, which now passes the consent check; DENY
     * only shows a toast.
     */
    fun showVpnTips() {
        AlertDialog.Builder(this)
            .setIcon(R.mipmap.ic_launcher_round)
            .setTitle("Tips")
            .setMessage(getString(R.string.app_vpn_tips))
            .setCancelable(false)
            .setPositiveButton("ALLOW") { _, _ ->
                configs.setVpnTipsAllowed(true)
                connectVpn()
            }
            .setNegativeButton("DENY") { _, _ ->
                toast("To use the connect feature,click the  connect button to re-allow VPN service permissions")
            }
            .show()
    }

    /**
     * Also hides the connect guide, since a connection can start from a server selection without
     * the connect button ever being tapped.
     */
    fun startVpn() {
        if (!configs.isNoticeShown()) {
            configs.setNoticeShown(true)
            binding.connectGuide.clearAnimation()
            binding.connectGuide.visibility = View.GONE
        }
        serverViewModel.scheduleReconnect()
    }

    /**
     * While connecting, no menu action runs and the item goes straight to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (serverViewModel.isConnecting()) {
            toast("Connecting,wait...")
            return super.onOptionsItemSelected(item)
        }
        when (item.itemId) {
            R.id.action_quote -> {
                toActivity(QuoteActivity::class)
            }
            R.id.action_history -> {
                // Opens LoadingActivity with HistoryActivity as its target and a 2000 ms delay,
                // tagged "connect.history", and calls loadInterstitial.
                toLoadingActivity(
                    true,
                    LoadingModel(
                        targetActivity = HistoryActivity::class.java,
                        text = "loading latest servers...",
                        timeMillis = 2000L,
                    ),
                    LoadingActivity::class,
                    {
                        isLoading("connect.history", true)
                    },
                    { loadInterstitial() }
                )
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override val adView: AdmitAdView
        get() = binding.admitNativeView

    override val bannerAdView: AdmitAdView
        get() = binding.admitNativeBannerView

    /**
     * Ad-close events are watched only when the policy is accepted; each closed ad is passed to
     * canReshowInterDot, and showInterDot gets its placement when that allows.
     */
    override fun onAdInit() {
        super.onAdInit()
        if (configs.isPolicyAccepted()) {
            FlowBus.with<AdInfo>("E_AD_CLOSE").observe(this) {
                if (canReshowInterDot(false, it)) {
                    showInterDot(it.placement)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the timer loop while the screen is hidden; onResume starts it again.
        handler.removeCallbacksAndMessages(null)
        if (binding.connectedLottie.visibility == View.VISIBLE) {
            binding.connectedLottie.pauseAnimation()
        }
    }

    /**
     * Restarts the timer loop, then offers the boost dialog when connected, the policy is accepted
     * and none of the other dialogs is showing.
     */
    override fun onResume() {
        super.onResume()
        // go to schedule refresh.
        updateTimer()
        if (
            configs.isPolicyAccepted()
            && connected
            && !rattingDialog.isShowing
            && !upgradeDialog.isShowing
            && !policyDialog.shown
            && !connectBoostDialog.isShowing
        ) {
            connectBoostDialog.show()
        }
        if (binding.connectedLottie.visibility == View.VISIBLE) {
            binding.connectedLottie.resumeAnimation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rotationAnimator.cancel()
        // Unbinds through applicationContext, matching the bindService call in onInitValue.
        applicationContext.unbindService(serviceConnection)
    }

}
