// Stand-in for Google's analytics service the app reports to: nothing is sent; the user
// properties are kept in memory and every call is logged locally.
package wang.anstar.studio.libs

import android.content.Context
import android.util.Log

object AdAnalytics {
    private const val TAG = "AdAnalytics"

    /** The user properties set so far. */
    val properties = linkedMapOf<String, String>()

    fun launch(context: Context, userProperties: Map<String, String>) {
        properties += userProperties
        Log.d(TAG, "launch ${context.packageName} $userProperties")
    }

    /** Starts analytics; the listener hears the result under the group "analytics". */
    fun init(context: Context, customRemoteConfig: Boolean, callback: AdInitCallback) {
        Log.d(TAG, "init ${context.packageName} customRemoteConfig=$customRemoteConfig")
        callback.onInitFinished("analytics", true, "local")
    }

    fun setProperty(name: String, value: String) {
        properties[name] = value
        Log.d(TAG, "property $name=$value")
    }
}
