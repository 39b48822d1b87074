/*
 * Base for remote-configuration sources: defaults are read once from an XML resource into a string
 * map, and getConfig parses the JSON string stored under a key into the requested class.
 * Subclasses supply load, which scheduleLoad runs on a background thread 200 ms later. Call
 * setCallbacks before that to replace the callbacks, which by default only log.
 */
package wang.anstar.tools.core.remoteconfig

import android.content.Context
import com.google.gson.Gson
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import wang.anstar.studio.libs.AdLog
import wang.anstar.studio.libs.XmlDefaultsReader

abstract class RemoteConfig(
    context:Context,
    val xmlResId:Int
) {
    val appContext:Context = context
    val logger = AdLog.create(5)


    /**
     * A single thread, so repeated scheduleLoad calls run load one after another and never at the
     * same time.
     */
    val executor: ScheduledExecutorService by lazy { Executors.newScheduledThreadPool(1) }

    val xmlDefaults: Map<String, String> by lazy { XmlDefaultsReader.read(appContext, xmlResId) }

    open fun getConfig(key:String, clazz:Class<*>):Any? {
        return parseValue(key, clazz)
    }

    fun parseValue(key: String, clazz:Class<*>): Any? {
        // A missing key passes null to Gson, which returns null.
        return Gson().fromJson(xmlDefaults[key], clazz)
    }

    open fun setCallbacks(onInitSuccess: (Boolean) -> Unit, onLoad: (Boolean, Boolean) -> Unit) {
        onLoadedCallback = onLoad
        onInitSuccessCallback = onInitSuccess
    }

    var onLoadedCallback: (Boolean, Boolean) -> Unit = { success, lastActivated ->
        logger.d("AdvertRemoteConfig onLoadedCallback 拉取配置成功")
    }

    var onInitSuccessCallback: (Boolean) -> Unit = {
        logger.d("AdvertRemoteConfig onInitSuccessCallback 初始化配置成功")
    }
    fun scheduleLoad() {
        executor.schedule(Runnable {
            loadConfig(this@RemoteConfig)
        }, 200, TimeUnit.MILLISECONDS)
    }

    abstract fun load()

    companion object {
        private fun loadConfig(config: RemoteConfig) {
            config.logger.d("Remote config load")
            config.load()
        }
    }

}
