/*
 * Checks Main's dialogs and two widgets. The first test connects, then opens a fresh Main on top
 * each time and reads which DialogFragment it shows and its first two texts, changing settings
 * between starts. The other tests drive RattingDialog in a bare activity and AboutActivity
 * directly.
 */
package wang.anstar

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import wang.anstar.studio.libs.R
import wang.anstar.studio.mobie.ui.activity.AboutActivity
import wang.anstar.studio.mobie.ui.activity.HistoryActivity
import wang.anstar.studio.mobie.ui.activity.MainActivity
import wang.anstar.tools.config.Configs
import wang.anstar.tools.widgets.RattingDialog
import wang.anstar.tools.widgets.ratingbar.RotationRatingBar

@RunWith(RobolectricTestRunner::class)
class MainDialogsTest {
    @After
    fun tearDown() = AppHost.reset()

    @Test
    fun mainShowsOneSettingsDialogAtATimeAndItKeepsTheBoostDialogAway() {
        val host = AppHost()
        val configs = Configs.getInstance(host.app)
        host.launch()
        assertTrue(host.reachMain())
        host.click((host.top as MainActivity).binding.connectView)
        assertTrue(host.idleUntil(30_000) { host.top is HistoryActivity })
        // A Main opened while connected offers the boost unless one of its own dialogs shows.
        fun mainShows(): List<String?> {
            val main = host.start(Intent(host.app, MainActivity::class.java)) as MainActivity
            // Lists the tags of the DialogFragments first, then the first two visible texts of the
            // front window.
            return main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().map { it.tag } + host.texts().take(2)
        }
        repeat(3) { configs.init() }
        // setSwitches waits for the config loader so its late apply cannot overwrite these
        // switches.
        host.setSwitches("upgrade.home" to true, "policy.home" to true)
        // With both switches on, the upgrade dialog comes first. After Later, each new Main shows
        // the next dialog: rating, then policy, one at a time.
        assertEquals(listOf("upgradeDialog", "New Version", "A new version is available. Upgrade now for the latest improvements."), mainShows())
        assertTrue(host.tap("Later"))
        host.idle(100)
        assertFalse(configs.shouldShowUpgrade(false))
        assertEquals(listOf("rattingDialog", "Enjoying the app? Rate us!"), mainShows())
        // Child 3 is the fourth star, which gives a rating of 4.
        host.click(host.dialog()!!.findViewById<RotationRatingBar>(R.id.simpleRatingBar).getChildAt(3))
        assertEquals(4f, configs.getRating())
        assertEquals(listOf("policyDialog", "Privacy Policy", "Your privacy matters to us. The app does not keep logs of your browsing activity."), mainShows())
        host.setSwitches("policy.home" to false)
        // With the policy switch off and no settings dialog left, the boost dialog shows; its
        // first texts are Close and its title.
        assertEquals(listOf("Close", "Connection Booster"), mainShows())
    }

    @Test
    fun ratingBarKeepsItsRatingAcrossARecreate() {
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // showNow commits at once, so the dialog already exists when bar() looks it up.
        RattingDialog().showNow(first.get().supportFragmentManager, "rating")
        fun bar(activity: AppCompatActivity) = (activity.supportFragmentManager.findFragmentByTag("rating") as RattingDialog)
            .requireDialog().findViewById<RotationRatingBar>(R.id.simpleRatingBar)
        bar(first.get()).rating = 3f
        // Saved through a Parcel, as when Android recreates the screen in a new process.
        val state = Bundle().also { first.saveInstanceState(it) }
        // setDataPosition(0) rewinds the parcel so readBundle reads from the start.
        val parcel = Parcel.obtain().apply { writeBundle(state); setDataPosition(0) }
        val second = Robolectric.buildActivity(AppCompatActivity::class.java).setup(parcel.readBundle(javaClass.classLoader))
        assertEquals(3f, bar(second.get()).rating)
    }

    @Test
    fun doubleBackToastsOnceAndFinishesOnASecondPress() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Two calls in a row, with no time between them, fall within any double-press window.
        about.doubleBackToFinish()
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(about.isFinishing)
        about.doubleBackToFinish()
        assertTrue(about.isFinishing)
    }
}
