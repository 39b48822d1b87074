// Stand-in for Google's remote config service (fetch and activate): no service is reachable
// here, so every fetch answers that nothing was fetched and the XML defaults stand.
package wang.anstar.tools.usecase.gp

import android.content.Context

object RemoteConfigFetch {
    /** Answers the fetched key/value pairs, or null when nothing was fetched. */
    fun fetchAndActivate(context: Context, onComplete: (Map<String, String>?) -> Unit) {
        onComplete(null)
    }
}
