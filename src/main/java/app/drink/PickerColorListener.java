/*
 * Recolours a Save label whenever an hour or minute picker moves. Both modes run the same test:
 * the time picked for today is compared with the clock. Save gets R.color.aq when that time lies
 * ahead and the highlight colour passed in otherwise. The position argument is ignored, and both
 * pickers' current values are read instead.
 */
package app.drink;

import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.ixvevik.drink.water.hourly.R;

import app.util.TimeUtils;
import app.picker.OnPositionChangeListener;

final public class PickerColorListener implements OnPositionChangeListener {
    public final int mode;
    final public AddRecordClickListener clickListener;

    final public NumberPickerView hourPicker;
    final public NumberPickerView minutePicker;
    final public TextView           saveText;
    final public int color;

    public PickerColorListener(
            AddRecordClickListener clickListener,
            NumberPickerView hourPicker,
            NumberPickerView minutePicker,
            TextView        saveText,
            int color,
            int mode
    ) {
        this.mode = mode;
        this.clickListener = clickListener;

        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.saveText = saveText;
        this.color = color;
    }

    // A picked time that lies in the future gets the warning color.
    @Override final public void onPositionChanged(int position) {
        switch (mode) {
            case 0:
                // Hours become 3,600,000 ms and minutes 60,000 ms; for example, 14:30 gives start
                // of day + 52,200,000. The largest product, 23 × 3,600,000 = 82,800,000, fits in
                // an int, so these int products do not overflow.
                saveText.setTextColor(
                        TimeUtils.getStartOfDay()
                                + 60 * 60 * 1000 * hourPicker.getValue()
                                + 60 * 1000 * minutePicker.getValue()
                                > System.currentTimeMillis()
                                ? clickListener.host.getResources().getColor(R.color.aq)
                                : color
                );
                break;
            default:
                saveText.setTextColor(
                        TimeUtils.getStartOfDay()
                                + 60 * 60 * 1000 * hourPicker.getValue()
                                + 60 * 1000 * minutePicker.getValue()
                                > System.currentTimeMillis()
                                ? clickListener.host.getResources().getColor(R.color.aq)
                                : color
                );
                break;
        }
    }
}
