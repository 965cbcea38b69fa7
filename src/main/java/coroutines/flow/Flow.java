/*
 * Source whose collect pushes its values into the given collector.
 */
package coroutines.flow;

import kotlin.coroutines.Continuation;

public interface Flow {
    Object collect(FlowCollector collector, Continuation continuation);
}
