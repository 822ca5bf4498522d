/*
 * Opens the add-record dialog for the day picked in a date picker. The picked date is first turned
 * into the start of that day, and then the dialog's amount field, 24-hour pickers and buttons are
 * built on the history fragment's activity. That day-start value, the pickers, the save button and
 * two colours are handed to each listener. The text watcher and both time listeners get the
 * colours. The save listener also gets the amount field and the dialog. The dialog is stored on
 * the fragment before it is shown.
 */
package app.drink;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import androidx.core.content.ContextCompat;

import app.listener.ClickDispatcher;
import app.util.BackgroundTaskDispatcher;

import java.util.ArrayList;
import java.util.Calendar;

public final class AddRecordDateListener implements DatePickerDialog.OnDateSetListener {
    public final DatePickerClickListener clickListener;

    public AddRecordDateListener(DatePickerClickListener datePickerClickListener) {
        this.clickListener = datePickerClickListener;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        // Time fields are zeroed so that timeInMillis is midnight of the picked day in the default
        // time zone. The month is zero-based as the DatePicker gives it, so picking 5 March yields
        // 00:00:00.000 on that day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        HistoryFragment historyFragment = this.clickListener.host.fragment;
        long timeInMillis = calendar.getTimeInMillis();
        Activity activity = historyFragment.activity;
        // The fragment's activity may be gone or closing by the time the date is set. In that case
        // no dialog is built, so none is attached to a window that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = BackgroundTaskDispatcher.createDialog(historyFragment.activity);
        dialog.setContentView(R.layout.daily_dialog_add_record);
        // The keyboard is shown at once so the amount can be typed straight away.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        ((TextView) dialog.findViewById(R.id.er)).setText(HealthSettings.getVolumeUnitLabel());
        TextView saveButton = (TextView) dialog.findViewById(R.id.ok);
        EditText amountInput = (EditText) dialog.findViewById(R.id.h1);
        NumberPickerView hourPicker = (NumberPickerView) dialog.findViewById(R.id.n6);
        NumberPickerView separatorPicker = (NumberPickerView) dialog.findViewById(R.id.n5);
        NumberPickerView minutePicker = (NumberPickerView) dialog.findViewById(R.id.n7);
        MainActivity mainActivity = historyFragment.activity;
        // The highlight colour comes from a theme attribute and the plain colour from a fixed
        // resource. The amount text uses the highlight colour, and the save button starts in the
        // plain colour.
        int colorHighlight = ContextCompat.getColor(mainActivity, BackgroundTaskDispatcher.resolveAttribute(mainActivity, R.attr.color_highlight));
        int color = historyFragment.getResources().getColor(R.color.aq);
        amountInput.setTextColor(colorHighlight);
        amountInput.addTextChangedListener(new PickerTextWatcher(timeInMillis, hourPicker, minutePicker, saveButton, color, colorHighlight));
        ArrayList hourLabels = new ArrayList();
        // Labels run from "00" to "23", so each picker index equals its hour and index 7 shows
        // "07".
        for (int hour = 0; hour <= 23; hour++) {
            hourLabels.add(String.format("%02d", Integer.valueOf(hour)));
        }
        String[] hourValues = (String[]) hourLabels.toArray(new String[hourLabels.size()]);
        hourPicker.setDisplayedValues(hourValues);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(hourValues.length - 1);
        ArrayList minuteLabels = new ArrayList();
        // Labels run from "00" to "59", so each picker index equals its minute.
        for (int minute = 0; minute <= 59; minute++) {
            minuteLabels.add(String.format("%02d", Integer.valueOf(minute)));
        }
        String[] minuteValues = (String[]) minuteLabels.toArray(new String[minuteLabels.size()]);
        minutePicker.setDisplayedValues(minuteValues);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(minuteValues.length - 1);
        // With a single value and min equal to max, the separator picker only shows ":" and cannot
        // scroll.
        separatorPicker.setDisplayedValues(new String[]{":"});
        separatorPicker.setMinValue(0);
        separatorPicker.setMaxValue(0);
        saveButton.setTextColor(color);
        // Saving is only possible once the chosen day has begun
        saveButton.setEnabled(System.currentTimeMillis() >= timeInMillis);
        // Both listeners share the same views and colours, and the last argument, 0 for hour and 1
        // for minute, tells which picker fired.
        hourPicker.setOnValueChangedListener(new TimeCheckListener(historyFragment, timeInMillis, hourPicker, minutePicker, saveButton, color, colorHighlight, 0));
        minutePicker.setOnValueChangedListener(new TimeCheckListener(historyFragment, timeInMillis, hourPicker, minutePicker, saveButton, color, colorHighlight, 1));
        Calendar now = Calendar.getInstance();
        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        int currentMinute = now.get(Calendar.MINUTE);
        // The pickers start at the current hour and minute.
        hourPicker.setValue(currentHour);
        minutePicker.setValue(currentMinute);
        saveButton.setOnClickListener(new ReminderSaveListener(historyFragment, amountInput, timeInMillis, hourPicker, minutePicker, dialog));
        // The cancel button uses dispatch code 4 with the fragment and the dialog.
        dialog.findViewById(R.id.cancel).setOnClickListener(new ClickDispatcher(4, historyFragment, dialog));
        // The fragment keeps a reference to the open dialog.
        historyFragment.dialog = dialog;
        dialog.show();
    }
}
