/*
 * Exception handler found in a coroutine context under the Key declared here.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineExceptionHandler {
    CoroutineContext.Key Key = new CoroutineContext.Key() {
    };

    void handleException(CoroutineContext context, Throwable exception);
}
