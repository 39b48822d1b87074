/*
 * Shows one native ad on a full-screen or dialog-styled page, opened through start with the
 * calling screen's name as its placement. start stores the placement with ".N" added, plus a
 * dialog flag, in the intent. Both extras are read lazily: the flag picks the layout and the
 * placement becomes the activity name. The close button destroys the ad view and then finishes the
 * page.
 */
package wang.anstar.toolx.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import wang.anstar.studio.libs.ActivityAdmitFullScreenBinding
import wang.anstar.studio.libs.ActivityAdmitFullScreenDialogBinding
import androidx.viewbinding.ViewBinding
import wang.anstar.studio.libs.WindowUtils
import wang.anstar.studio.libs.clickWithDebounce
import wang.anstar.toolx.R
import wang.anstar.toolx.widgets.AdmitAdView

/**
 * 全屏原生广告页面，启动时 placement 会追加 `.N` 后缀。
 */
class AdmitFullScreenActivity : AdmitActivity() {

    private val placement by lazy {
        // Used when the page was started without a "PLACEMENT" extra.
        intent.getStringExtra("PLACEMENT") ?: "AdMitFullNativeActivity"
    }

    private val isDialogFlag by lazy {
        intent.getBooleanExtra("IS_DIALOG", false)
    }

    override fun getActivityName(): String {
        return this.placement
    }

    override val binding: ViewBinding by lazy {
        if (isDialog()) {
            ActivityAdmitFullScreenDialogBinding.inflate(layoutInflater)
        } else {
            ActivityAdmitFullScreenBinding.inflate(layoutInflater)
        }
    }

    override fun onNavigateUp() = true

    override fun onInitToolBar() {
        WindowUtils.applyStyle(this)
        findViewById<View>(R.id.closeBtn).clickWithDebounce {
            // The native view is destroyed before finish() so its ad is torn down while the view
            // is still attached.
            findViewById<AdmitAdView>(R.id.admit_native_view).destroy()
            finish()
        }
        registerBackPressed {}
    }

    override fun onInitValue(saveInstanceState: Bundle?) {
        // Set before super.onInitValue so the shared config already has these flags, with
        // interstitial preloading and native app-open off, before the base setup runs.
        applyConfig {
            canLoadOpen = true
            canLoadInterAppOpenEnable = true
            canLoadNativeAppOpenEnable = false
            forceOpenAds = false
            shouldPreloadInterstitial = false
            canLoadNativeInterAppOpenEnable = true
        }
        super.onInitValue(saveInstanceState)
        isDialog()
        setContentView(binding.root)
    }

    override val adView: AdmitAdView get() {
        return findViewById(R.id.admit_native_view)
    }

    override fun onInitEvent() {}

    fun isDialog() = isDialogFlag

    companion object {

        fun start(context: Context, placement: String, isDialog: Boolean = false) {
            context.startActivity(Intent(context, AdmitFullScreenActivity::class.java).apply {
                // For example, "MainActivity" becomes "MainActivity.N", which getActivityName then
                // returns.
                putExtra("PLACEMENT", placement + ".N")
                putExtra("IS_DIALOG", isDialog)
            })
        }
    }
}
