package wang.anstar.studio.mobie.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import wang.anstar.studio.libs.ActivityProfileBinding
import wang.anstar.studio.libs.AdBindingActivity
import wang.anstar.studio.libs.ThemeUtils
import wang.anstar.studio.libs.ViewExt
import wang.anstar.toolx.cmp.ui.ConsentInfoActivity
import wang.anstar.toolx.widgets.AdmitAdView

class ProfileActivity : AdBindingActivity() {

    private val myBinding by lazy { ActivityProfileBinding.inflate(layoutInflater) }

    /**
     * This ad view is handed to the base class for ad display.
     */
    override fun getAdView(): AdmitAdView {
        return myBinding.profileAdView
    }

    override fun onInitToolBar() {
        val bar = myBinding.anstarToolbar
        setSupportActionBar(bar)
        supportActionBar?.r(true)
        val toolBar = ImmersionBar.with(this, false)
        toolBar.g0(!ThemeUtils.isDarkMode(this))
        toolBar.i0(bar)
        toolBar.M(true)
        toolBar.E()
        // Back opens the admit page first and then finishes this activity.
        setOnBackPressed {
            startAdmitPage()
            finish()
        }
    }

    override fun onInitValue(bundle: Bundle?) {
        // The same flag drives all three ad settings, and they are set before super.onInitValue
        // runs.
        ployConfig { flag ->
            setNativeFlag(flag)
            setNativeBannerFlag(flag)
            setInterstitialMask0(flag)
        }
        super.onInitValue(bundle)
    }

    override fun getBinding(): ActivityProfileBinding {
        return myBinding
    }

    override fun onInitView() {
        ViewExt.setOnSingleClick(myBinding.profileAboutUs) {
            openActivity(AboutActivity::class)
        }
        // This is a plain-text share through the system chooser, so the user picks the receiving
        // app.
        ViewExt.setOnSingleClick(myBinding.profileShareUs) { view ->
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "Example Proxy - Unblock your favorite websites and applications."
            )
            intent.type = "text/plain"
            startActivity(Intent.createChooser(intent, "Share To Friends"))
        }
        ViewExt.setOnSingleClick(myBinding.profileContactUs) { view ->
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:support@mail.example\n")
            intent.putExtra(Intent.EXTRA_SUBJECT, "Contact title")
            intent.putExtra(Intent.EXTRA_TEXT, "Contact Content")
            startActivity(intent)
        }
        ViewExt.setOnSingleClick(myBinding.profilePolicy) {
            ConsentInfoActivity.start(this@ProfileActivity)
        }
        // The policy options row is always hidden on this screen.
        ViewExt.gone(myBinding.profilePolicyOptions)
    }

    /**
     * An ad loads here only when the config is enabled, after the base class has run.
     */
    override fun loadAdIfNeeded() {
        super.loadAdIfNeeded()
        if (getAdConfig().isEnabled()) {
            loadAd()
        }
    }

}
