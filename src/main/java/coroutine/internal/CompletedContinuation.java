/*
 * Holds the immutable record of a continuation's completion: its result, an optional cancel
 * handler, an onCancellation callback, an idempotent-resume token and a cancellation cause.
 * Changes never mutate an instance: copy and copy$default build a new one. A non-null cancelCause
 * is what isCancelled reports, and invokeHandlers hands a cause to whichever of the two handlers
 * is present. equals, hashCode and toString all cover the same five fields in declaration order.
 */
package coroutine.internal;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class CompletedContinuation {
    public final Object result;

    public final CancelHandler cancelHandler;

    public final Function1 onCancellation;

    public final Object idempotentResume;

    /**
     * Non-null only for a cancelled completion; isCancelled tests exactly this field.
     */
    public final Throwable cancelCause;

    public CompletedContinuation(Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    // Each set bit in mask replaces the matching argument with its default (null).
    public CompletedContinuation(Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (2|4) nulls both cancelHandler and onCancellation. Bit 1 is never
        // tested, so result is always taken as passed.
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, (mask & 8) != 0 ? null : idempotentResume, (mask & 16) != 0 ? null : cancelCause);
    }

    // Each set bit in mask takes the matching value from the given instance instead of the argument.
    public static CompletedContinuation copy$default(CompletedContinuation completedContinuation, Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, Object unused) {
        // For example, mask 16 keeps every argument except cancelCause, which comes from the given
        // instance; mask 0 uses the arguments unchanged.
        if ((mask & 1) != 0) {
            result = completedContinuation.result;
        }
        if ((mask & 2) != 0) {
            cancelHandler = completedContinuation.cancelHandler;
        }
        if ((mask & 4) != 0) {
            onCancellation = completedContinuation.onCancellation;
        }
        if ((mask & 8) != 0) {
            idempotentResume = completedContinuation.idempotentResume;
        }
        if ((mask & 16) != 0) {
            cancelCause = completedContinuation.cancelCause;
        }
        // Goes through copy, so the source instance is left as it was.
        return completedContinuation.copy(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    public final CompletedContinuation copy(Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause) {
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    public final boolean isCancelled() {
        return this.cancelCause != null;
    }

    /**
     * The cancel handler runs before onCancellation, and both receive the same cause. Each is
     * skipped when its field is null, so an instance with neither does nothing.
     */
    public final void invokeHandlers(HandlerInvoker cont, Throwable cause) {
        CancelHandler cancelHandler = this.cancelHandler;
        if (cancelHandler != null) {
            cont.invokeCancelHandler(cancelHandler, cause);
        }
        Function1 onCancellation = this.onCancellation;
        if (onCancellation != null) {
            cont.invokeOnCancellation(onCancellation, cause);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so null fields
        // compare without throwing.
        if (!Intrinsics.areEqual(this.result, completedContinuation.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int causeHash = 0;
        Object result = this.result;
        // Folds the fields as ((((r*31+h)*31+o)*31+i)*31+c), counting null fields as 0 and letting
        // int overflow wrap. For example, a result hashing to 1 with every other field null gives
        // 31^4 = 923521.
        int resultHash = 31 * ((result == null ? 0 : result.hashCode()));
        CancelHandler cancelHandler = this.cancelHandler;
        int handlerHash = 31 * (resultHash + ((cancelHandler == null ? 0 : cancelHandler.hashCode())));
        Function1 onCancellation = this.onCancellation;
        int cancellationHash = 31 * (handlerHash + ((onCancellation == null ? 0 : onCancellation.hashCode())));
        Object idempotentResume = this.idempotentResume;
        int resumeHash = 31 * (cancellationHash + ((idempotentResume == null ? 0 : idempotentResume.hashCode())));
        Throwable cancelCause = this.cancelCause;
        if (cancelCause != null) {
            causeHash = cancelCause.hashCode();
        }
        return resumeHash + causeHash;
    }

    @Override
    public String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
    }
}
