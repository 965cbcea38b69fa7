package coroutine.internal;

import java.util.Iterator;
import java.util.ServiceLoader;

final class MainDispatchers {
    // The main dispatcher the platform provides through META-INF/services, or null when it provides none.
    static MainCoroutineDispatcher getMain() {
        Iterator<MainCoroutineDispatcher> found = ServiceLoader.load(MainCoroutineDispatcher.class).iterator();
        return found.hasNext() ? found.next() : null;
    }
}
