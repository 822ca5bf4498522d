/*
 * Runnable that writes one alarm row through the content resolver at AlarmProvider.alarmUri, with
 * rows keyed by hour and minute. The two constructors differ only in parameter order, and that
 * order sets mode. Mode 0 queries for a row at the alarm's time and then updates that row or
 * inserts a new one. Any other mode updates the row at the given alarm's time directly. Both paths
 * end by calling postRemindUpdate on the AlarmScheduler imported from app.drink.view.
 */
package app.alarm;

import app.drink.view.AlarmScheduler;

import app.drink.view.ReminderTime;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvevik.drink.water.hourly.activity.ScheduleActivity;
import com.ixvevik.drink.water.hourly.database.alarm.AlarmProvider;

public final class AlarmUpdateTask implements Runnable {

    /**
     * 0 means insert or update; any other value means update only, as run's switch falls to
     * default.
     */
    public final int mode;
    public final Context context;
    public final ReminderTime alarm;
    public final ContentValues values;

    /**
     * Mode 1: the values are written over the row whose Hour and Minute equal the given alarm's.
     */
    public AlarmUpdateTask(ScheduleActivity context, ContentValues initialValues, ReminderTime alarm) {
        this.mode = 1;
        this.context = context;
        this.values = initialValues;
        this.alarm = alarm;
    }

    /**
     * Mode 0: the alarm's time both finds an existing row and is also part of the values to
     * insert.
     */
    public AlarmUpdateTask(ScheduleActivity context, ReminderTime alarm, ContentValues initialValues) {
        this.mode = 0;
        this.context = context;
        this.alarm = alarm;
        this.values = initialValues;
    }

	@Override
	public final void run() {
        switch (mode) {
            case 0:
                // Insert the alarm, or update it when one already exists at that time.
                Cursor cursor = null;
                try {
                    try {
                        // Selection arguments are the hour and minute as decimal strings; the sort
                        // order does not matter, because only the row count is used.
                        cursor = context.getContentResolver().query(AlarmProvider.alarmUri, null,
                                "Hour = ? AND Minute = ?",
                                new String[]{String.valueOf(alarm.hour), String.valueOf(alarm.minute)},
                                "Hour asc,Minute asc");
                        try {
                            // If the resolver returns a null cursor, this throws a
                            // NullPointerException, which both catch blocks log; no row is
                            // written.
                            if (cursor.getCount() > 0) {
                                this.context.getContentResolver().update(AlarmProvider.alarmUri, this.values,
                                        "Hour = ? AND Minute = ?",
                                        new String[]{String.valueOf(alarm.hour), String.valueOf(alarm.minute)});
                            } else {
                                this.context.getContentResolver().insert(AlarmProvider.alarmUri, this.values);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Rethrown so the outer catch also logs it; the exception ends there
                            // and never leaves run.
                            throw e;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Runs in finally, so the reminder refresh happens even when the query or
                    // write failed.
                    AlarmScheduler.postRemindUpdate();
                }
                break;
            default:
                // No try block here: any exception from update leaves run, and postRemindUpdate is
                // then skipped.
                this.context.getContentResolver().update(AlarmProvider.alarmUri, this.values,
                        "Hour = ? AND Minute = ?",
                        new String[]{String.valueOf(this.alarm.hour), String.valueOf(this.alarm.minute)});
                AlarmScheduler.postRemindUpdate();
                break;
        }
	}
}
