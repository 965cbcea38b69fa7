/*
 * Adapts a ChannelCallback to the Handler interface, passing each segment and index to the
 * delegate unchanged.
 */
package coroutines.channel;

import coroutine.ChannelCallback;
import coroutine.Handler;

import segment.SegmentNode;

final class ForwardingHandler implements Handler {

    public final ChannelCallback delegate;

    public ForwardingHandler(ChannelCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void invoke(SegmentNode segment, int index) {
        delegate.invoke(segment, index);
    }
}
