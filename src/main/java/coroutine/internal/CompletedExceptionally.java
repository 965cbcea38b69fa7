/*
 * Records the throwable a computation failed with, together with a handled flag that can move from
 * unhandled to handled only once. The flag is a volatile int that is read and set through a shared
 * static AtomicIntegerFieldUpdater, so when callers race only one makeHandled can win.
 */
package coroutine.internal;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class CompletedExceptionally {
    private static final AtomicIntegerFieldUpdater handledUpdater;
    public final Throwable cause;
    private volatile int _handled;

    public final boolean isHandled() {
        return handledUpdater.get(this) != 0;
    }

    public final boolean makeHandled() {
        // Returns true only for the call that moves the flag from 0 to 1; every later call returns
        // false.
        return handledUpdater.compareAndSet(this, 0, 1);
    }

    public CompletedExceptionally(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }

    public CompletedExceptionally(Throwable cause, boolean handled, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask forces handled to false, so the instance starts unhandled. Bit 1 is not
        // tested.
        this(cause, (mask & 2) != 0 ? false : handled);
    }

    static {
        // The updater finds the field by its name, "_handled".
        handledUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally.class, "_handled");
    }

    @Override
    public String toString() {
        return DebugStrings.getClassSimpleName(this) + '[' + this.cause + ']';
    }
}
