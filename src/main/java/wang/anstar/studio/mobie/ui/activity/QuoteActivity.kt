/*
 * Shows a static quote page with the same toolbar and immersive status bar setup as the other
 * activities. It sets its interstitial mask config before base initialization. On each ad refresh
 * it preloads an interstitial, but only for premium users. onInitView is empty, so the page shows
 * only what the layout itself declares.
 */
package wang.anstar.studio.mobie.ui.activity

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import wang.anstar.studio.libs.ActivityQuoteBinding
import wang.anstar.studio.libs.BaseActivity
import wang.anstar.studio.libs.NavigationBarUtil
import wang.anstar.studio.libs.configs
import wang.anstar.studio.libs.setNavigationAction

class QuoteActivity : BaseActivity() {

    override val binding by lazy {
        ActivityQuoteBinding.inflate(layoutInflater)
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
        // Back navigation shows an interstitial before finishing.
        toolbar.setNavigationAction {
            this.showInterstitial()
            finish()
        }
    }

    override fun onInitValue(savedInstanceState: Bundle?) {
        // Applied ahead of the base onInitValue so the config is in place when base initialization
        // runs.
        applyConfig {
            setInterstitialReallyMask0(it)
        }
        super.onInitValue(savedInstanceState)
    }

    override fun onInitView() {}

    override fun onAdRefresh() {
        super.onAdRefresh()
        // Non-premium users get only the base refresh and no interstitial preload.
        if (configs.isPremium()) {
            loadInterstitial()
        }
    }
}
