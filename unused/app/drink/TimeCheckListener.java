package app.drink;

import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.x2_2;
import com.google.android.gms.internal.ads.y_2;

import java.io.IOException;
import java.util.ArrayDeque;

// Taken out of TimeCheckListener: kind 2 (the no-argument constructor and readBytesAsLong), an
// EBML byte reader of the media library; nothing in the app creates it.
public final class TimeCheckListener {

    /**
     * Kind 2 starts with a fresh 8-byte buffer, so at most 8 bytes can be read at once.
     */
    public TimeCheckListener() {
        this.kind = 2;
        this.primary = new byte[8];
        this.secondary = new ArrayDeque<>();
        this.tertiary = new x2_2();
    }

    /** Reads {@code length} bytes as a big-endian unsigned value. */
    public final long readBytesAsLong(g0_2 input, int length) throws IOException {
        y_2 reader = (y_2) input;
        // A length above 8 overruns the buffer and throws ArrayIndexOutOfBoundsException. A length
        // of 0 returns 0.
        reader.F((byte[]) this.primary, 0, length, false);
        long value = 0L;
        for (int index = 0; index < length; index++) {
            // Masking with 0xff stops sign extension. Bytes 0x01 0x02 give 258, and 8 bytes with
            // the top bit set give a negative long.
            value = value << 8 | ((byte[]) this.primary)[index] & 0xff;
        }
        return value;
    }

}
