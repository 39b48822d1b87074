package wang.anstar.studio.mobie.ui.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import wang.anstar.studio.libs.ActivityAuthorizationBinding
import wang.anstar.studio.libs.BaseAdmitActivity
import wang.anstar.studio.libs.isNightMode
import wang.anstar.studio.libs.onDebouncedClick
import wang.anstar.tools.core.FlowBus
import wang.anstar.toolx.widgets.AdmitAdView

class AuthorizationActivity : BaseAdmitActivity() {
    override val myBinding by lazy { ActivityAuthorizationBinding.inflate(layoutInflater) }
    override val adView: AdmitAdView
        get() = myBinding.admitNativeView

    override fun onInitToolBar() {
        myBinding.anstarToolbar.apply {
            setSupportActionBar(this)
            supportActionBar?.r(true)
            ImmersionBar.p0(this@AuthorizationActivity, false).apply {
                g0(!isNightMode(this@AuthorizationActivity))
                i0(myBinding.anstarToolbar)
                M(true)
                E()
            }
            setNavigationAction {
                finish()
            }
        }
    }

    override fun onInitValue(bundle: Bundle?) {
        // The callback's flags are set before the base call; keep this order.
        ployConfig { nativeStatus ->
            nativeFlag = nativeStatus
            // This screen never uses the mask-0 interstitial.
            interstitialMask0Flag = false
            // The mask-4 interstitial needs both the native status and isAdAllowed().
            interstitialMask4Flag = nativeStatus && isAdAllowed()
        }
        super.onInitValue(bundle)
    }

    override fun onInitView() {
        myBinding.agreeBtn.onDebouncedClick {
            // Agreeing posts true on the reconnect key through this screen's lifecycleScope, then
            // closes the screen at once.
            FlowBus.with<Boolean>("KEY_EVENT_SERVER_RECONNECT").post(lifecycleScope, true)
            finish()
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
    }
}
