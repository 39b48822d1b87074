/*
 * Supplies the fetch step for RemoteConfigLoader, which holds the context and the XML resource of
 * defaults; each fetch is handed to RemoteConfigFetch with the loader's appContext.
 */
package wang.anstar.tools.usecase.gp

import android.content.Context
import wang.anstar.studio.libs.RemoteConfigLoader

/**
 * The config from Google's remote config: the XML defaults at once, then what a fetch activates,
 * which getConfig answers over the defaults. Callbacks come on the main thread.
 */
class GoogleRemoteConfig(context: Context, xmlResId: Int) : RemoteConfigLoader(context, xmlResId) {
    override fun fetch(onComplete: (Map<String, String>?) -> Unit) = RemoteConfigFetch.fetchAndActivate(appContext, onComplete)
}
