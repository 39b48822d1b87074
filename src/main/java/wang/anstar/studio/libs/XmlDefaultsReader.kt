/*
 * Turns a defaults XML resource into a key-to-value map in insertion order. It walks the
 * pull-parser events, remembering the open tag and collecting the key and value text until each
 * entry closes.
 */
package wang.anstar.studio.libs

import android.content.Context
import org.xmlpull.v1.XmlPullParser

/** Reads a remote-config defaults XML: `<defaultsMap><entry><key/><value/></entry>…</defaultsMap>`. */
object XmlDefaultsReader {
    @JvmStatic
    fun read(context: Context, xmlResId: Int): Map<String, String> {
        val defaults = linkedMapOf<String, String>()
        context.resources.getXml(xmlResId).use { parser ->
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> value = parser.text.trim()
                    }
                    XmlPullParser.END_TAG -> {
                        // An entry with no key is dropped; an entry with no value, or with an
                        // empty value element, maps to an empty string; a repeated key keeps its
                        // first position but takes the last value, so a=1 then a=2 gives a→2.
                        if (parser.name == "entry" && key != null) defaults[key] = value ?: ""
                        if (parser.name == "entry") { key = null; value = null }
                        // Clearing the tag at every end tag keeps the whitespace between elements
                        // out of key and value.
                        tag = null
                    }
                }
                parser.next()
            }
        }
        return defaults
    }
}
