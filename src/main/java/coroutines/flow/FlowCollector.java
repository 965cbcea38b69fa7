/*
 * Receiver of flow values, one at a time, with the caller's continuation.
 */
package coroutines.flow;

import kotlin.coroutines.Continuation;

public interface FlowCollector {
    Object emit(Object value, Continuation continuation);
}
