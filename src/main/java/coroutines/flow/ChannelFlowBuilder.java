/*
 * Flow builder around a block; the constructor fills in defaults for the masked parameters before
 * passing all four values to BlockCollector.
 */
package coroutines.flow;

import channels.BufferOverflow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class ChannelFlowBuilder extends BlockCollector {
    // Mask bits 2, 4 and 8 give context, capacity and overflow their defaults: none, BUFFERED (-2), SUSPEND.
    public ChannelFlowBuilder(Function2 block, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, DefaultConstructorMarker marker) {
        // For example, mask 12 keeps the given context but sets capacity to -2 and overflow to
        // SUSPEND; bit 1 is not tested here.
        super(block, (mask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 4) != 0 ? -2 : capacity, (mask & 8) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
    }
}
