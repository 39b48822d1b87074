/*
 * Shows the bundled policy HTML file from the app assets in a WebView with JavaScript enabled and
 * UTF-8 as the default text encoding. The toolbar setup matches the other screens, but here any
 * tap on the toolbar closes the page through a debounced click.
 */
package wang.anstar.studio.mobie.ui.activity

import com.gyf.immersionbar.ImmersionBar
import wang.anstar.studio.libs.ActivityWebLocalBinding
import wang.anstar.studio.libs.BaseWebActivity
import wang.anstar.studio.libs.NavigationBarUtil
import wang.anstar.studio.libs.clickWithDebounce

/**
 * 显示协议的页面
 */
class WebLocalActivity : BaseWebActivity() {

    override val binding by lazy {
        ActivityWebLocalBinding.inflate(layoutInflater)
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
        // The debounced listener is on the whole toolbar, not just the navigation icon, so a tap
        // anywhere on it finishes the page.
        toolbar.clickWithDebounce {
            finish()
        }
    }

    override fun onInitView() {
        val webView = binding.policyWebView
        webView.settings.javaScriptEnabled = true //支持Js
        webView.settings.defaultTextEncodingName = "utf-8" //设置编码格式
        // The android_asset path reads policy.html from the APK's assets folder, so the page loads
        // without network access.
        webView.loadUrl("file:///android_asset/policy.html")
    }

}
