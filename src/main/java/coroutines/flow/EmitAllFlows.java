/*
 * Emits each value the channel's iterator yields, in iteration order, to the collector with one
 * continuation, then returns Unit.
 */
package coroutines.flow;

import coroutines.channel.ChannelIterable;
import coroutines.channel.ChannelIterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

abstract class EmitAllFlows {
    public static Object emitAllFrom(FlowCollector collector, ChannelIterable channel, Continuation continuation) {
        for (ChannelIterator it = channel.iterator(); it.hasNext(); ) collector.emit(it.next(), continuation);
        return Unit.INSTANCE;
    }
}
