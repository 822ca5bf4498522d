/*
 * Re-validates an add-record form each time the amount text changes. The confirm button is
 * enabled, and takes the highlight colour, only when the amount is a positive whole number and the
 * time picked on the hour and minute pickers is not later than now.
 */
package app.drink;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

public final class PickerTextWatcher implements TextWatcher {
    /**
     * Base time in milliseconds that the picked hours and minutes are added to.
     */
    public final long offsetMillis;
    public final NumberPickerView hourPicker;
    public final NumberPickerView minutePicker;
    public final TextView confirmButton;
    public final int normalColor;
    public final int highlightColor;

    public PickerTextWatcher(long offsetMillis, NumberPickerView hourPicker, NumberPickerView minutePicker, TextView confirmButton, int normalColor, int highlightColor) {
        this.offsetMillis = offsetMillis;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.confirmButton = confirmButton;
        this.normalColor = normalColor;
        this.highlightColor = highlightColor;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String amount = charSequence.toString();
        // Empty text or text containing a dot fails before parseInt is reached, so "1.5" is
        // rejected without being parsed.
        boolean validAmount = !TextUtils.isEmpty(amount) && !amount.contains(".") && Integer.parseInt(amount) > 0;
        // The long literals keep every product in long. For example, hour 8 and minute 30 give
        // 28,800,000 + 1,800,000 = 30,600,000 ms past offsetMillis.
        long targetMillis = (this.hourPicker.getValue() * 60L * 60L * 1000L) + (this.minutePicker.getValue() * 60L * 1000L) + this.offsetMillis;
        long currentTimeMillis = System.currentTimeMillis();
        this.confirmButton.setTextColor(validAmount && targetMillis <= currentTimeMillis ? this.highlightColor : this.normalColor);
        this.confirmButton.setEnabled(validAmount && currentTimeMillis >= targetMillis);
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }
}
