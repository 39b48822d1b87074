/*
 * Wraps android.util.Log with one fixed tag per instance; d writes at debug level and warn at
 * warning level.
 */
package wang.anstar.studio.libs

import android.util.Log

/** The ad library's logger; each creator passes its own code, which ends the log tag ("AdMit-5"). */
class AdLog private constructor(private val tag: String) {

    fun d(message: String) {
        Log.d(tag, message)
    }

    fun warn(message: String) {
        Log.w(tag, message)
    }

    companion object {
        @JvmStatic
        fun create(code: Int): AdLog = AdLog("AdMit-$code")
    }
}
