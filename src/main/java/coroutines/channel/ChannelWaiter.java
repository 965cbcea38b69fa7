/*
 * Wraps a Handler for a waiting party; toString shows it as WaiterEB(handler).
 */
package coroutines.channel;

import coroutine.Handler;

final class ChannelWaiter {

    public final Handler handler;

    public ChannelWaiter(Handler handler) {
        this.handler = handler;
    }

    @Override
    public String toString() {
        return "WaiterEB(" + this.handler + ')';
    }
}
