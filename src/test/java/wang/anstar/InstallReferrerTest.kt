/*
 * Feeds the app's install-referrer listener one store answer at a time and checks the channel and
 * referrer it stores in Configs, shown as "channel|referrer".
 */
package wang.anstar

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wang.anstar.studio.libs.ReferrerClient
import wang.anstar.tools.config.Configs
import wang.anstar.tools.config.IMMKV
import wang.anstar.tools.config.InstallReferrerListener

@RunWith(RobolectricTestRunner::class)
class InstallReferrerTest {
    @After
    fun tearDown() = AppHost.reset()

    @Test
    fun listenerStoresTheChannelAndReferrerFromTheStoreAnswer() {
        val app = RuntimeEnvironment.getApplication()
        val configs = Configs.getInstance(app)
        // The app's start asked the store: no referrer (an organic install).
        assertEquals("|UN_STRING", "${configs.channel}|${configs.referrer}")
        fun answer(code: Int, referrer: String = ""): String {
            // Clears stored settings so each answer starts from empty. The values are read right
            // after startConnection, so the listener must have run by then.
            IMMKV.INSTANCE.clearAll()
            ReferrerClient.setResponse(app, code, referrer)
            val client = ReferrerClient.create(app)
            client.startConnection(InstallReferrerListener(client, configs))
            return "${configs.channel}|${configs.referrer}"
        }
        assertEquals("fb4a|utm_source=fb4a", answer(0, "utm_source=fb4a"))
        assertEquals("fb4b|utm_source=business.facebook.com", answer(0, "utm_source=business.facebook.com"))
        assertEquals("|utm_source=google-play", answer(0, "utm_source=google-play"))
        // 11 + 49 = 60 characters: the channel becomes admit and only the first 48 characters are
        // kept.
        val long = "utm_source=" + "x".repeat(49)
        assertEquals("admit|${long.take(48)}", answer(0, long))
        // Non-zero codes store a code name as the referrer, or an empty referrer for 3, with no
        // channel.
        assertEquals("|SERVICE_UNAVAILABLE", answer(1))
        assertEquals("|NOT_SUPPORTED", answer(2))
        assertEquals("|", answer(3))
    }
}
