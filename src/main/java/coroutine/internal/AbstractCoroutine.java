/*
 * Holds the context it was given and a volatile active flag; subclasses override the empty hooks
 * to react when the coroutine ends.
 */
package coroutine.internal;

import coroutine.LaunchedJob;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine that is its own completion: the body's result ends it through onCompleted or
 * onCancelled.
 */
public abstract class AbstractCoroutine implements Continuation, LaunchedJob {
    private final CoroutineContext context;
    /**
     * Volatile, so a check from another thread sees the clear made in resumeWith.
     */
    private volatile boolean active;

    protected AbstractCoroutine(CoroutineContext parentContext, boolean active) {
        this.context = parentContext;
        this.active = active;
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    public boolean isActive() {
        return active;
    }

    protected void onStart() {
    }

    protected void onCompleted(Object value) {
    }

    protected void onCancelled(Throwable cause, boolean handled) {
    }

    @Override
    public void resumeWith(Object result) {
        // Cleared before either hook runs, so onCompleted and onCancelled already see isActive()
        // as false.
        active = false;
        Object state = CompletionStateKt.toState$default(result, null, 1, null);
        // An exceptional state passes its cause and its handled flag to onCancelled; any other
        // state is the value handed to onCompleted.
        if (state instanceof CompletedExceptionally) {
            onCancelled(((CompletedExceptionally) state).cause, ((CompletedExceptionally) state).isHandled());
        } else {
            onCompleted(state);
        }
    }
}
