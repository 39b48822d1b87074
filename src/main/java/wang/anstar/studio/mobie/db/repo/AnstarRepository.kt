/*
 * Loads stored proxy servers off the main thread and prepares them for display. A lazily created
 * single instance wraps the database's server DAO, and init only sets the initialized flag.
 * selectAll reads every row, marks as used the one whose id equals ProxyServerManager.model's id,
 * and hands back the list as Result.success through fire.
 */
package wang.anstar.studio.mobie.db.repo

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import wang.anstar.studio.libs.ProxyServerManager
import wang.anstar.studio.libs.ServerDao
import wang.anstar.studio.mobie.db.AnstarDatabase
import wang.anstar.studio.mobie.db.model.ProxyServer
import wang.anstar.tools.core.AbsRepository

class AnstarRepository(private val serverDao: ServerDao) : AbsRepository() {

    override val initialized = AtomicBoolean(false)

    override fun init(context: Context) {
        initialized.getAndSet(true)
    }

    // Marks the server in use and assigns each server a random display ping
    fun selectAll() = fire(Dispatchers.IO) {
        val list: List<ProxyServer> = serverDao.getAll()
        for (server in list) {
            server.used = ProxyServerManager.model.id == server.id
            // IntRange is inclusive, so each ping falls between 45 and 70, and every call replaces
            // the previous value.
            server.ping = IntRange(45, 70).random()
        }
        Result.success(list)
    }

    companion object {

        private var instance: AnstarRepository? = null

        fun getInstance(context: Context): AnstarRepository {
            var repo = instance
            if (repo == null) {
                repo = AnstarRepository(with(AnstarDatabase.Companion) { getDatabase(context).getServerDao() })
                repo.init(context)
                instance = repo
            }
            return repo
        }
    }
}
