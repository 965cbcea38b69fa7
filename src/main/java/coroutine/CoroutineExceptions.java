package coroutine;

import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineExceptions {
    // The context's own handler takes the exception; without one it goes to the thread's handler.
    public static void handleCoroutineException(CoroutineContext context, Throwable exception) {
        Object handler = context.get(CoroutineExceptionHandler.Key);
        if (handler instanceof CoroutineExceptionHandler) {
            ((CoroutineExceptionHandler) handler).handleException(context, exception);
        } else {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }
}
