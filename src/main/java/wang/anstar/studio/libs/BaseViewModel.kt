package wang.anstar.studio.libs

import android.app.Application
import android.content.ContextWrapper
import androidx.lifecycle.AndroidViewModel

/** A ViewModel that holds the application. */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /** The application, wrapped: its baseContext is the application itself. */
    fun getAppContext(): ContextWrapper = ContextWrapper(getApplication<Application>())
}
