/*
 * Profile screen with entries for about, sharing, contact and the consent page, plus a native ad
 * shown in profileAdView. Ad flags are set through applyConfig before the base initialization
 * runs. loadAdIfNeeded also preloads ads when the config's adState is true. A back press calls
 * startAdmitPage and then closes this screen.
 */
package wang.anstar.studio.mobie.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import wang.anstar.studio.libs.ActivityProfileBinding
import wang.anstar.studio.libs.AdBindingActivity
import wang.anstar.studio.libs.clickWithDebounce
import wang.anstar.studio.libs.isNightMode
import wang.anstar.toolx.cmp.ui.ConsentInfoActivity
import wang.anstar.toolx.widgets.AdmitAdView

class ProfileActivity : AdBindingActivity() {

    private val myBinding by lazy { ActivityProfileBinding.inflate(layoutInflater) }

    /**
     * Hands the base class the ad container from this screen's layout.
     */
    override val adView: AdmitAdView get() {
        return myBinding.profileAdView
    }

    override fun onInitToolBar() {
        val bar = myBinding.anstarToolbar
        setSupportActionBar(bar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val toolBar = ImmersionBar.with(this, false)
        toolBar.statusBarDarkFont(!isNightMode(this))
        toolBar.titleBar(bar)
        toolBar.fitsSystemWindows(true)
        toolBar.init()
        registerBackPressed {
            startAdmitPage()
            finish()
        }
    }

    override fun onInitValue(bundle: Bundle?) {
        // All three setters take the same flag, and they run before super.onInitValue, the reverse
        // of the order in LoadingActivity.
        applyConfig { flag ->
            setNativeEnable(flag)
            setNativeBannerEnable(flag)
            setInterstitialReallyMask0(flag)
        }
        super.onInitValue(bundle)
    }

    override val binding: ActivityProfileBinding get() {
        return myBinding
    }

    override fun onInitView() {
        myBinding.profileAboutUs.clickWithDebounce {
            toActivity(AboutActivity::class)
        }
        myBinding.profileShareUs.clickWithDebounce { view ->
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "Example Proxy - Unblock your favorite websites and applications."
            )
            intent.type = "text/plain"
            startActivity(Intent.createChooser(intent, "Share To Friends"))
        }
        myBinding.profileContactUs.clickWithDebounce { view ->
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:support@mail.example")
            intent.putExtra(Intent.EXTRA_SUBJECT, "Contact title")
            intent.putExtra(Intent.EXTRA_TEXT, "Contact Content")
            startActivity(intent)
        }
        myBinding.profilePolicy.clickWithDebounce {
            ConsentInfoActivity.start(this@ProfileActivity)
        }
        // The policy options row is always hidden on this screen.
        myBinding.profilePolicyOptions.visibility = View.GONE
    }

    override fun loadAdIfNeeded() {
        // The base loading runs first; preloading is added only while adState is true.
        super.loadAdIfNeeded()
        if (getAdConfig().adState) {
            preloadAds()
        }
    }

}
