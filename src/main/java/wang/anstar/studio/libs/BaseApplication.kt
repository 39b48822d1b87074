/*
 * Starts the ISetupInitializer component through AndroidX App Startup right after the base
 * Application setup; AppInitializer runs a component at most once per process.
 */
package wang.anstar.studio.libs

import android.app.Application
import androidx.startup.AppInitializer
import wang.anstar.tools.usecase.ISetupInitializer

/** The app's Application base: sets up the settings stores (ISetupInitializer) before anything reads them. */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppInitializer.getInstance(this).initializeComponent(ISetupInitializer::class.java)
    }
}
