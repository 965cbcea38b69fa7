package dispatch;

import W1.g_2;

import coroutine.CoroutineExceptionHandler;

public final class ExceptionHandler extends W1.a_2 implements CoroutineExceptionHandler {
    private volatile Object _preHandler = ExceptionHandler.this;

    public ExceptionHandler() {
        // Registers under the CoroutineExceptionHandler key so context lookups find this handler.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(g_2 context, Throwable exception) {}
}
