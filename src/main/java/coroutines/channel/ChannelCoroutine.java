package coroutines.channel;

import coroutine.CoroutineExceptions;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

/**
 * Represents a coroutine that is tied to a [Channel].
 * Extends [AbstractCoroutine] and implements [ChannelHandle].
 */
final class ChannelCoroutine extends AbstractCoroutine implements ChannelHandle {

    public ChannelCoroutine(CoroutineContext context, Channel channel) {
        super(context, channel, true, true);
    }

    @Override
    protected void onCancelled(Throwable cancellationException, boolean handled) {
        // When closing with the cause fails, the cancellation cause goes to the context's
        // exception handler, unless handled is set.
        if (!getChannel().closeWithCause(cancellationException) && !handled)
            CoroutineExceptions.handleCoroutineException(getContext(), cancellationException);
    }

    @Override
    public void onCompleted(Object value) {
        cancelChannel((Unit) value);
    }

    protected void cancelChannel(Unit value) {
        // Mask 1 makes closeWithDefaults ignore the throwable and pass a null cause, so normal
        // completion closes the channel without an error.
        CloseableChannel.CloseDefaults.closeWithDefaults(getChannel(), null, 1, null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }
}
