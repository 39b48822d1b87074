/*
 * Reads an asset file whole as UTF-8 text and closes the stream even when reading fails; a missing
 * asset throws IOException.
 */
package wang.anstar.studio.libs

import android.content.Context

object ConfigFileReader {

    /**
     * The text of the asset [name] as it is; [key] is ignored, nothing is decrypted (the bundled
     * configs ship plain).
     */
    @JvmStatic
    fun read(context: Context, name: String, key: String): String =
        context.assets.open(name).bufferedReader().use { it.readText() }
}
