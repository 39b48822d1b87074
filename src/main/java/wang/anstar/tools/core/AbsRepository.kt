/*
 * Base for repositories: subclasses supply an init flag and setup. fire runs a suspending block
 * inside a LiveData builder and turns any thrown Exception into a failed Result before emitting
 * it.
 */
package wang.anstar.tools.core

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * 抽象仓库类型
 */
abstract class AbsRepository {

    abstract val initialized: AtomicBoolean

    abstract fun init(context: Context)

    fun <T> fire(context: CoroutineContext, block: suspend () -> Result<T>): LiveData<Result<T>> {
        return liveData(context) {
            val result = try {
                block()
            } catch (e: Exception) {
                Result.failure<T>(e)
            }
            emit(result)
        }
    }
}
