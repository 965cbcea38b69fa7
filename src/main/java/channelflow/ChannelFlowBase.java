/*
 * Base for flows whose subclass pushes values through a ChannelHandle, collected with no real
 * channel behind it. collect wraps the collector in an anonymous handle and passes that handle to
 * the subclass's collectTo, together with the caller's continuation. The handle's send methods
 * call emit directly. The context, capacity and overflow given to the constructor are only kept
 * for toString.
 */
package channelflow;

import channels.BufferOverflow;
import coroutines.channel.ChannelHandle;
import coroutines.channel.CloseableChannel;
import coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/**
 * A flow whose producer sends its values through a channel handle.
 */
public abstract class ChannelFlowBase implements FusibleFlow {
    private final CoroutineContext context;
    private final int capacity;
    private final BufferOverflow onBufferOverflow;

    public ChannelFlowBase(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    /**
     * Subclasses send their values through scope; collect returns whatever this method returns.
     */
    protected abstract Object collectTo(ChannelHandle scope, Continuation continuation);

    // No producer coroutine runs here: each value the producer sends goes straight to the collector.
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return collectTo(new ChannelHandle() {
            // Kept per collect call, so closing one collection's handle does not affect another.
            private boolean closed;
            private Function1 onClose;

            @Override
            public CoroutineContext getCoroutineContext() {
                return continuation.getContext();
            }

            @Override
            public CloseableChannel asChannel() {
                return this;
            }

            @Override
            public boolean closeWithCause(Throwable throwable) {
                // Only the first close runs the handler and returns true; every later call returns
                // false.
                if (closed) {
                    return false;
                }
                closed = true;
                if (onClose != null) {
                    onClose.invoke(throwable);
                }
                return true;
            }

            @Override
            public void invokeOnClose(Function1 handler) {
                // Keeps only the latest handler; a handler set after closing is never invoked.
                onClose = handler;
            }

            @Override
            public boolean isClosedForSend() {
                return closed;
            }

            @Override
            public Object sendSuspend(Object value, Continuation c) {
                // Sending means emitting: the value reaches the collector in the caller's
                // coroutine, with no buffer in between.
                return collector.emit(value, c);
            }

            @Override
            public Object trySendValue(Object value) {
                return collector.emit(value, continuation);
            }
        }, continuation);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[context=" + context + ", capacity=" + capacity + ", onBufferOverflow=" + onBufferOverflow + ']';
    }
}
