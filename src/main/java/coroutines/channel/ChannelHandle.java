/*
 * A coroutine job that is also a closeable channel, viewable through asChannel.
 */
package coroutines.channel;

import coroutine.CoroutineJob;

public interface ChannelHandle extends CoroutineJob, CloseableChannel {

    CloseableChannel asChannel();
}
