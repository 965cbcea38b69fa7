package coroutine.internal;

/**
 * Reports itself as active unconditionally and acts as its own job.
 */
public final class ActiveJob extends r2.o_2 implements Incomplete {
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
