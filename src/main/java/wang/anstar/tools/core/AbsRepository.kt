package wang.anstar.tools.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlin.coroutines.CoroutineContext

/**
 * 抽象仓库类型
 */
abstract class AbsRepository {

    fun <T> fire(context: CoroutineContext, block: suspend () -> Result<T>): LiveData<Result<T>> {
        return liveData(context) {
            // Exceptions thrown by block are emitted as a failed Result instead of propagating.
            val result = try {
                block()
            } catch (e: Exception) {
                Result.failure<T>(e)
            }
            emit(result)
        }
    }
}
