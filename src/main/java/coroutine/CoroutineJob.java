/*
 * Scope exposing a context; launchCollector starts its coroutine in that context.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineJob {
    CoroutineContext getCoroutineContext();
}
