package coroutines.flow;

import channelflow.ChannelFlowBase;

import channels.BufferOverflow;
import coroutines.channel.ChannelHandle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Channel flow whose producer is the given body, called with the channel handle.
 */
abstract class BlockCollector extends ChannelFlowBase {
    private final Function2 body;

    public BlockCollector(Function2 function2, CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        super(coroutineContext, i, bufferOverflow);
        this.body = function2;
    }

    @Override
    protected Object collectTo(ChannelHandle collector
            , Continuation continuation) {
        Object obj = this.body.invoke(collector, continuation);
        // The suspension marker is passed through unchanged; any other result means the body
        // finished, so Unit is returned.
        return obj == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "block[" + this.body + "] -> " + super.toString();
    }
}
