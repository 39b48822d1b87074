/*
 * Walks the profile menu and the privacy-policy path from a real launch through AppHost, with a
 * new host for each test instance. toMain answers consent and closes ads until Main is in front,
 * either bare or with a given text showing. The second test turns on policy.home before launch, so
 * the start goes through PolicyActivity.
 */
package wang.anstar

import android.content.Intent
import android.text.Spannable
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wang.anstar.studio.libs.R
import wang.anstar.studio.mobie.ui.activity.AboutActivity
import wang.anstar.studio.mobie.ui.activity.HistoryActivity
import wang.anstar.studio.mobie.ui.activity.MainActivity
import wang.anstar.studio.mobie.ui.activity.PolicyActivity
import wang.anstar.studio.mobie.ui.activity.ProfileActivity
import wang.anstar.studio.mobie.ui.activity.QuoteActivity
import wang.anstar.studio.mobie.ui.activity.WebLocalActivity
import wang.anstar.studio.mobie.ui.activity.WelcomeProxyActivity
import wang.anstar.tools.config.Configs
import wang.anstar.toolx.activities.AdmitFullScreenActivity
import wang.anstar.toolx.cmp.ui.ConsentInfoActivity

@RunWith(RobolectricTestRunner::class)
class ProfilePolicyTest {
    @After
    fun tearDown() = AppHost.reset()

    private val host = AppHost()

    /** Answers the consent screen and closes the ads until Main shows with [text] in front. */
    private fun toMain(text: String? = null) = assertTrue(host.idleUntil(60_000) {
        // || stops at the first part that holds: a Close tap, else Main already on top, else an
        // Agree tap. So at most one tap happens per step.
        host.tap("Close") || host.top is MainActivity || host.tap("Agree")
        // && binds before ||. With text null, Main must have no dialog; otherwise the text must
        // show, with or without a dialog.
        host.top is MainActivity && (text == null && host.dialog() == null || host.texts().contains(text))
    })

    @Test
    fun profileAboutShareContactPolicyAndQuoteOpenFromMain() {
        host.launch()
        toMain()
        val toolbar = host.top.findViewById<Toolbar>(R.id.anstar_toolbar)
        // The toolbar's first ImageButton is the one tapped to open the profile.
        host.click((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton })
        val profile = host.top as ProfileActivity
        assertFalse(host.texts().contains("Policy Options"))
        assertTrue(host.tap("About Us"))
        assertTrue(host.top is AboutActivity)
        assertTrue(host.texts().containsAll(listOf("1.1.9", "wang.anstar.studio.mobie.pro")))
        host.back()
        assertTrue(host.tap("Share Us"))
        // Share and Contact leave the app, so their intents are read from systemIntents and not
        // from the stack.
        val share = host.systemIntents.last()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Unblock"))
        assertTrue(host.tap("Contact Us"))
        assertEquals(Intent.ACTION_SENDTO, host.systemIntents.last().action)
        assertEquals("mailto", host.systemIntents.last().data!!.scheme)
        assertTrue(host.tap("Privacy Settings"))
        assertTrue(host.top is ConsentInfoActivity)
        host.back()
        assertTrue(host.top === profile)
        host.back()
        // Leaving the profile brings up a full-screen ad before Main, and by then the profile is
        // destroyed.
        assertTrue(host.top is AdmitFullScreenActivity && profile.isDestroyed)
        assertTrue(host.idleUntil(10_000) { host.tap("Close"); host.top is MainActivity })
        assertTrue(host.texts().toString(), host.tap("Quote"))
        assertTrue(host.top is QuoteActivity)
        host.back()
        assertTrue(host.tap("History"))
        assertTrue(host.idleUntil(10_000) { host.tap("Close"); host.top is HistoryActivity })
    }

    @Test
    fun freshStartPassesThePolicyWhoseLinkShowsThePageAndMainsDialogReopensIt() {
        // Set before launch, once the config loader has delivered, so the start honors it.
        host.setSwitches("policy.home" to true)
        host.launch()
        // Consent and the splash lead to the policy screen, not to Main.
        assertTrue(host.idleUntil(60_000) { host.top is PolicyActivity || host.tap("Close") || host.tap("Agree"); host.top is PolicyActivity })
        assertEquals(0, host.startedCount(MainActivity::class.java))
        val policy = host.top as PolicyActivity
        assertTrue(host.texts().contains("Please read our Privacy Policy before using the app."))
        val content = policy.findViewById<TextView>(R.id.policy_context)
        (content.text as Spannable).getSpans(0, content.text.length, ClickableSpan::class.java)[0].onClick(content)
        host.idle()
        assertTrue(host.top is WebLocalActivity)
        val web = host.top.findViewById<WebView>(R.id.policyWebView)
        assertEquals("file:///android_asset/policy.html", shadowOf(web).lastLoadedUrl)
        // The asset opens and its first byte is positive, so the page has content.
        assertTrue(host.app.assets.open("policy.html").use { it.read() } > 0)
        host.back()
        assertTrue(host.tap("Agree"))
        assertTrue(Configs.getInstance(host.app).isPolicyAccepted())
        assertTrue(host.top is WelcomeProxyActivity)
        // Main, reached with the policy accepted, offers the policy again through its dialog.
        toMain("Privacy Policy")
        // After the back key over Main's policy dialog, Agree opens a fresh PolicyActivity.
        host.back()
        assertTrue(host.tap("Agree"))
        assertTrue(host.top is PolicyActivity && host.top !== policy)
    }
}
