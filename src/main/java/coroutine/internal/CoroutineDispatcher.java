/*
 * Abstract base class that declares no members.
 */
package coroutine.internal;

public abstract class CoroutineDispatcher {
}
