package picker;

import android.widget.TextView;

import app.picker.OnPositionChangeListener;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.SetupActivity;

/**
 * Listens on the unit picker of the weight step (0 kg, 1 lbs): the weight picker gets the list of
 * the new unit, keeps the same weight converted to it, and the tab caption is rewritten. Index i
 * shows i + 1 in both lists.
 */
public final class WeightValueChangeListener implements OnPositionChangeListener {
    public final SetupActivity activity;
    public final String[] lbsValues;
    public final TextView label;
    public final String[] kgValues;

    public WeightValueChangeListener(SetupActivity activity, String[] lbsValues, TextView label, String[] kgValues) {
        this.activity = activity;
        this.lbsValues = lbsValues;
        this.label = label;
        this.kgValues = kgValues;
    }

    @Override
    public final void onPositionChanged(int unit) {
        NumberPickerView picker = this.activity.weightPicker;
        float shown = picker.getValue() + 1;
        String[] values = unit == 0 ? this.kgValues : this.lbsValues;
        int index = Math.round(unit == 0 ? shown / 2.2046225f : shown * 2.2046225f) - 1;
        index = Math.max(0, Math.min(index, values.length - 1));
        picker.setDisplayedValues(values);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setValue(index);
        this.label.setText((index + 1) + " " + this.activity.getString(unit == 0 ? R.string.ed : R.string.eg));
    }
}
