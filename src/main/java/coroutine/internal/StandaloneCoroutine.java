/*
 * Prepares a coroutine body at construction and runs it on start. block is wrapped as an
 * unintercepted continuation that uses this coroutine as both receiver and completion, and onStart
 * launches it cancellably.
 */
package coroutine.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.intrinsics.CancellableKt;

final class StandaloneCoroutine extends AbstractCoroutine {
    private final Continuation handle;

    public StandaloneCoroutine(CoroutineContext parentContext, final Function2 block) {
        super(parentContext, false);
        handle = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    protected void onStart() {
        CancellableKt.startCoroutineCancellable(this.handle, this);
    }
}
