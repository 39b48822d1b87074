// Stand-in for the app's own config server: no server is reachable here, so every fetch answers
// that nothing was fetched and the XML defaults stand.
package wang.anstar.studio.libs

import android.content.Context

object ConfigServerClient {
    /** Answers the fetched key/value pairs, or null when nothing was fetched. */
    fun fetch(context: Context, onComplete: (Map<String, String>?) -> Unit) {
        onComplete(null)
    }
}
