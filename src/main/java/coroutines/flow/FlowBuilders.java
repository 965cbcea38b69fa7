/*
 * Public entry point for the flow operators. Each method forwards its arguments unchanged to a
 * package-private helper and returns that helper's result, so the behavior lives in
 * BufferedChannels, ChannelFactory, DistinctFlows and the other helpers.
 */
package coroutines.flow;

import channels.BufferOverflow;
import coroutines.channel.ChannelIterable;

import coroutine.CoroutineJob;
import coroutine.LaunchedJob;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Builders and operators for working with flows.
 */
public abstract class FlowBuilders {

    /**
     * capacity must be non-negative, -2 or -1, and -1 cannot be combined with any overflow other
     * than SUSPEND; breaking either rule throws IllegalArgumentException.
     */
    public static final Flow buffer(Flow flow, int capacity, BufferOverflow onBufferOverflow) {
        return BufferedChannels.bufferWith(flow, capacity, onBufferOverflow);
    }

    /**
     * Mask bit 1 replaces capacity with -2 and bit 2 replaces the overflow with SUSPEND before
     * buffering.
     */
    public static Flow buffer$default(Flow flow, int capacity, BufferOverflow onBufferOverflow, int mask, Object marker) {
        return BufferedChannels.bufferWithDefaults(flow, capacity, onBufferOverflow, mask, marker);
    }

    /**
     * The block runs with a channel scope, unlike produceFlow, whose block receives the collector
     * itself.
     */
    public static final Flow channelFlow(Function2 block) {
        return ChannelFactory.createChannelFlow(block);
    }

    public static final Object collectInto(Flow flow, FlowCollector collector, Continuation continuation) {
        return FlowOperators.collectInto(flow, collector, continuation);
    }

    public static final Object collectAll(Flow flow, Continuation continuation) {
        return FlowOps.collectAll(flow, continuation);
    }

    /**
     * Same as buffering with capacity -1, which becomes a zero-size buffer that drops the oldest
     * value.
     */
    public static final Flow conflate(Flow flow) {
        return BufferedChannels.conflateFlow(flow);
    }

    /**
     * Applying this twice returns the first distinct flow instead of nesting a second one.
     */
    public static final Flow distinct(Flow flow) {
        return DistinctFlows.distinct(flow);
    }

    public static final Object emitAllFrom(FlowCollector collector, ChannelIterable channel, Continuation continuation) {
        return EmitAllFlows.emitAllFrom(collector, channel, continuation);
    }

    public static final void cancelConsumed(FlowCollector collector) {
        ConsumedFlows.cancelConsumed(collector);
    }

    public static final Flow produceFlow(Function2 block) {
        return ChannelFactory.createActionFlow(block);
    }

    public static final LaunchedJob launchCollector(Flow flow, CoroutineJob scope) {
        return FlowOps.launchCollector(flow, scope);
    }

    public static final Flow onEachAction(Flow flow, Function2 action) {
        return OnEachFlows.onEachAction(flow, action);
    }

    public static final Flow flowOnContext(Flow flow, Function3 action) {
        return FlowOperators.flowOnContext(flow, action);
    }
}
