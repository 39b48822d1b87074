// Stand-in for Google's user-consent service (its consent status and the user's answer): no
// service is asked; consent counts as required until the user answers, and the answer is kept in
// the app's settings store.
package wang.anstar.toolx.cmp

import wang.anstar.tools.config.IMMKV

object ConsentInformation {
    const val REQUIRED = 2
    const val OBTAINED = 3

    private val store get() = IMMKV.INSTANCE

    val consentStatus: Int
        get() = store.decodeInt("consent.status", REQUIRED)

    /** The user agreed to personalised ads (false before an answer). */
    val isGranted: Boolean
        get() = store.decodeBool("consent.granted", false)

    /** When the user answered (System.currentTimeMillis), 0 before an answer. */
    val answeredAt: Long
        get() = store.decodeString("consent.time", "0").toLong()

    fun answer(granted: Boolean) {
        store.encode("consent.status", OBTAINED)
        store.encode("consent.granted", granted)
        store.encode("consent.time", System.currentTimeMillis().toString())
    }
}
