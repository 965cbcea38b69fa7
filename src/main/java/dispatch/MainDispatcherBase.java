package dispatch;

import f2.g_2;

import coroutine.Delay;
import coroutine.internal.MainCoroutineDispatcher;

public abstract class MainDispatcherBase extends MainCoroutineDispatcher implements Delay {
    private MainDispatcherBase() {
    }

    /**
     * The marker argument is ignored, so callers may pass null.
     */
    public MainDispatcherBase(g_2 $constructor_marker) {
        this();
    }
}
