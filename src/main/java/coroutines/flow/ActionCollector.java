/*
 * Flow whose collect hands the downstream collector and continuation straight to the stored
 * action.
 */
package coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Flow that runs the given action with the collector.
 */
final class ActionCollector extends FlowCollectorBase {
    private final Function2 action;

    public ActionCollector(Function2 action) {
        this.action = action;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.action.invoke(collector, continuation);
        // The suspension marker is returned as is so the caller suspends; any completed result is
        // replaced by Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
