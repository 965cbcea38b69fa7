package coroutines.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

abstract class FlowOperators {
    public static Object collectInto(Flow flow, FlowCollector collector, Continuation continuation) {
        return flow.collect(collector, continuation);
    }

    // The action gets the downstream collector and each value, and emits what it likes.
    public static Flow flowOnContext(Flow flow, Function3 action) {
        return (collector, continuation) -> flow.collect((value, c) -> action.invoke(collector, value, c), continuation);
    }
}
