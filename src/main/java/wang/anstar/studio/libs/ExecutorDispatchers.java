package wang.anstar.studio.libs;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class ExecutorDispatchers {

    @androidx.annotation.NonNull
    public static final CoroutineDispatcher asCoroutineDispatcher(@androidx.annotation.NonNull Executor executor) {
        return new ExecutorDispatcher(executor);
    }
}
