package app.onboarding.ui;

import android.widget.TextView;

import app.picker.OnPositionChangeListener;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.SetupActivity;

/**
 * In mode 0 position is the hour and the minute comes from bedMinutePicker. In mode 1 position is
 * the minute and the hour comes from bedHourPicker. Otherwise the text shows the weight.
 */
public final class TimePickerListener implements OnPositionChangeListener
{
    public final int mode;
    public final SetupActivity activity;
    public final TextView view;

    public TimePickerListener(SetupActivity activity, TextView view, int mode)
    {
        this.mode = mode;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onPositionChanged(int position) {
        int mode = this.mode;
        TextView view = this.view;
        SetupActivity activity = this.activity;
        switch (mode) {
            case 0:
                int minute = 0;
                // If the picker throws, the other field falls back to 0. The text is still
                // written, for example "07:00".
                try {
                    minute = activity.bedMinutePicker.getValue();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Single digits get a leading zero, so 7 and 5 give "07:05".
                view.setText((position < 10 ? "0" + position : position + "") + ":" + (minute < 10 ? "0" + minute : minute + ""));
                break;
            case 1:
                int hour = 0;
                try {
                    hour = activity.bedHourPicker.getValue();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                view.setText((hour < 10 ? "0" + hour : hour + "") + ":" + (position < 10 ? "0" + position : position + ""));
                break;
            default:
                int weight = 0, unit = 0;
                try {
                    weight = activity.weightPicker.getValue();
                    unit = activity.unitPicker.getValue();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // The weight picker value is zero-based and shown plus one, so 59 reads "60". The
                // unit string depends on whether unitPicker is 1.
                view.setText((weight + 1) + " " + activity.getString(unit == 1 ? R.string.eg : R.string.ed));
                break;
        }
    }
}
