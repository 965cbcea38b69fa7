package coroutine.internal;

import kotlin.jvm.functions.Function1;

/**
 * Runs a continuation's cancel handlers with the cancel cause.
 */
public interface HandlerInvoker {
    void invokeCancelHandler(CancelHandler handler, Throwable cause);

    void invokeOnCancellation(Function1 onCancellation, Throwable cause);
}
