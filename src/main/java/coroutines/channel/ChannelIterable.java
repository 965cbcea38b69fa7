/*
 * Receive side of a channel: iterate it, cancel the iterator with a cause, peek a value, or
 * suspend until a value is received.
 */
package coroutines.channel;

import java.util.concurrent.CancellationException;

public interface ChannelIterable {

    ChannelIterator iterator();

    void cancelIterator(CancellationException cause);

    Object peekValue();

    Object receiveSuspend(kotlin.coroutines.Continuation continuation);
}
