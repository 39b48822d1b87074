package wang.anstar.studio.mobie.ui.activity

import com.gyf.immersionbar.ImmersionBar
import wang.anstar.studio.libs.ActivityAboutBinding
import wang.anstar.studio.libs.BaseActivity
import wang.anstar.studio.libs.isNightMode
import wang.anstar.studio.libs.onNavigationClick

/**
 * Shows fixed version and package details; the app-bar styling runs before the close handler is
 * attached.
 */
class AboutActivity : BaseActivity() {

    override val myBinding by lazy { ActivityAboutBinding.inflate(layoutInflater) }

    override fun onInitToolBar() {
        myBinding.anstarToolbar.apply {
            setSupportActionBar(this)
            supportActionBar?.r(true)
            ImmersionBar.p0(this@AboutActivity, false).apply {
                g0(!isNightMode(this@AboutActivity))
                i0(myBinding.anstarToolbar)
                M(true)
                E()
            }
            onNavigationClick {
                finish()
            }
        }
    }

    override fun onInitView() {
        // Both values are fixed literals, not read from the installed package, so they must be
        // edited by hand on each release.
        myBinding.versionText.text = "1.1.9"
        myBinding.packageText.text = "wang.anstar.studio.mobie.pro"
    }
}
