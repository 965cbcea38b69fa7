/*
 * Closeable channel type that adds no members of its own.
 */
package coroutines.channel;

public interface Channel extends CloseableChannel {
}
