/*
 * Wraps MutableLiveData so that a single update call works from any thread.
 */
package wang.anstar.studio.libs

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** A MutableLiveData with a starting value that can be updated from any thread. */
class ValueLiveData<T>(initial: T) : MutableLiveData<T>(initial) {

    /** Sets the value now on the main thread, or posts it from another thread. */
    fun update(value: T) {
        // Comparing loopers picks the thread path; values posted before the main thread runs
        // arrive later, and only the last of them is delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }
}
