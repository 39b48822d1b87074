/*
 * Binds each ad platform's group key, which is passed to PlatformConfig, to the fully qualified
 * name of its handler class in platformName.
 */
package wang.anstar.toolx.config.platform

/** Each platform names the handler class that BaseAdHandler loads for it (a stand-in in stubs/). */
class AdMobConfig : PlatformConfig("adMob") {
    override val platformName = "wang.anstar.toolx.platform.AdMobHandler"
}

class AppLovinConfig : PlatformConfig("appLovin") {
    override val platformName = "wang.anstar.toolx.platform.AppLovinHandler"
}

class IronSourceConfig : PlatformConfig("ironSource") {
    override val platformName = "wang.anstar.toolx.platform.IronSourceHandler"
}
