/*
 * A job state that always reports active and serves as its own job, reusing the lock-free list
 * head it extends.
 */
package coroutine.internal;

import kotlinx.coroutines.internal.LockFreeLinkedListHead;

public final class ActiveJob extends LockFreeLinkedListHead implements Incomplete {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public ActiveJob getJob() {
        return this;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
