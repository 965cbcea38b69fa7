/*
 * Wraps a flow so the action runs on each value before that value is emitted downstream; the
 * action's result is discarded.
 */
package coroutines.flow;

import kotlin.jvm.functions.Function2;

abstract class OnEachFlows {
    public static Flow onEachAction(Flow flow, Function2 action) {
        return (collector, continuation) -> flow.collect((value, c) -> {
            action.invoke(value, c);
            return collector.emit(value, c);
        }, continuation);
    }
}
