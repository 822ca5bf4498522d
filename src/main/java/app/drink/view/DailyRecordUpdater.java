/*
 * Writes the current drink target or wake-up time from HealthSettings into the
 * DrinkDailySubRecords row whose Date equals today's start of day. Earlier days' rows are left as
 * they were.
 */
package app.drink.view;

import android.content.ContentValues;

import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.measurement.DatabaseHelper;
import app.util.TimeUtils;

/** Copies a changed setting into today's daily row: 0 the drink target, 1 the wake-up time. */
public final class DailyRecordUpdater implements Runnable {
    public final DrinkViewHelper helper;
    public final int kind;

    public DailyRecordUpdater(DrinkViewHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ContentValues values = new ContentValues();
        // Any kind other than 0 takes the wake-up branch. If no row has today's date, the update
        // changes nothing and inserts no row.
        if (kind == 0) {
            values.put("DrinkTarget", Float.valueOf(HealthSettings.getDrinkTarget()));
        } else {
            values.put("WakeUpTime", Long.valueOf(HealthSettings.getWakeUpTime()));
        }
        ((DatabaseHelper) helper.database).update("DrinkDailySubRecords", values, "Date = ?", new String[]{String.valueOf(TimeUtils.getStartOfDay())});
    }
}
