/*
 * Process-wide view-model factory and cache. The factory is built on first use from
 * ISetupInitializer.APPLICATION, which must be set by then or access throws.
 */
package wang.anstar.tools.extends_

import androidx.lifecycle.ViewModelProvider
import wang.anstar.tools.usecase.ISetupInitializer

private val viewModelCache = hashMapOf<String, Any?>()

private val sharedViewModelFactory: ViewModelProvider.Factory by lazy {
    ViewModelProvider.AndroidViewModelFactory.getInstance(ISetupInitializer.APPLICATION)
}

fun getViewModelFactory(): ViewModelProvider.Factory {
    return sharedViewModelFactory
}

fun getViewModelCache(): HashMap<String, Any?> {
    return viewModelCache
}
