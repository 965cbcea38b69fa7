/*
 * Marker type for the cancel handlers that HandlerInvoker runs; it has no members.
 */
package coroutine.internal;

public interface CancelHandler {
}
