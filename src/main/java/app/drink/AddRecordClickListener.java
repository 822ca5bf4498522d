/*
 * Handles two buttons on the home screen, chosen by mode. Mode 0 builds the add-record dialog. It
 * has an amount field labelled with the volume unit and hour, separator and minute pickers preset
 * to the current time. PickerColorListener recolours Save whenever either picker moves, and
 * SaveClickListener does the save. Any other mode opens ChangeCupDialog instead. Both branches
 * return early when the host has no activity or it is finishing, and both store the new dialog in
 * host.dialog before showing it.
 */
package app.drink;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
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

final public class AddRecordClickListener implements View.OnClickListener {
    public final int mode;
    final public HomeFragment host;

    public AddRecordClickListener(HomeFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override final public void onClick(View v) {
        switch (mode) {
            case 0:
                if (host.activity == null || host.activity.isFinishing()) {
                    return;
                }

                Dialog dialog =
                        BackgroundTaskDispatcher.createDialog(host.activity);

                dialog.setContentView(R.layout.daily_dialog_add_record);

                // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the soft keyboard to be shown when the
                // dialog window gains focus, so the amount can be typed straight away.
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                );

                ((TextView) dialog.findViewById(R.id.er)).setText(HealthSettings.getVolumeUnitLabel());
                EditText inputText = (EditText) dialog.findViewById(R.id.h1);

                MainActivity activity = host.activity;
                // The theme attribute is resolved to a colour resource and then to a colour. The
                // same value colours the amount text and goes to both PickerColorListeners as the
                // Save colour for a time that is not in the future.
                int color = ContextCompat.getColor(
                        activity,
                        BackgroundTaskDispatcher.resolveAttribute(activity, R.attr.color_highlight)
                );
                inputText.setTextColor(color);

                NumberPickerView hourPicker = (NumberPickerView) dialog.findViewById(R.id.n6);
                NumberPickerView separatorPicker = (NumberPickerView) dialog.findViewById(R.id.n5);
                NumberPickerView minutePicker = (NumberPickerView) dialog.findViewById(R.id.n7);

                ArrayList<String> displayedValues = new ArrayList<>();
                // The picker index equals the hour: entry 0 shows "00" and entry 23 shows "23", so
                // setValue(hour) further down needs no offset.
                for(int i = 0; i <= 23; i++) {
                    displayedValues.add(String.format("%02d", i));
                }
                String[] displayedValueArr = displayedValues.toArray(new String[displayedValues.size()]);
                hourPicker.setDisplayedValues(displayedValueArr);
                hourPicker.setMinValue(0);

                hourPicker.setMaxValue(displayedValueArr.length - 1);

                ArrayList<String> minutes = new ArrayList<>();
                // Minutes use the same scheme: 0 to 59, shown as "00" to "59".
                for(int i = 0; i <= 59; i++) {
                    minutes.add(String.format("%02d", i));
                }
                String[] minutesArr = minutes.toArray(new String[minutes.size()]);
                minutePicker.setDisplayedValues(minutesArr);

                minutePicker.setMinValue(0);
                minutePicker.setMaxValue(minutesArr.length - 1);

                // There is a single fixed entry with min and max both 0, so the middle picker only
                // shows the colon and cannot scroll to anything else.
                String[] symbol = new String[]{":"};
                separatorPicker.setDisplayedValues(symbol);

                separatorPicker.setMinValue(0);
                separatorPicker.setMaxValue(0);

                TextView save = (TextView) dialog.findViewById(R.id.ok);

                // The two listeners differ only in mode and act the same way: whichever picker
                // moves, Save's colour is recomputed from both pickers' current values.
                hourPicker.setOnValueChangedListener(
                        new PickerColorListener(
                                this,
                                hourPicker,
                                minutePicker,
                                save,
                                color,
                                0
                        )
                );
                minutePicker.setOnValueChangedListener(
                        new PickerColorListener(
                                this,
                                hourPicker,
                                minutePicker,
                                save,
                                color,
                                1
                        )
                );

                // Preselects the current hour and minute.
                Calendar calendar = Calendar.getInstance();
                // HOUR_OF_DAY runs 0 to 23 and MINUTE 0 to 59, matching the picker ranges set
                // above; for example, 14:05 selects entries "14" and "05".
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                hourPicker.setValue(hour);
                minutePicker.setValue(minute);

                // Passing this as owner lets SaveClickListener reach host.records and
                // host.addRecord. Mode 0 tells it that the two views are these pickers and that
                // the last argument is a Dialog.
                save.setOnClickListener(
                        new SaveClickListener(
                                this,
                                inputText,
                                hourPicker,
                                minutePicker,
                                dialog,
                                0
                        )
                );

                // Click close button.
                dialog.findViewById(R.id.cancel).setOnClickListener(
                        new ClickDispatcher(
                                5,
                                this,
                                dialog
                        )
                );

                // host.dialog holds whichever dialog was opened last; the default branch and
                // ItemActionClickListener write to the same field.
                this.host.dialog = dialog;
                dialog.show();
                break;
            default:
                if (this.host.activity == null || this.host.activity.isFinishing()) {
                    return;
                }
                // The host is passed twice. SaveClickListener later reads the dialog's owner as
                // this HomeFragment to reach its activity and refresh its cup.
                this.host.dialog = new ChangeCupDialog(host, host);
                // Taps outside the window do not close this dialog.
                this.host.dialog.setCanceledOnTouchOutside(false);
                this.host.dialog.show();
                break;
        }
    }
}
