package app.drink;

import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.x2_2;
import com.google.android.gms.internal.ads.y_2;

import java.io.IOException;
import java.util.ArrayDeque;

import app.picker.OnPositionChangeListener;

/**
 * Two modes. The no-argument constructor makes kind 2 for byte reading, and the picker constructor
 * takes its kind from the caller.
 */
public final class TimeCheckListener implements OnPositionChangeListener {
    // Kind 2 keeps a byte buffer, a queue and a reader state in the three slots;
    // the other kinds keep the hour picker, the minute picker and the confirm button.
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public Object owner;
    public long offsetMillis;
    public int disabledColor;
    public int enabledColor;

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

    @Override // app.picker.OnPositionChangeListener
    public final void onPositionChanged(int i) {
        // Only picker-built instances may receive position changes; a kind-2 instance would fail
        // the NumberPickerView cast. Both branches apply the same rule.
        switch (kind) {
            case 0: {
                long hourMillis = ((NumberPickerView) this.primary).getValue() * 60L * 60L * 1000L;
                long targetMillis = ((NumberPickerView) this.secondary).getValue() * 60L * 1000L + hourMillis + this.offsetMillis;
                long currentTimeMillis = System.currentTimeMillis();
                TextView textView = (TextView) this.tertiary;
                // A target in the future disables the button and gives it disabledColor. A target
                // equal to now counts as allowed.
                textView.setTextColor(targetMillis > currentTimeMillis ? this.disabledColor : this.enabledColor);
                textView.setEnabled(currentTimeMillis >= targetMillis);
                return;
            }
            default: {
                long hourMillis = ((NumberPickerView) this.primary).getValue() * 60L * 60L * 1000L;
                long targetMillis = ((NumberPickerView) this.secondary).getValue() * 60L * 1000L + hourMillis + this.offsetMillis;
                long currentTimeMillis = System.currentTimeMillis();
                TextView textView = (TextView) this.tertiary;
                textView.setTextColor(targetMillis > currentTimeMillis ? this.disabledColor : this.enabledColor);
                textView.setEnabled(currentTimeMillis >= targetMillis);
                return;
            }
        }
    }

    /**
     * The last int is the kind. The colours are passed disabled first, then enabled.
     */
    public TimeCheckListener(HistoryFragment historyFragment, long j, NumberPickerView hourPicker, NumberPickerView minutePicker, TextView textView, int i, int i2, int i3) {
        this.kind = i3;
        this.owner = historyFragment;
        this.offsetMillis = j;
        this.primary = hourPicker;
        this.secondary = minutePicker;
        this.tertiary = textView;
        this.disabledColor = i;
        this.enabledColor = i2;
    }
}
