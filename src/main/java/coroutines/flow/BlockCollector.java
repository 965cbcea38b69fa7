/*
 * Base for channel flows whose producing code is a two-argument block: collectTo calls the block
 * with the channel scope and the continuation, and toString puts the block in front of the base
 * description.
 */
package coroutines.flow;

import channelflow.ChannelFlowBase;

import channels.BufferOverflow;
import coroutines.channel.ChannelHandle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

abstract class BlockCollector extends ChannelFlowBase {
    private final Function2 body;

    public BlockCollector(Function2 block, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.body = block;
    }

    @Override
    protected Object collectTo(ChannelHandle scope
            , Continuation continuation) {
        Object result = this.body.invoke(scope, continuation);
        // The suspension marker passes through so the caller suspends; any other return means the
        // block finished, and it becomes Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "block[" + this.body + "] -> " + super.toString();
    }
}
