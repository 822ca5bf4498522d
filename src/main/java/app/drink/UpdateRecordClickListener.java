/*
 * Saves the edits made in a DrinkTimeDialog to one drink record. A copy of the record gets the new
 * volume share and, when the time changed, a new unique time. The list is then re-sorted and the
 * adapter told of the move. Next, the row is updated in storage on DrinkViewHelper's handler,
 * keyed by the old drink time. Finally the progress, reminder alarm and record list are refreshed
 * before the dialog closes.
 */
package app.drink;

import android.content.ContentValues;
import android.os.Handler;
import android.view.View;

import com.ixvevik.drink.water.hourly.database.CupType;
import com.ixvevik.drink.water.hourly.database.RemindProvider;

import java.util.ArrayList;
import java.util.Collections;

import app.drink.view.DrinkRecord;
import app.drink.view.DrinkViewHelper;
import app.measurement.DrinkUpdateRunnable;
import app.lottie.DrinkRecordComparator;
import app.util.BackgroundTaskDispatcher;

final public class UpdateRecordClickListener implements View.OnClickListener {
    final public DrinkTimeDialog dialog;
    final public float volume;

    public UpdateRecordClickListener(DrinkTimeDialog drinkTimeDialog, float volume) {
        this.dialog = drinkTimeDialog;
        this.volume = volume;
    }

    @Override final public void onClick(View v) {
        // A chosen time after now makes the click do nothing and leaves the dialog open.
        if (dialog.timeMillis <= System.currentTimeMillis()) {
            // This is a copy, so dialog.record keeps the old drink time that identifies the stored
            // row further down.
            DrinkRecord edited = new DrinkRecord(
                    dialog.record.drinkTime,
                    dialog.record.drinkVolume,
                    dialog.record.cupType.cupSize,
                    dialog.record.cupType.isCustom,
                    dialog.record.cupType.typeImage
            );
            float volume = this.volume;
            // Mode 1 keeps a quarter, 2 a half, 3 three quarters, and any other mode the full
            // volume; for example, 200 gives 50, 100, 150 or 200.
            if (dialog.mode == 1) {
                volume /= 4;
            } else if (dialog.mode == 2) {
                volume /= 2;
            } else if (dialog.mode == 3) {
                volume /= 4;
                volume *= 3;
            }
            edited.drinkVolume = volume;

            if (edited.drinkTime != dialog.timeMillis) {
                ArrayList<Long> takenTimes = new ArrayList<Long>();

                // The copy is not in the list, so every stored time is collected, the edited record's
                // old one included.
                for (final DrinkRecord r : dialog.fragment.records) {
                    if (r != edited) {
                        takenTimes.add(r.drinkTime);
                    }
                }

                // keep drink times unique
                while (takenTimes.contains(dialog.timeMillis)) {
                    dialog.timeMillis++;
                }
                edited.drinkTime = dialog.timeMillis;

                dialog.fragment.records.set(dialog.index, edited);

                // Entry 0 is taken out before sorting and put back first, so it keeps index 0
                // whatever the comparator does.
                final DrinkRecord placeholder = dialog.fragment.records.remove(0);
                Collections.sort(
                        dialog.fragment.records,
                        new DrinkRecordComparator(
                                dialog.owner
                        )
                );
                dialog.fragment.records.add(0, placeholder);
                final int newIndex = dialog.fragment.records.indexOf(edited);
                // The adapter is told of the move from the old index to where the sort placed the
                // copy.
                if (newIndex != dialog.index) {
                    dialog.fragment.recordList.getAdapter()
                            .notifyItemMoved(dialog.index, newIndex);
                }
                // When the record lands last, at index 2 or more, the row before it is also
                // rebound with payload 1.
                if (newIndex >= 2 && newIndex == dialog.fragment.records.size() - 1) {
                    dialog.fragment.recordList.getAdapter().notifyItemChanged(newIndex - 1, 1);
                }
                dialog.fragment.recordList.getAdapter().notifyItemChanged(newIndex, 1);
            } else {
                // When the time is unchanged, the copy replaces the record in place and only that
                // row is rebound.
                dialog.fragment.records.set(dialog.index, edited);
                dialog.fragment.recordList.getAdapter().notifyItemChanged(dialog.index);
            }

            DrinkViewHelper helper = DrinkViewHelper.getInstance();
            DrinkRecord oldRecord = dialog.record;
            // Column values come from the copy, while the old drink time below picks out the row
            // to update.
            ContentValues values = new ContentValues();
            values.put("DrinkTime", Long.valueOf(edited.drinkTime));
            values.put("DrinkVolume", Float.valueOf(edited.drinkVolume));
            CupType cupType = edited.cupType;
            values.put("CupVolume", Float.valueOf(cupType.cupSize));
            values.put("IsCustomizeVolume", Integer.valueOf(cupType.isCustom ? 1 : 0));
            values.put("TypeImage", Integer.valueOf(cupType.typeImage));
            long oldDrinkTime = oldRecord.drinkTime;
            ((Handler) helper.backing).post(new DrinkUpdateRunnable(helper, values, oldDrinkTime, 2, 0));

            // The refresh, alarm update and reload run after the list already shows the edit.
            dialog.fragment.refreshProgress(true);

            BackgroundTaskDispatcher.callProvider(
                    RemindProvider.remindUri,
                    "METHOD_UPDATE_REMIND_ALARM",
                    null
            );

            dialog.fragment.loadRecords(1);
            dialog.dismiss();
        }
    }
}
