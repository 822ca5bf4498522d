/*
 * Turns the time picked on two NumberPickerViews into an absolute millisecond value and gates a
 * confirm TextView on it, each time OnPositionChangeListener reports a position change. The
 * constructor takes the pickers and the button as typed arguments but keeps them in Object fields,
 * so onPositionChanged casts them back. Unlike the amount check in PickerTextWatcher, only the
 * time is tested here.
 */
package app.drink;

import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import app.picker.OnPositionChangeListener;

/**
 * Enables the confirm button only while the picked time is not in the future; the kind tells the
 * hour picker (0) from the minute picker (1).
 */
public final class TimeCheckListener implements OnPositionChangeListener {
    // The hour picker, the minute picker and the confirm button.
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public Object owner;
    /**
     * Base time in milliseconds; the picked hours and minutes are added to it.
     */
    public long offsetMillis;
    /**
     * Confirm text colour while the picked time is still in the future.
     */
    public int disabledColor;
    /**
     * Confirm text colour once the picked time has been reached.
     */
    public int enabledColor;

    @Override // app.picker.OnPositionChangeListener
    public final void onPositionChanged(int position) {
        // Both branches apply the same rule.
        switch (kind) {
            case 0: {
                // The position argument is not used; both values are read from the pickers. A
                // target equal to now counts as reached for both the colour and the enabled state.
                // For example, hour 23 and minute 59 give offsetMillis + 86,340,000 ms, and the
                // button stays disabled until the clock reaches that time.
                long hourMillis = ((NumberPickerView) this.primary).getValue() * 60L * 60L * 1000L;
                long targetMillis = ((NumberPickerView) this.secondary).getValue() * 60L * 1000L + hourMillis + this.offsetMillis;
                long currentTimeMillis = System.currentTimeMillis();
                TextView textView = (TextView) this.tertiary;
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

    public TimeCheckListener(HistoryFragment historyFragment, long offsetMillis, NumberPickerView hourPicker, NumberPickerView minutePicker, TextView confirmButton, int disabledColor, int enabledColor, int kind) {
        this.kind = kind;
        this.owner = historyFragment;
        this.offsetMillis = offsetMillis;
        this.primary = hourPicker;
        this.secondary = minutePicker;
        this.tertiary = confirmButton;
        this.disabledColor = disabledColor;
        this.enabledColor = enabledColor;
    }
}
