/*
 * Handle that passes a child's cancel cause on and exposes the parent Job.
 */
package coroutine.internal;

public interface ChildHandle {
    boolean childCancelled(Throwable cause);

    Job getParent();
}
