package app.onboarding.ui;

import com.ixvevik.drink.water.hourly.activity.SetupActivity;

/**
 * Mode 0 steps bedHourPicker up by one, mode 1 clears exitPending, and any other mode steps
 * weightPicker up by one.
 */
public final class PickerIncrementTask implements Runnable
{
    public final int mode;
    public final SetupActivity activity;

    public PickerIncrementTask(SetupActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        int mode = this.mode;
        SetupActivity setupActivity = this.activity;
        switch (mode) {
            case 0:
                int hourMin = setupActivity.bedHourPicker.getMinValue();
                int hourMax = setupActivity.bedHourPicker.getMaxValue();
                int hourValue = setupActivity.bedHourPicker.getValue();
                int nextHour = hourValue + 1;
                // Past max the hour wraps to min: with a range of 0..23, 23 becomes 0. A value
                // below min jumps to min.
                setupActivity.bedHourPicker.setValue(nextHour > hourMax ? hourMin : (nextHour>=hourMin?nextHour:hourMin));
                break;
            case 1:
                setupActivity.exitPending = false;
                break;
            default:
                int weightMin = setupActivity.weightPicker.getMinValue();
                int weightMax = setupActivity.weightPicker.getMaxValue();
                int weightValue = setupActivity.weightPicker.getValue();
                int nextWeight = weightValue + 1;
                // Same clamp as mode 0: at the maximum the picker stays put.
                setupActivity.weightPicker.setValue(nextWeight > weightMax ? weightMax : (nextWeight>=weightMin?nextWeight:weightMin));
                break;
        }
    }
}
