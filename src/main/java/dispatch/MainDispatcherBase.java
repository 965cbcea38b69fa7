/*
 * Abstract main dispatcher with delay support, constructed only through the marker constructor,
 * which delegates to the private one.
 */
package dispatch;

import kotlin.jvm.internal.DefaultConstructorMarker;

import coroutine.Delay;
import coroutine.internal.MainCoroutineDispatcher;

public abstract class MainDispatcherBase extends MainCoroutineDispatcher implements Delay {
    private MainDispatcherBase() {
    }

    public MainDispatcherBase(DefaultConstructorMarker marker) {
        this();
    }
}
