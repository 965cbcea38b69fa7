/*
 * A single shared no-op handle. dispose does nothing, childCancelled always returns false, and
 * getParent has no job to return.
 */
package coroutine.internal;

public final class NonDisposableHandle implements DisposableHandle, ChildHandle {

    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    private NonDisposableHandle() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public Job getParent() {
        return null;
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
