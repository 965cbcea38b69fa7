/*
 * Keeps a running total of the bytes written, which getCount reads back.
 */
package encoding;

import java.io.OutputStream;

// Discards written bytes and only counts them
final class CountingOutputStream extends OutputStream {
    private long count = 0;

    @Override
    public void write(int b) {
        count++;
    }

    @Override
    public void write(byte[] b) {
        count += b.length;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // The last test catches int overflow: off 1 plus len Integer.MAX_VALUE sums to a negative
        // number, which the earlier tests let through.
        if (off < 0 || off > b.length
                || len < 0 || off + len > b.length || off + len < 0)
            throw new IndexOutOfBoundsException();
        count += len;
    }

    long getCount() {
        return count;
    }
}
