/*
 * getIdentifier gives 0 when the device lacks the framework resource, and the answer is then false
 * without a read.
 */
package wang.anstar.studio.libs

import android.content.Context

object NavigationBarUtil {
    /** Whether the device shows an on-screen navigation bar, from the system's config_showNavigationBar. */
    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean {
        val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id != 0 && context.resources.getBoolean(id)
    }
}
