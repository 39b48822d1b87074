/*
 * Lists the platform groups to start, makes each group's handler and declares what the app
 * supplies to the ad library.
 */
package wang.anstar.studio.libs

import wang.anstar.toolx.config.platform.PlatformConfig
import wang.anstar.toolx.handler.BaseAdHandler

/** The platform groups the app starts; each needs a config from its PlatformProvider. */
object AdGroups {
    /**
     * JvmField makes this a plain static field for Java callers; ironSource is not in the list.
     */
    @JvmField
    val activeGroups: Array<String> = arrayOf("adMob", "appLovin")
}

/** Makes the handler of one platform group (AdMit.init takes its constructor). */
class AdSdkFactory {
    /**
     * Passes on whatever createHandler returns, null included.
     */
    fun create(group: String): BaseAdHandler? = BaseAdHandler.createHandler(group)
}

/** The app side of the ad library: it owns the platform configs AdMit fills and uses. */
interface PlatformProvider {
    fun getVersion(): Int

    fun getPlatformConfig(group: String): PlatformConfig?

    /** Drops what the app derived from the previous config; called before a fetched config applies. */
    fun reset()
}
