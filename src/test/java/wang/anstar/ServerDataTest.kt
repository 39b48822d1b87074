/*
 * Checks the server table. getDatabase seeds it once from the servers.conf asset, and the selected
 * server always comes from its rows. A second test checks the DAO on an in-memory Room database.
 */
package wang.anstar

import androidx.room.Room
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wang.anstar.studio.libs.ProxyServerManager
import wang.anstar.studio.mobie.db.AnstarDatabase
import wang.anstar.studio.mobie.db.model.ProxyServer
import wang.anstar.tools.config.IMMKV

@RunWith(RobolectricTestRunner::class)
class ServerDataTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = AppHost.reset()

    private fun open() = with(AnstarDatabase.Companion) { getDatabase(app) }

    @Test
    fun databaseSeedsFromServersConfOnlyOnce() {
        val bundled = Gson().fromJson(app.assets.open("servers.conf").reader(), Array<ProxyServer>::class.java)
        val first = open()
        val rows = first.serverDao.getAll()
        assertEquals(bundled.map { it.name }, rows.map { it.name })
        val picked = ProxyServerManager.getSelectedServer()
        assertTrue(picked in rows)

        // The next start opens the same file: nothing is added and the pick stays.
        first.close()
        // Clearing the singleton makes open() build a new database on the same file, as a fresh
        // start would.
        AnstarDatabase.setInstance(null)
        val second = open()
        // initialize runs again on a table that already holds rows and must add none.
        second.initialize(app)
        assertEquals(rows, second.serverDao.getAll())
        assertEquals(picked, ProxyServerManager.getSelectedServer())

        // Settings lost while the table stays: one of its rows is picked.
        IMMKV.INSTANCE.clearAll()
        assertTrue(ProxyServerManager.getSelectedServer() in rows)
    }

    @Test
    fun daoBindsValuesAndAssignsIds() {
        // allowMainThreadQueries lets the DAO run on the test thread.
        val db = Room.inMemoryDatabaseBuilder(app, AnstarDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.serverDao
        val odd = ProxyServer(0, "GB", "King's Lynn", "GB 'quoted\" 1", "127.0.0.20", 443)
        // Quote characters in the values must survive binding. The id 0 given on insert comes back
        // as 1 and 2, in insert order.
        dao.insertAll(odd, odd.copy(name = "GB 2", port = 1194))
        assertEquals(2, dao.getCount())
        assertEquals(listOf(odd.copy(id = 1), odd.copy(id = 2, name = "GB 2", port = 1194)), dao.getAll())
        db.close()
    }
}
