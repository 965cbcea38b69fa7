package coroutine.internal;

import kotlin.jvm.functions.Function1;

/**
 * A completed value together with the handler to run if it is cancelled.
 */
final class CompletedWithHandler {
    public final Object result;

    public final Function1 onCancellation;

    public CompletedWithHandler(Object result, Function1 onCancellation) {
        this.result = result;
        this.onCancellation = onCancellation;
    }
}
