/*
 * Checks ConfigParser on text: parse() reads a config and converts it to a profile.
 */
package wang.anstar

import java.io.File
import java.io.StringReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import wang.anstar.vnsdk.core.ConfigParser

class ConfigParserTest {
    private fun parse(text: String) = ConfigParser().apply { parseConfig(StringReader(text)) }.convertProfile()

    @Test
    fun theBundledTemplateFilledWithAServerGivesItsProfile() {
        // The bundled asset is a format template. Filling its placeholders with a host and a port
        // must give a UDP tun profile with CA content.
        val profile = parse(String.format(File("src/main/assets/anstar.conf").readText(), "127.0.0.3", 1194))
        assertEquals(listOf("127.0.0.3", 1194, "udp", "tun"), listOf(profile.mServerName, profile.mServerPort, profile.mProto, profile.mDev))
        assertEquals(true, profile.mCaContent?.isNotBlank())
    }

    @Test
    fun badConfigsFailWithConfigParseError() {
        // The inputs are an unclosed <ca> block, a port with no value, non-numeric ports and a
        // config with no remote line. Each input string also serves as the assertion message.
        listOf("remote h 1\n<ca>\nx", "remote h\nport", "remote h 1a", "port x\nremote h", "proto udp\nport 1194").forEach {
            assertThrows(it, ConfigParser.ConfigParseError::class.java) { parse(it) }
        }
    }
}
