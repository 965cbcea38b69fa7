/*
 * Marker interface that declares no members.
 */
package coroutine.internal;

public interface CancellableContinuation {
}
