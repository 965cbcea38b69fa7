/*
 * A coroutine context element registered under CoroutineExceptionHandler.Key. Its handleException
 * is empty, so any exception routed to it is dropped.
 */
package dispatch;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import coroutine.CoroutineExceptionHandler;

public final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    private volatile Object _preHandler = ExceptionHandler.this;

    public ExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {}
}
