package coroutines.channel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface CloseableChannel {

    boolean closeWithCause(Throwable throwable);

    void invokeOnClose(Function1 handler);

    boolean isClosedForSend();

    Object sendSuspend(Object value, Continuation continuation);

    Object trySendValue(Object value);

    public static abstract class CloseDefaults {
        /**
         * Bit 1 of mask selects the default null cause and drops throwable. Any non-null marker
         * always throws before the channel is touched.
         */
        public static boolean closeWithDefaults(CloseableChannel receiver, Throwable throwable, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            return receiver.closeWithCause((mask & 1) != 0 ? null : throwable);
        }
    }
}
