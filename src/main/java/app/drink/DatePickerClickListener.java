/*
 * Handles a click on one of a dialog's buttons. Index 0 only dismisses the dialog. Any other index
 * dismisses it and then opens a DatePickerDialog set to the owning HistoryFragment's current date.
 * The date the user picks goes to an AddRecordDateListener that is given this listener.
 */
package app.drink;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int which;
    public final CalendarClickListener host;
    public final Dialog dialog;

    public DatePickerClickListener(CalendarClickListener host, Dialog dialog, int which) {
        this.which = which;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int which = this.which;
        Dialog dialog = this.dialog;
        switch (which) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                CalendarClickListener host = this.host;
                // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so
                // the month passes through unchanged.
                int month = host.dateNavOwner.currentDate.get(Calendar.MONTH);
                HistoryFragment owner = host.dateNavOwner;
                int year = owner.currentDate.get(Calendar.YEAR);
                int day = owner.currentDate.get(Calendar.DAY_OF_MONTH);
                // The picker is built on the host fragment's context, so that fragment must still
                // be attached when this click arrives.
                new DatePickerDialog(host.fragment.getContext(), new AddRecordDateListener(this), year, month, day).show();
                return;
        }
    }
}
