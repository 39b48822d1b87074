/*
 * Cold-starts the app and checks that main shows the selected server's flag name, server name and
 * "Tap To Connect", with MainActivity started once. It then runs ISetupInitializer on another
 * thread with the top activity as its context.
 */
package wang.anstar

import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wang.anstar.studio.libs.CountryFlags
import wang.anstar.studio.libs.ProxyServerManager
import wang.anstar.studio.mobie.ui.activity.MainActivity
import wang.anstar.tools.usecase.ISetupInitializer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun tearDown() = AppHost.reset()

    @Test
    fun coldStartReachesMainWithTheSelectedServer() {
        val host = AppHost()
        host.launch()
        assertTrue(host.reachMain())
        val server = ProxyServerManager.getSelectedServer()
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf(CountryFlags.name(server.country), server.name, "Tap To Connect")))
        assertEquals(1, host.startedCount(MainActivity::class.java))
        // The setup reaches the Application from an activity too, whose chain ends on its base context.
        var initialized = false
        // join waits at most 5 s and the daemon flag keeps a hung thread from holding the JVM;
        // initialized turns true only if initialize returns without throwing, and join makes that
        // write visible here.
        thread(isDaemon = true) { ISetupInitializer().initialize(host.top); initialized = true }.join(5_000)
        assertTrue(initialized)
    }
}
