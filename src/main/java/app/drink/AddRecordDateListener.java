package app.drink;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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

/**
 * Opens the add-record dialog for the day picked in the date dialog, with hour and minute pickers
 * preset to the current time.
 */
public final class AddRecordDateListener implements DatePickerDialog.OnDateSetListener {
    public final DatePickerClickListener clickListener;

    public AddRecordDateListener(DatePickerClickListener datePickerClickListener) {
        this.clickListener = datePickerClickListener;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        // Calendar fields set here are YEAR, MONTH, DAY_OF_MONTH, then HOUR_OF_DAY, MINUTE, SECOND
        // and MILLISECOND cleared. The result is local midnight of the picked day. The picker's
        // month is zero-based, as Calendar expects.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, dayOfMonth);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        HistoryFragment historyFragment = this.clickListener.host.fragment;
        long timeInMillis = calendar.getTimeInMillis();
        Activity activity = historyFragment.activity;
        // A dialog cannot be shown on a finishing or detached activity, so the pick is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog createDialog = BackgroundTaskDispatcher.createDialog(historyFragment.activity);
        createDialog.setContentView(R.layout.daily_dialog_add_record);
        createDialog.getWindow().setSoftInputMode(5);
        ((TextView) createDialog.findViewById(R.id.er)).setText(HealthSettings.getVolumeUnitLabel());
        TextView textView = (TextView) createDialog.findViewById(R.id.ok);
        EditText editText = (EditText) createDialog.findViewById(R.id.h1);
        NumberPickerView numberPickerView = (NumberPickerView) createDialog.findViewById(R.id.n6);
        NumberPickerView numberPickerView2 = (NumberPickerView) createDialog.findViewById(R.id.n5);
        NumberPickerView numberPickerView3 = (NumberPickerView) createDialog.findViewById(R.id.n7);
        MainActivity mainActivity = historyFragment.activity;
        int colorHighlight = ContextCompat.getColor(mainActivity, BackgroundTaskDispatcher.resolveAttribute(mainActivity, R.attr.color_highlight));
        int color = historyFragment.getResources().getColor(R.color.aq);
        editText.setTextColor(colorHighlight);
        editText.addTextChangedListener(new PickerTextWatcher(timeInMillis, numberPickerView, numberPickerView3, textView, color, colorHighlight));
        ArrayList arrayList = new ArrayList();
        // Yields 24 labels "00" to "23", so a picker value equals the hour itself.
        for (int hour = 0; hour <= 23; hour++) {
            arrayList.add(String.format("%02d", Integer.valueOf(hour)));
        }
        String[] hourValues = (String[]) arrayList.toArray(new String[arrayList.size()]);
        numberPickerView.setDisplayedValues(hourValues);
        numberPickerView.setMinValue(0);
        numberPickerView.setMaxValue(hourValues.length - 1);
        ArrayList arrayList2 = new ArrayList();
        // Yields 60 labels "00" to "59", so a picker value equals the minute.
        for (int minute = 0; minute <= 59; minute++) {
            arrayList2.add(String.format("%02d", Integer.valueOf(minute)));
        }
        String[] minuteValues = (String[]) arrayList2.toArray(new String[arrayList2.size()]);
        numberPickerView3.setDisplayedValues(minuteValues);
        numberPickerView3.setMinValue(0);
        numberPickerView3.setMaxValue(minuteValues.length - 1);
        // Fixed ":" separator between hour and minute with a single value.
        numberPickerView2.setDisplayedValues(new String[]{":"});
        numberPickerView2.setMinValue(0);
        numberPickerView2.setMaxValue(0);
        textView.setTextColor(color);
        // Saving is only possible once the chosen day has begun
        textView.setEnabled(System.currentTimeMillis() >= timeInMillis);
        // Both pickers re-check the chosen time against the day start. The last argument tells the
        // hour picker (0) from the minute picker (1).
        numberPickerView.setOnValueChangedListener(new TimeCheckListener(historyFragment, timeInMillis, numberPickerView, numberPickerView3, textView, color, colorHighlight, 0));
        numberPickerView3.setOnValueChangedListener(new TimeCheckListener(historyFragment, timeInMillis, numberPickerView, numberPickerView3, textView, color, colorHighlight, 1));
        Calendar calendar2 = Calendar.getInstance();
        int currentHour = calendar2.get(11);
        int currentMinute = calendar2.get(12);
        // The pickers start at the current hour and minute.
        numberPickerView.setValue(currentHour);
        numberPickerView3.setValue(currentMinute);
        textView.setOnClickListener(new ReminderSaveListener(historyFragment, editText, timeInMillis, numberPickerView, numberPickerView3, createDialog));
        createDialog.findViewById(R.id.cancel).setOnClickListener(new ClickDispatcher(4, historyFragment, createDialog));
        // The fragment keeps this dialog so it can reach it later.
        historyFragment.loadingDialog = createDialog;
        createDialog.show();
    }
}
