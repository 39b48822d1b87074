/*
 * Keeps the current server as JSON in Configs, and the protocol as an int there. setup must run
 * first, since every read goes through the application it stores.
 */
package wang.anstar.studio.libs

import android.app.Application
import com.google.gson.Gson
import wang.anstar.studio.mobie.db.AnstarDatabase
import wang.anstar.studio.mobie.db.model.ProxyServer
import wang.anstar.tools.config.Configs

/**
 * The one current server (selected, current and [model] are the same value, kept as JSON in
 * Configs) and the connection protocol.
 */
object ProxyServerManager {

    /**
     * Unset until setup; any earlier use throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Application
    private val gson = Gson()
    private val configs: Configs get() = Configs.getInstance(application)

    fun setup(app: Application) {
        application = app
    }

    /** The current server. */
    val model: ProxyServer get() = getSelectedServer()

    /** Before the first pick, the database is seeded, which picks a random server. */
    fun getSelectedServer(): ProxyServer {
        // When no server is stored yet, one comes from the table; an empty table makes random
        // throw NoSuchElementException.
        if (configs.getSelectedServer().isEmpty()) {
            // Kotlin reads the Java field Companion only where a value is expected.
            val database = with(AnstarDatabase.Companion) { getDatabase(application) }
            // A table seeded earlier picks nothing on this call, so one of its rows is picked here.
            if (configs.getSelectedServer().isEmpty()) setCurrentServer(database.getServerDao().getAll().random())
        }
        // Each call parses a fresh object, so changes to it are lost until it is passed to
        // setSelectedServer.
        return gson.fromJson(configs.getSelectedServer(), ProxyServer::class.java)
    }

    fun setSelectedServer(server: ProxyServer) {
        configs.setSelectedServer(gson.toJson(server))
    }

    fun setCurrentServer(server: ProxyServer) = setSelectedServer(server)

    /** Keeps [server] as the current server, marked as used (the last one connected). */
    fun recordServer(server: ProxyServer) {
        // used is set on the caller's object as well as in the stored copy.
        server.used = true
        setSelectedServer(server)
    }

    fun getProtocol(): Int = configs.getProtocol()

    fun setProtocol(protocol: Int) {
        configs.setProtocol(protocol)
    }

    fun getThemeStyle(): Int = R.style.AppTheme
}
