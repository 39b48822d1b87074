/*
 * Lets the user choose a connection protocol, stored as a code from 0 to 3, through a radio group,
 * and writes the choice to a ServerViewModel obtained with the key "ANSTAR". The protocolData
 * observer turns each code into a checked radio button. The radio listener turns a checked button
 * back into a code with setProtocol. The ready flag makes the first emission only show the current
 * value. Later emissions close the screen, and premium users see the splash once first.
 */
package wang.anstar.studio.mobie.ui.activity

import android.os.Bundle
import android.widget.RadioGroup
import com.gyf.immersionbar.ImmersionBar
import wang.anstar.studio.libs.ActivityPtlBinding
import wang.anstar.studio.libs.BaseActivity
import wang.anstar.studio.libs.NavigationBarUtil
import wang.anstar.studio.libs.ViewIds
import wang.anstar.studio.libs.configs
import wang.anstar.studio.libs.printLog
import wang.anstar.studio.libs.setNavigationAction
import wang.anstar.studio.mobie.configuration.ServerViewModel
import wang.anstar.tools.extends_.shareViewModels
import wang.anstar.toolx.widgets.AdmitAdView

class PtlActivity : BaseActivity() {

    /**
     * Obtained through shareViewModels with the key "ANSTAR" rather than as a plain per-activity
     * model, so the protocol set here goes through that keyed instance.
     */
    private val viewModel by shareViewModels<ServerViewModel>("ANSTAR")

    // 第一次回调只用于回显当前类型，之后的回调才关闭页面
    private var ready = false

    override val binding by lazy {
        ActivityPtlBinding.inflate(layoutInflater)
    }

    /**
     * The native ad container in this layout is the view the base class uses for ads.
     */
    override val adView: AdmitAdView get() {
        return binding.admitNativeView
    }

    override fun onInitToolBar() {
        val toolbar = binding.anstarToolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val bar = ImmersionBar.with(this, false)
        bar.statusBarDarkFont(!NavigationBarUtil.hasNavigationBar(this))
        bar.titleBar(toolbar)
        bar.fitsSystemWindows(true)
        bar.init()
        // Tapping the navigation icon shows an interstitial, then closes the screen.
        toolbar.setNavigationAction {
            this.showInterstitial()
            finish()
        }
    }

    override fun onInitValue(savedInstanceState: Bundle?) {
        // The interstitial mask config is applied before the base onInitValue runs.
        applyConfig {
            setInterstitialMask6(it)
        }
        super.onInitValue(savedInstanceState)
    }

    override fun onInitView() {
        viewModel.protocolData.observe(this) {
            // Codes map as 0 auto, 1 IKEv, 2 TCP, 3 UDP; any other value leaves the checked button
            // unchanged but still counts as the first callback.
            when (it) {
                0 -> binding.radioAuto.isChecked = true
                1 -> binding.radioIkev.isChecked = true
                2 -> binding.radioTcp.isChecked = true
                3 -> binding.radioUdp.isChecked = true
            }
            // Example: the first emission of 2 checks TCP and sets ready; the user then picks UDP,
            // setProtocol(3) leads to an emission of 3, and this branch closes the page.
            if (ready) {
                if (configs.isPremium()) {
                    showSplashOnce()
                }
                finish()
            } else {
                ready = true
            }
        }
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onProxyTypeChanged(group, checkedId)
        }
    }

    override fun onAdRefresh() {
        super.onAdRefresh()
    }

    /**
     * The inverse of the observer's mapping; a checkedId matching none of the four ids sets
     * nothing.
     */
    private fun onProxyTypeChanged(group: RadioGroup, checkedId: Int) {
        printLog("xxxxxxxxxxxx 我去 改变类型：$ready")
        if (checkedId == ViewIds.radio_auto) {
            viewModel.setProtocol(0)
        } else if (checkedId == ViewIds.radio_ikev) {
            viewModel.setProtocol(1)
        } else if (checkedId == ViewIds.radio_tcp) {
            viewModel.setProtocol(2)
        } else if (checkedId == ViewIds.radio_udp) {
            viewModel.setProtocol(3)
        }
    }

}
