/*
 * Looks up or creates the VMStore for key in the shared cache, registers the calling activity as
 * one of its hosts, and returns a lazy view model backed by that store.
 */
package wang.anstar.tools.extends_

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy

/**
 * A view model shared by every screen that asks with the same [key]: the VMStore cached under the
 * key holds it, and is cleared after the last registered screen is destroyed.
 */
inline fun <reified VM : ViewModel> ComponentActivity.shareViewModels(key: String): Lazy<VM> {
    val store: VMStore = (if (key in getViewModelCache()) {
        getViewModelCache()[key]
    } else {
        getViewModelCache()[key] = VMStore()
        getViewModelCache()[key]
    } as VMStore).apply {
        // Registration happens now, when this function runs, not on first access of the lazy
        // value.
        register(this@shareViewModels)
    }
    // ViewModelLazy keys each model by its class, so different VM classes asked for under one key
    // sit side by side in the same store.
    return ViewModelLazy(VM::class, { store.viewModelStore }, { getViewModelFactory() })
}
