/*
 * Keeps one Event per key in a map guarded by with's lock. Each Event wraps a SharedFlow with no
 * replay: observe collects it in the owner's lifecycleScope, and post emits into it from the
 * caller's scope.
 */
package wang.anstar.tools.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * An event bus keyed by String. Observers hear every value posted while their lifecycle lasts;
 * nothing is replayed to a later observer.
 */
object FlowBus {
    private val events = mutableMapOf<String, Event<*>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String): Event<T> = events.getOrPut(key) { Event<T>() } as Event<T>

    class Event<T> {
        // With no replay, a value posted while no observer is collecting is dropped; with
        // subscribers, up to 16 values wait in the buffer before emit suspends.
        private val flow = MutableSharedFlow<T>(extraBufferCapacity = 16)

        fun observe(owner: LifecycleOwner, block: (T) -> Unit) {
            // Collection lasts until the owner's lifecycleScope is cancelled when it is destroyed,
            // so stopped screens keep receiving events.
            owner.lifecycleScope.launch { flow.collect { block(it) } }
        }

        fun post(scope: CoroutineScope, value: T) {
            // If scope is already cancelled, the value is never emitted.
            scope.launch { flow.emit(value) }
        }
    }
}
