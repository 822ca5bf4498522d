/*
 * Keeps the wake-up label in step with the hour and minute pickers. Each change rebuilds the whole
 * "HH:MM" text from the changed value plus the current value of the other picker.
 * SetupTabClickListener attaches mode 0 to the hour picker and mode 1 to the minute picker, and
 * any mode other than 0 acts as the minute case.
 */
package app.onboarding.ui;

import android.widget.TextView;

import app.picker.OnPositionChangeListener;

public final class TimePickerLabelUpdater implements OnPositionChangeListener {
    public final SetupTabClickListener clickListener;
    public final TextView label;
    public final int mode;

    public TimePickerLabelUpdater(SetupTabClickListener setupTabClickListener, TextView textView, int mode) {
        this.mode = mode;
        this.clickListener = setupTabClickListener;
        this.label = textView;
    }

    @Override
    public final void onPositionChanged(int value) {
        // Stays 0 when reading the other picker fails.
        int otherValue = 0;
        switch (mode) {
            case 0: {
                // If reading the minute picker throws IllegalArgumentException, the trace is
                // printed and the minute stays 0, so hour 7 then shows "07:00".
                try {
                    otherValue = this.clickListener.activity.wakeUpMinutePicker.getValue();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Values below 10 get a leading zero, so hour 7 with minute 5 gives "07:05".
                String hourText = value < 10 ? "0" + value : value + "";
                String minuteText = otherValue < 10 ? "0" + otherValue : otherValue + "";
                this.label.setText(hourText + ":" + minuteText);
                return;
            }
            default: {
                try {
                    // A failed read of the hour picker leaves the hour at 0, so minute 30 shows
                    // "00:30".
                    otherValue = this.clickListener.activity.wakeUpHourPicker.getValue();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                String hourText = otherValue < 10 ? "0" + otherValue : otherValue + "";
                String minuteText = value < 10 ? "0" + value : value + "";
                this.label.setText(hourText + ":" + minuteText);
                return;
            }
        }
    }
}
