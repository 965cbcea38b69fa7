/*
 * Coroutine bound to one Channel, which is fixed at construction. Every channel method forwards
 * unchanged to that channel, and getCoroutineContext returns the inherited context. The method set
 * matches the handle that ChannelFlowBase builds, except that asChannel returns the owned channel
 * instead of this.
 */
package coroutines.channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/**
 * A coroutine that owns a channel; its channel calls go to that channel.
 */
abstract class AbstractCoroutine extends coroutine.internal.AbstractCoroutine {
    private final Channel channel;

    protected AbstractCoroutine(CoroutineContext parentContext, Channel channel, boolean initParentJob, boolean active) {
        super(parentContext, active);
        this.channel = channel;
    }

    public final Channel getChannel() {
        return channel;
    }

    /**
     * The same context as getContext: the parent context given to the constructor.
     */
    public CoroutineContext getCoroutineContext() {
        return getContext();
    }

    public CloseableChannel asChannel() {
        return channel;
    }

    public boolean closeWithCause(Throwable throwable) {
        return channel.closeWithCause(throwable);
    }

    public void invokeOnClose(Function1 handler) {
        channel.invokeOnClose(handler);
    }

    public boolean isClosedForSend() {
        return channel.isClosedForSend();
    }

    public Object sendSuspend(Object value, Continuation continuation) {
        return channel.sendSuspend(value, continuation);
    }

    public Object trySendValue(Object value) {
        return channel.trySendValue(value);
    }
}
