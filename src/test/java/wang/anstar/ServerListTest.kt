/*
 * Launches the app under Robolectric, reaches the main screen, opens the server list through the
 * server button and checks the list's grouping, ping range and match with the database rows. It
 * then picks a server other than the selected one, returns to the same main activity showing it,
 * closes the placeholder ad, and checks that while connecting the server button only toasts. Last,
 * it reinitializes MMKV and reads the stored selection and policy flag back from file. AppHost
 * carries the state across these steps.
 */
package wang.anstar

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import wang.anstar.studio.libs.CountryFlags
import wang.anstar.studio.libs.ProxyServerManager
import wang.anstar.studio.libs.R
import wang.anstar.studio.libs.ServerAdapter
import wang.anstar.studio.mobie.db.AnstarDatabase
import wang.anstar.studio.mobie.db.model.CountryServer
import wang.anstar.studio.mobie.db.model.ProxyServer
import wang.anstar.studio.mobie.ui.activity.LoadingActivity
import wang.anstar.studio.mobie.ui.activity.ProxyServersActivity
import wang.anstar.tools.config.IMMKV
import wang.anstar.tools.model.LoadingModel

@RunWith(RobolectricTestRunner::class)
class ServerListTest {
    /**
     * Runs after every test, pass or fail, so AppHost.reset is reached even when an assertion
     * throws.
     */
    @After
    fun tearDown() = AppHost.reset()

    @Test
    fun pickedServerShowsOnMainAndSurvivesARestart() {
        val host = AppHost()
        host.launch()
        assertTrue(host.reachMain())
        val main = host.top
        host.click(main.findViewById(R.id.server_btn))
        // The on-screen texts are the failure message, so a failed check shows what was displayed.
        assertTrue(host.texts().toString(), host.top is LoadingActivity && "loading latest servers..." in host.texts())
        // A lambda, not a value: host.top changes as activities switch, so each call finds the
        // recycler on whichever activity is on top at that moment.
        val list = { host.top.findViewById<RecyclerView>(R.id.servers_recycler_view) }
        // More than one child means at least the first header and one server row are laid out.
        assertTrue(host.idleUntil(10_000) { host.top is ProxyServersActivity && list().childCount > 1 })
        val screen = host.top
        // LoadingActivity handed on the caller's extras, without its loading model.
        assertTrue(screen.intent.getBooleanExtra("CONNECT", false) && !screen.intent.hasExtra(LoadingModel.KEY_LOADING))
        val rows = (list().adapter as ServerAdapter).data
        val headers = rows.filterIsInstance<CountryServer>().map { it.country }
        var group = ""
        // group holds the header last seen, so each server is checked against the header above it;
        // a row that is neither type fails the cast.
        for (row in rows) if (row is CountryServer) group = row.country else with(row as ProxyServer) {
            // US servers sit under "Recommend Servers", every other server under a header named by
            // its own country, e.g. country "DE" under "DE"; the server name labels a failure.
            assertEquals(name, if (country == "US") "Recommend Servers" else country, group)
            assertTrue(ping in 45..70)
        }
        assertEquals("Recommend Servers", headers[0])
        // No header repeats, so each country's servers form one unbroken run.
        assertEquals(headers.distinct(), headers)
        val seeded = AnstarDatabase.getInstance().serverDao.getAll()
        assertEquals(seeded.size, rows.size - headers.size)
        // With the count check above, equal sets mean the rows hold the stored servers, none
        // missing and none extra.
        assertEquals(seeded.toSet(), rows.filterIsInstance<ProxyServer>().toSet())
        assertTrue("Recommend Servers" in host.texts())

        host.click(list().getChildAt(0)) // a country header
        // A header click must leave the list open: the same activity stays on top and is not
        // finishing.
        assertTrue(host.top === screen && !screen.isFinishing)

        val before = ProxyServerManager.getSelectedServer()
        // Adapter positions map each visible child to its row; the first server that differs from
        // the current selection is taken, so the change can be seen on main.
        val row = (0 until list().childCount).map { list().getChildAt(it) }
            .first { rows[list().getChildAdapterPosition(it)].let { s -> s is ProxyServer && s != before } }
        val chosen = rows[list().getChildAdapterPosition(row)] as ProxyServer
        host.click(row)
        // Identity (===): picking returns to the main activity opened at the start, not a new one.
        assertTrue(host.idleUntil(5_000) { host.top === main })
        val mainTexts = host.texts(main.window.decorView)
        assertTrue(mainTexts.toString(), mainTexts.containsAll(listOf(CountryFlags.name(chosen.country), chosen.name)))

        // Main connects to it after its splash ad; while connecting the server button only toasts.
        assertTrue(host.tap("Close"))
        assertTrue(host.idleUntil(1_000) { "Connecting" in host.texts() })
        host.waitOutDebounce()
        host.click(main.findViewById(R.id.server_btn))
        assertEquals("Connecting,wait...", ShadowToast.getTextOfLatestToast())
        // LoadingActivity was started only by the first server-button click; the second, while
        // connecting, opened nothing.
        assertEquals(1, host.startedCount(LoadingActivity::class.java))

        // Restart: a new store object reads the settings file afresh.
        MMKV.initialize(host.app)
        val store = IMMKV.openStore()
        // An absent key gives "", which Gson turns into null, so this fails unless the picked
        // server was saved as JSON.
        assertEquals(chosen, Gson().fromJson(store.decodeString("server.selected", ""), ProxyServer::class.java))
        // The false default means the key must be on file as true.
        assertTrue(store.decodeBool("policy.accepted", false))
    }
}
