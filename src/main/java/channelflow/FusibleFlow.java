package channelflow;

import channels.BufferOverflow;
import coroutines.flow.Flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public interface FusibleFlow extends Flow {

    public static abstract class Fusion {
        // Mask bit 1 gives context its default (none); the flow gets a buffer stage with these settings.
        public static Flow fuse(FusibleFlow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, Object marker) {
            return new ChannelFlowOperator(flow, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, capacity, onBufferOverflow, 0, null);
        }
    }
}
