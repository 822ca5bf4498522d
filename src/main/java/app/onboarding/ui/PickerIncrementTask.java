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
                int min = setupActivity.bedHourPicker.getMinValue();
                int max = setupActivity.bedHourPicker.getMaxValue();
                int currentValue = setupActivity.bedHourPicker.getValue();
                int add = currentValue + 1;
                // Past max the hour wraps to min: with a range of 0..23, 23 becomes 0. A value
                // below min jumps to min.
                setupActivity.bedHourPicker.setValue(add > max ? min : (add>=min?add:min));
                break;
            case 1:
                setupActivity.exitPending = false;
                break;
            default:
                int m = setupActivity.weightPicker.getMinValue();
                int MAX = setupActivity.weightPicker.getMaxValue();
                int crtValue = setupActivity.weightPicker.getValue();
                int nxVal = crtValue + 1;
                // Same clamp as mode 0: at the maximum the picker stays put.
                setupActivity.weightPicker.setValue(nxVal > MAX ? MAX : (nxVal>=m?nxVal:m));
                break;
        }
    }
}
