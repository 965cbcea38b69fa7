package channelflow;

import channels.BufferOverflow;
import coroutines.channel.ChannelHandle;
import coroutines.flow.Flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Channel flow that sends every value of the given flow.
 */
public final class ChannelFlowOperator extends ChannelFlowBase {
    private final Flow flow;

    // Mask bits 2, 4 and 8 give context, capacity and overflow their defaults: none, OPTIONAL_CHANNEL (-3), SUSPEND.
    public ChannelFlowOperator(Flow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, DefaultConstructorMarker marker) {
        super((mask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 4) != 0 ? -3 : capacity, (mask & 8) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
        this.flow = flow;
    }

    @Override
    protected Object collectTo(ChannelHandle scope, Continuation continuation) {
        return flow.collect((value, c) -> scope.sendSuspend(value, c), continuation);
    }
}
