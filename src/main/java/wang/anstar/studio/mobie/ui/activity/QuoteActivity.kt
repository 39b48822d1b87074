package wang.anstar.studio.mobie.ui.activity

import android.os.Bundle
import wang.anstar.studio.libs.ActivityQuoteBinding
import wang.anstar.studio.libs.BaseActivity
import wang.anstar.studio.libs.NavigationBarUtil
import wang.anstar.studio.libs.SecretKeyProvider

class QuoteActivity : BaseActivity() {

    private val binding by lazy {
        ActivityQuoteBinding.inflate(layoutInflater)
    }

    override fun getBinding(): ActivityQuoteBinding {
        return binding
    }

    override fun onInitToolBar() {
        val toolbar = binding.anstarToolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val bar = com.gyf.immersionbar.c.p0(this, false)
        bar.g0(!NavigationBarUtil.hasNavigationBar(this))
        bar.i0(toolbar)
        bar.M(true)
        bar.E()
        // Up navigation shows an ad before the page closes.
        setNavigationClick {
            this.showAd()
            finish()
        }
    }

    override fun onInitValue(savedInstanceState: Bundle?) {
        applyConfig {
            setInterstitialMask0(it)
        }
        super.onInitValue(savedInstanceState)
    }

    /**
     * This page has no views to set up.
     */
    override fun onInitView() {}

    /**
     * The base refresh always runs; the interstitial is loaded only when isPremium() returns true.
     */
    override fun onAdRefresh() {
        super.onAdRefresh()
        if (SecretKeyProvider.getInstance(this).isPremium()) {
            loadInterstitial()
        }
    }
}
