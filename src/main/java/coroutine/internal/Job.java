/*
 * Marker interface with no members; ChildHandle returns it as the parent.
 */
package coroutine.internal;

public interface Job {
}
