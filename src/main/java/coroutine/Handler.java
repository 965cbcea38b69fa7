/*
 * Callback taking a segment and an index, the same shape as ChannelCallback.
 */
package coroutine;

import segment.SegmentNode;

public interface Handler {
    void invoke(SegmentNode segment, int index);
}
