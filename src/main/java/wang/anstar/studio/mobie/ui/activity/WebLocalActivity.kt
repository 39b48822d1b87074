package wang.anstar.studio.mobie.ui.activity

import wang.anstar.studio.libs.ActivityWebLocalBinding
import wang.anstar.studio.libs.BaseWebActivity
import wang.anstar.studio.libs.NavigationBarUtil
import wang.anstar.studio.libs.clickDebounce

/**
 * 显示协议的页面
 */
class WebLocalActivity : BaseWebActivity() {

    private val binding by lazy {
        ActivityWebLocalBinding.inflate(layoutInflater)
    }

    override fun getBinding(): ActivityWebLocalBinding {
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
        // A debounced tap anywhere on the toolbar closes the page, not only the up arrow.
        toolbar.clickDebounce {
            finish()
        }
    }

    override fun onInitView() {
        val webView = binding.policyWebView
        webView.settings.javaScriptEnabled = true //支持Js
        webView.settings.defaultTextEncodingName = "utf-8" //设置编码格式
        // The policy page comes from the app's bundled assets, so it loads without network access.
        webView.loadUrl("file:///android_asset/policy.html")
    }

}
