/*
 * Turns a ReminderTime into ContentValues (Enable as 1 or 0, Hour, Minute, and the repeat-day
 * bitmask) and posts an AlarmUpdateTask to a Handler, so the provider write runs later on that
 * handler's looper thread. scheduleAlarm picks the task's insert-or-update path. updateAlarm picks
 * the update-only path, which matches the row by the current alarm's time while writing the new
 * values. A lazily created shared instance is held in INSTANCE.
 */
package app.alarm;

import android.content.ContentValues;
import android.os.Handler;

import com.ixvevik.drink.water.hourly.activity.ScheduleActivity;

import app.drink.view.ReminderTime;

public final class AlarmScheduler {

	public Handler handler;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile AlarmScheduler INSTANCE;

    /** A plain handler on the calling thread's looper. */
    public AlarmScheduler(int mode) {
        handler = new Handler();
    }

    /**
     * The first call creates the Handler, so it must happen on a thread that has a Looper;
     * android's Handler() throws otherwise.
     */
    public static AlarmScheduler getInstance() {
        if (null == INSTANCE) {
            synchronized (AlarmScheduler.class) {
                if (null == INSTANCE) {
                    INSTANCE = new AlarmScheduler(0);
                }
            }
        }
        return INSTANCE;
    }

    public final void scheduleAlarm(ScheduleActivity context, ReminderTime alarm) {
        ContentValues values = new ContentValues();
        values.put("Enable", alarm.enabled ? 1: 0);
        values.put("Hour", alarm.hour);
        values.put("Minute", alarm.minute);
        values.put("SelectedDaysOfWeek", alarm.repeatDays.bitmask);

    	// This argument order (alarm before values) selects the task's mode 0 constructor, which
    	// inserts or updates by time.
    	this.handler.post(new AlarmUpdateTask(context, alarm, values));
    }

	/**
	 * A null updatedAlarm posts nothing.
	 */
	public final synchronized void updateAlarm(ScheduleActivity context, ReminderTime updatedAlarm, ReminderTime currentAlarm) {
        if (null != updatedAlarm) {
            ContentValues values = new ContentValues();
            values.put("Enable", updatedAlarm.enabled ? 1: 0);
            values.put("Hour", updatedAlarm.hour);
            values.put("Minute", updatedAlarm.minute);
            values.put("SelectedDaysOfWeek", updatedAlarm.repeatDays.bitmask);

	    	// This argument order (values before alarm) selects mode 1, so the row found at
	    	// currentAlarm's hour and minute is overwritten with updatedAlarm's fields, which may
	    	// include a new time.
	    	this.handler.post(new AlarmUpdateTask(context, values, currentAlarm));
        }
    }
}
