/*
 * load reports init success at once, before anything is fetched. It then keeps any non-null answer
 * and reports the load, so getConfig gives fetched values from then on.
 */
package wang.anstar.studio.libs

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import wang.anstar.tools.core.remoteconfig.RemoteConfig

/**
 * The config from the app's own config server: the XML defaults at once, then what the server
 * answers, which getConfig answers over the defaults. Callbacks come on the main thread.
 */
open class RemoteConfigLoader(context: Context, xmlResId: Int) : RemoteConfig(context, xmlResId) {
    private val main = Handler(Looper.getMainLooper())

    /**
     * Replaced whole from the fetch callback and read on other threads; a null answer keeps the
     * previous map.
     */
    @Volatile
    private var fetched: Map<String, String> = emptyMap()

    override fun load() {
        main.post { onInitSuccessCallback(true) }
        fetch { values ->
            if (values != null) fetched = values
            // First argument: whether an answer came; second: whether it held any key.
            main.post { onLoadedCallback(values != null, !values.isNullOrEmpty()) }
        }
    }

    /** Asks the config source; answers the fetched key/value pairs, or null when nothing was fetched. */
    protected open fun fetch(onComplete: (Map<String, String>?) -> Unit) = ConfigServerClient.fetch(appContext, onComplete)

    /**
     * Fetched strings parse as JSON, so "3" read as Integer gives 3.
     */
    override fun getConfig(key: String, clazz: Class<*>): Any? =
        fetched[key]?.let { Gson().fromJson(it, clazz) } ?: super.getConfig(key, clazz)
}
