/*
 * Shows a consent screen with a native ad slot. Pressing the agree button posts true on the
 * FlowBus channel "KEY_EVENT_SERVER_RECONNECT" in the activity's lifecycle scope and then closes
 * the screen. Before the base initialization, onInitValue hands applyConfig a block. That block
 * enables the native ad from the status it receives and enables interstitial mask 4 only when that
 * status and configs.isAdAllowed() both hold. The toolbar uses the same ImmersionBar and
 * up-navigation setup as the about screen.
 */
package wang.anstar.studio.mobie.ui.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import wang.anstar.studio.libs.ActivityAuthorizationBinding
import wang.anstar.studio.libs.BaseAdmitActivity
import wang.anstar.studio.libs.clickWithDebounce
import wang.anstar.studio.libs.configs
import wang.anstar.studio.libs.isNightMode
import wang.anstar.studio.libs.setNavigationAction
import wang.anstar.tools.core.FlowBus
import wang.anstar.toolx.widgets.AdmitAdView

class AuthorizationActivity : BaseAdmitActivity() {
    private val myBinding by lazy { ActivityAuthorizationBinding.inflate(layoutInflater) }
    override val binding get() = myBinding
    override val adView: AdmitAdView
        get() = myBinding.admitNativeView

    override fun onInitToolBar() {
        myBinding.anstarToolbar.apply {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            ImmersionBar.with(this@AuthorizationActivity, false).apply {
                statusBarDarkFont(!isNightMode(this@AuthorizationActivity))
                titleBar(myBinding.anstarToolbar)
                fitsSystemWindows(true)
                init()
            }
            setNavigationAction {
                finish()
            }
        }
    }

    override fun onInitValue(bundle: Bundle?) {
        // The block gets one boolean: with true, the native ad is on and mask 4 follows
        // configs.isAdAllowed(); with false, both are off.
        applyConfig { nativeStatus ->
            setNativeEnable(nativeStatus)
            // The "really" mask 0 is switched off here whatever the status is.
            setInterstitialReallyMask0(false)
            setInterstitialMask4(nativeStatus && configs.isAdAllowed())
        }
        super.onInitValue(bundle)
    }

    override fun onInitView() {
        myBinding.agreeBtn.clickWithDebounce {
            // The event is posted before finish(), so listeners of this channel receive true as
            // the screen closes.
            FlowBus.with<Boolean>("KEY_EVENT_SERVER_RECONNECT").post(lifecycleScope, true)
            finish()
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
    }
}
