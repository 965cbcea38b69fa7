/*
 * Checks that the job launchCollector returns is no longer active once the flow's block returns
 * Unit, and is still active when the block returns the COROUTINE_SUSPENDED marker. activeAfter
 * builds a flow whose block just returns the given value, launches it on an empty context, and
 * reads isActive.
 */
package coroutines.flow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import coroutine.internal.AbstractCoroutine;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Test;

/**
 * launchCollector's job ends with the flow, and stays active while the flow is suspended.
 */
public class LaunchCollectorTest {

    static boolean activeAfter(Object blockResult) {
        Flow flow = FlowBuilders.produceFlow((collector, continuation) -> blockResult);
        return ((AbstractCoroutine) FlowBuilders.launchCollector(flow, () -> EmptyCoroutineContext.INSTANCE)).isActive();
    }

    @Test
    public void theEndOfTheFlowCompletesTheJob() {
        assertFalse(activeAfter(Unit.INSTANCE));
        assertTrue(activeAfter(IntrinsicsKt.getCOROUTINE_SUSPENDED()));
    }
}
