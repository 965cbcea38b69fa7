/*
 * Handle with a single dispose operation.
 */
package coroutine.internal;

public interface DisposableHandle {
    void dispose();
}
