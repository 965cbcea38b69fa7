package coroutines.flow;

import coroutine.CoroutineJob;
import coroutine.LaunchedJob;
import coroutine.internal.AbstractCoroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

abstract class FlowOps {
    public static Object collectAll(Flow flow, Continuation continuation) {
        return flow.collect((value, c) -> Unit.INSTANCE, continuation);
    }

    // Starts collecting at once in a coroutine of the scope's context, which the end of the flow completes.
    public static LaunchedJob launchCollector(Flow flow, CoroutineJob scope) {
        AbstractCoroutine job = new AbstractCoroutine(scope.getCoroutineContext(), true) {
        };
        Object result = collectAll(flow, job);
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) job.resumeWith(result);
        return job;
    }
}
