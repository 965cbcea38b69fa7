/*
 * Checks buffer settings and attaches a buffer to a flow, fusing into a FusibleFlow when it can
 * and wrapping the flow in a ChannelFlowOperator otherwise.
 */
package coroutines.flow;

import channelflow.ChannelFlowOperator;
import channelflow.FusibleFlow;

import channels.BufferOverflow;

abstract class BufferedChannels {
    public static final Flow bufferWith(Flow flow, int capacity, BufferOverflow onBufferOverflow) {

        // Accepted capacities are any value of 0 or more, -2 (BUFFERED) or -1 (CONFLATED); for
        // example, -3 throws.
        if (!(capacity >= 0 || capacity == -2 || capacity == -1))
            throw new IllegalArgumentException("Buffer size should be non-negative, BUFFERED, or CONFLATED, but was " + capacity);
        // Reads as: capacity -1 is only allowed together with SUSPEND.
        if (!(!(capacity == -1) || onBufferOverflow == BufferOverflow.SUSPEND))
            throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");

        // CONFLATED is expressed as a zero-capacity buffer dropping the oldest value
        if (capacity == -1) {
            onBufferOverflow = BufferOverflow.DROP_OLDEST;
            capacity = 0;
        }

        BufferOverflow overflow = onBufferOverflow;
        // A fusible flow merges the buffer settings into itself instead of gaining another
        // wrapper.
        if (flow instanceof FusibleFlow)
            return FusibleFlow.Fusion.fuse((FusibleFlow) flow, null, capacity, overflow, 1, null);
        return new ChannelFlowOperator(flow, null, capacity, overflow, 2, null);
    }

    public static Flow bufferWithDefaults(Flow flow, int capacity, BufferOverflow onBufferOverflow, int mask, Object marker) {
        if ((mask & 1) != 0) capacity = -2;
        if ((mask & 2) != 0) onBufferOverflow = BufferOverflow.SUSPEND;
        return FlowBuilders.buffer(flow, capacity, onBufferOverflow);
    }

    public static final Flow conflateFlow(Flow flow) {
        // Trace: mask 2 sets the overflow to SUSPEND and capacity stays -1, then bufferWith turns
        // that into capacity 0 with DROP_OLDEST.
        return FlowBuilders.buffer$default(flow, -1, null, 2, null);
    }
}
