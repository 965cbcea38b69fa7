/*
 * Base for main-thread dispatchers. It names itself by comparing its identity with the current
 * main dispatcher and with that dispatcher's immediate variant.
 */
package coroutine.internal;

public abstract class MainCoroutineDispatcher extends CoroutineDispatcher {
    public abstract MainCoroutineDispatcher immediate();

    protected final String toStringInternal() {
        MainCoroutineDispatcher main = MainDispatchers.getMain();
        if (this == main) {
            return "Dispatchers.Main";
        }
        MainCoroutineDispatcher immediateDispatcher = null;
        // immediate() may throw UnsupportedOperationException. The exception is swallowed, leaving
        // null, so the identity check below fails.
        try {
            immediateDispatcher = main.immediate();
        } catch (UnsupportedOperationException e) {
        }
        if (this == immediateDispatcher) {
            return "Dispatchers.Main.immediate";
        }
        // null means neither standard name applies.
        return null;
    }
}
