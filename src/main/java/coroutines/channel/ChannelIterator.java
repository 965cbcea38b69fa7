/*
 * Raw java.util.Iterator over channel values; emitAllFrom walks one of these.
 */
package coroutines.channel;

import java.util.Iterator;

public interface ChannelIterator extends Iterator {
}
