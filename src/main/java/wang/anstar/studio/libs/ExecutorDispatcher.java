/*
 * Hands every coroutine block straight to the executor, so threads and ordering are the
 * executor's. isDispatchNeeded keeps its default of true, so each resumption is handed over.
 */
package wang.anstar.studio.libs;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Runs coroutine blocks on the given executor.
 */
public final class ExecutorDispatcher extends CoroutineDispatcher {
    private final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        executor.execute(block);
    }
}
