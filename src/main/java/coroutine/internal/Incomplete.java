/*
 * State that reports whether it is active and the ActiveJob it belongs to.
 */
package coroutine.internal;

public interface Incomplete {
    boolean isActive();

    ActiveJob getJob();
}
