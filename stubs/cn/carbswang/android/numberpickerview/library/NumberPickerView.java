// Stand-in for NumberPickerView (cn.carbswang, not served): android.widget.NumberPicker with the members the app calls.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import app.picker.OnPositionChangeListener;

/**
 * As in the library, a new list of values may be shorter than the current range (the range is
 * narrowed to it first), and a picker that was never given a list holds one "0".
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDisplayedValues(String[] values) {
        if (getMaxValue() - getMinValue() + 1 > values.length) {
            setMaxValue(getMinValue() + values.length - 1);
        }
        super.setDisplayedValues(values);
    }

    @Override
    public String[] getDisplayedValues() {
        String[] values = super.getDisplayedValues();
        return values != null ? values : new String[] {"0"};
    }

    /** The listener hears the new value after each change the user makes. */
    public void setOnValueChangedListener(OnPositionChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : (picker, oldValue, newValue) -> listener.onPositionChanged(newValue));
    }
}
