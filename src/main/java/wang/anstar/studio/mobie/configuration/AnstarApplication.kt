/*
 * Configures app startup: it sets up the proxy server, starts an install-referrer connection and
 * hands ProxyServerManager's theme lookup to Configs. It then sets the AdMit SDK's options before
 * init and picks one of three start paths. The local-config path starts AdMit directly, while the
 * other two give AdMit a loader lambda backed by either RemoteConfigLoader or GoogleRemoteConfig.
 * The class also acts as the PlatformProvider passed to AdMit's start calls.
 */
package wang.anstar.studio.mobie.configuration

import wang.anstar.studio.libs.AdAnalytics
import wang.anstar.studio.libs.AdGroups
import wang.anstar.studio.libs.AdInitCallback
import wang.anstar.studio.libs.AdSdkFactory
import wang.anstar.studio.libs.BaseApplication
import wang.anstar.studio.libs.PlatformProvider
import wang.anstar.studio.libs.ProxyServerManager
import wang.anstar.studio.libs.ReferrerClient
import wang.anstar.studio.libs.RemoteConfigIds
import wang.anstar.studio.libs.RemoteConfigLoader
import wang.anstar.studio.mobie.ui.activity.WelcomeProxyActivity
import wang.anstar.tools.config.Configs
import wang.anstar.tools.config.InstallReferrerListener
import wang.anstar.tools.core.ForegroundCallbacks
import wang.anstar.tools.usecase.gp.GoogleRemoteConfig
import wang.anstar.toolx.AdMit
import wang.anstar.toolx.config.AdvertConfig
import wang.anstar.toolx.config.info.ol.OLConfigInfo
import wang.anstar.toolx.config.platform.PlatformConfig

class AnstarApplication : BaseApplication(), PlatformProvider {


    override fun getVersion(): Int {
        return 0
    }

    /**
     * Only the keys "adMob" and "appLovin" resolve to a config from AdvertConfig.enableConfig; any
     * other group, including a misspelled key, yields null.
     */
    override fun getPlatformConfig(group: String): PlatformConfig? {
        return when (group) {
            "adMob" -> AdvertConfig.enableConfig.adMobConfig
            "appLovin" -> AdvertConfig.enableConfig.appLovinConfig
            else -> null
        }
    }

    override fun reset() {

    }

    override fun onCreate() {
        super.onCreate()
        ProxyServerManager.setup(this)
        val referrerClient = ReferrerClient.create(this)
        // The listener receives the same client instance it is registered on, together with the
        // shared Configs instance.
        referrerClient.startConnection(InstallReferrerListener(referrerClient, Configs.getInstance(this)))
        Configs.getInstance(this).setThemeResolver(ProxyServerManager::getThemeStyle)
        // All AdMit setters run before AdMit.init, and init runs before any start call below.
        AdMit.setAppName("Anstar")
        AdMit.setGoogle(Configs.getInstance(this).isGoogle())
        AdMit.setDays(365)
        AdMit.setActiveGroups(*AdGroups.activeGroups)
        AdMit.init(applicationContext, ::AdSdkFactory)
        // Branches are checked in order: local config first, then custom remote config, otherwise
        // the GoogleRemoteConfig path.
        if (AdMit.useLocalConfig()) {
            AdAnalytics.launch(this, Configs.getInstance(this).getRemoteConfig())
            AdMit.start(this, this, WelcomeProxyActivity::class.java)
        } else if (AdMit.useCustomRemoteConfig()) {
            AdAnalytics.launch(applicationContext, Configs.getInstance(this).getRemoteConfig())
            // The first callback passes the "admit_config" value with false. The second passes it
            // again with true only when success and lastActivated are both true, so a failed or
            // non-activating fetch produces no second call.
            AdMit.startWithConfigLoader(this, this, WelcomeProxyActivity::class.java) { onOLConfigLoaded ->
                RemoteConfigLoader(applicationContext, RemoteConfigIds.remote_config_release).apply {
                    setCallbacks(
                        { onOLConfigLoaded(getConfig("admit_config", OLConfigInfo::class.java) as OLConfigInfo?, false) },
                        { success, lastActivated ->
                            if (success && lastActivated) onOLConfigLoaded(getConfig("admit_config", OLConfigInfo::class.java) as OLConfigInfo?, true)
                        }
                    )
                    // Runs after setCallbacks so both callbacks are set before loading is
                    // scheduled.
                    scheduleLoad()
                }
            }
        } else {
            // This branch is reached only after useCustomRemoteConfig() returned false, so false
            // is what gets passed here.
            AdAnalytics.init(this, AdMit.useCustomRemoteConfig(), AdInitCallback())
            AdAnalytics.setProperty("Anstar_Google", if (Configs.getInstance(this).isGoogle()) "GOOGLE" else "UNGOOGLE")
            // Same callback contract as the custom branch, but backed by GoogleRemoteConfig.
            AdMit.startWithConfigLoader(this, this, WelcomeProxyActivity::class.java) { onOLConfigLoaded ->
                GoogleRemoteConfig(applicationContext, RemoteConfigIds.remote_config_release).apply {
                    setCallbacks(
                        { onOLConfigLoaded(getConfig("admit_config", OLConfigInfo::class.java) as OLConfigInfo?, false) },
                        { success, lastActivated ->
                            if (success && lastActivated) onOLConfigLoaded(getConfig("admit_config", OLConfigInfo::class.java) as OLConfigInfo?, true)
                        }
                    )
                    scheduleLoad()
                }
            }
        }
        // Runs after whichever start branch was taken.
        ForegroundCallbacks.getInstance().register(this, WelcomeProxyActivity::class.java)
    }
}
