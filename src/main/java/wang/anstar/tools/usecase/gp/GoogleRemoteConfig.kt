package wang.anstar.tools.usecase.gp

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import wang.anstar.tools.core.remoteconfig.RemoteConfig

/**
 * The config from Google's remote config: the XML defaults at once, then what a fetch activates,
 * which getConfig answers over the defaults. Callbacks come on the main thread.
 */
class GoogleRemoteConfig(context: Context, xmlResId: Int) : RemoteConfig(context, xmlResId) {
    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var fetched: Map<String, String> = emptyMap()

    override fun load() {
        main.post { onInitSuccessCallback(true) }
        RemoteConfigFetch.fetchAndActivate(appContext) { values ->
            if (values != null) fetched = values
            main.post { onLoadedCallback(values != null, !values.isNullOrEmpty()) }
        }
    }

    override fun getConfig(key: String, clazz: Class<*>): Any? =
        fetched[key]?.let { Gson().fromJson(it, clazz) } ?: super.getConfig(key, clazz)
}
