/*
 * Shows a fixed about screen. The toolbar becomes the action bar with an up arrow whose navigation
 * action closes the activity, and ImmersionBar styles the status bar. Two text views are filled
 * with constant strings.
 */
package wang.anstar.studio.mobie.ui.activity

import com.gyf.immersionbar.ImmersionBar
import wang.anstar.studio.libs.ActivityAboutBinding
import wang.anstar.studio.libs.BaseActivity
import wang.anstar.studio.libs.isNightMode
import wang.anstar.studio.libs.setNavigationAction

class AboutActivity : BaseActivity() {

    private val myBinding by lazy { ActivityAboutBinding.inflate(layoutInflater) }
    override val binding get() = myBinding

    override fun onInitToolBar() {
        myBinding.anstarToolbar.apply {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            ImmersionBar.with(this@AboutActivity, false).apply {
                statusBarDarkFont(!isNightMode(this@AboutActivity))
                titleBar(myBinding.anstarToolbar)
                fitsSystemWindows(true)
                init()
            }
            setNavigationAction {
                finish()
            }
        }
    }

    override fun onInitView() {
        // Both values are literals, so they do not follow the version or package name of the
        // installed build.
        myBinding.versionText.text = "1.1.9"
        myBinding.packageText.text = "wang.anstar.studio.mobie.pro"
    }
}
