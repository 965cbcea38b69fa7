/*
 * Callback that takes a segment and an index within it.
 */
package coroutine;

import segment.SegmentNode;

public interface ChannelCallback {
    void invoke(SegmentNode segment, int index);
}
