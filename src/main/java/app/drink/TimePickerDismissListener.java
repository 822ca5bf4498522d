/*
 * Ties a TimePickerDialog to another dialog: when the dialog this listener is set on is dismissed,
 * the held TimePickerDialog is dismissed too.
 */
package app.drink;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

final public class TimePickerDismissListener implements DialogInterface.OnDismissListener {
    public final TimePickerDialog dialog;

    public TimePickerDismissListener(TimePickerDialog timePickerDialog) {
        this.dialog = timePickerDialog;
    }

    @Override
    final public void onDismiss(DialogInterface dialogInterface) {
        this.dialog.dismiss();
    }
}
