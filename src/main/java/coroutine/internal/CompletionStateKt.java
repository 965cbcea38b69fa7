package coroutine.internal;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public abstract class CompletionStateKt {
    /**
     * When Results.exceptionOrNull yields a throwable, the state becomes an unhandled
     * CompletedExceptionally.
     * Otherwise the value is returned as it is, or wrapped with onCancellation when one is given.
     */
    public static final Object toState(Object result, Function1 onCancellation) {
        Throwable cause = Results.exceptionOrNull(result);
        if (cause == null) {
            return onCancellation != null ? new CompletedWithHandler(result, onCancellation) : result;
        }
        // Mask 2 defaults the handled flag, which is false either way.
        return new CompletedExceptionally(cause, false, 2, null);
    }

    /**
     * Mask bit 1 drops onCancellation, giving the plain form.
     */
    public static Object toState$default(Object result, Function1 onCancellation, int mask, Object unused) {
        if ((mask & 1) != 0) {
            onCancellation = null;
        }
        return toState(result, onCancellation);
    }

    public static final Object toState(Object result, CancellableContinuation cancellableContinuation) {
        Throwable cause = Results.exceptionOrNull(result);
        if (cause != null) {
            return new CompletedExceptionally(cause, false, 2, null);
        }
        return result;
    }

    /**
     * Maps a CompletedExceptionally back to a failed result built from its cause. Any other state
     * goes straight to Results.of.
     */
    public static final Object recoverResult(Object state, Continuation uCont) {
        if (!(state instanceof CompletedExceptionally)) {
            return Results.of(state);
        }
        Throwable exception = ((CompletedExceptionally) state).cause;
        return Results.of(ResultKt.createFailure(exception));
    }
}
