/*
 * Shows the policy text with clickable links and an agree button. Agreeing stores the acceptance
 * in configs and opens WelcomeProxyActivity. The toolbar navigation action and the back press both
 * end the whole process with exitProcess(0). onInitView rewrites the link spans before the user
 * can tap them.
 */
package wang.anstar.studio.mobie.ui.activity

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import kotlin.system.exitProcess
import wang.anstar.studio.libs.ActivityPolicyBinding
import wang.anstar.studio.libs.BindingActivity
import wang.anstar.studio.libs.configs
import wang.anstar.studio.libs.isNightMode
import wang.anstar.studio.libs.setNavigationAction
import wang.anstar.tools.widgets.NoLineUrlSpan

class PolicyActivity : BindingActivity() {

    override val binding by lazy { ActivityPolicyBinding.inflate(layoutInflater) }

    override fun onInitToolBar() {
        val bar = binding.anstarToolbar
        val toolBar = ImmersionBar.with(this, false)
        toolBar.statusBarDarkFont(!isNightMode(this))
        toolBar.titleBar(bar)
        toolBar.fitsSystemWindows(true)
        toolBar.init()
        bar.setNavigationAction { exitProcess(0) }
        registerBackPressed { exitProcess(0) }
    }

    override fun onInitView() {
        // Without LinkMovementMethod, taps on the spans set below would not reach their click
        // handlers.
        binding.policyContent.movementMethod = LinkMovementMethod.getInstance()
        binding.policyAgree.setOnClickListener { onAgreeClick(it) }
        // Swap the URL spans for underline-free spans that open in WebLocalActivity
        if (binding.policyContent.text is Spannable) {
            val spannable = binding.policyContent.text as Spannable
            // Text that is not Spannable keeps its original links. With no URLSpan, the array is
            // empty and nothing changes.
            val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
            for (span in spans) {
                // Start and end are read before removeSpan, since a detached span reports -1 for
                // both.
                val spanStart = spannable.getSpanStart(span)
                val spanEnd = spannable.getSpanEnd(span)
                spannable.removeSpan(span)
                val url = span.url
                spannable.setSpan(
                    NoLineUrlSpan(this, url, WebLocalActivity::class.java),
                    spanStart,
                    spanEnd,
                    0
                )
            }
        }
    }

    private fun onAgreeClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The flag is saved before navigation; this screen is not finished here.
        configs.setPolicyAccepted(true)
        toActivity(WelcomeProxyActivity::class)
    }

}
