/*
 * Byte-counting sink that ProtobufDataEncoder uses to measure a nested message's length before
 * writing it for real.
 */
package app.proto;

import java.io.OutputStream;

/** Discards everything written and only counts the bytes. */
public final class CountingOutputStream extends OutputStream {
    /**
     * Only grows; a fresh instance is needed for each measurement.
     */
    public long byteCount = 0;

    @Override // java.io.OutputStream
    public final void write(int b) {
        this.byteCount++;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes) {
        int length = bytes.length;
        this.byteCount += length;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes, int off, int len) {
        // end >= 0 catches int overflow of off + len, e.g. off 10 with len Integer.MAX_VALUE wraps
        // negative and is rejected.
        if (off >= 0 && off <= bytes.length && len >= 0) {
            int end = off + len;
            if (end <= bytes.length && end >= 0) {
                this.byteCount += len;
                return;
            }
        }
        throw new IndexOutOfBoundsException();
    }
}
