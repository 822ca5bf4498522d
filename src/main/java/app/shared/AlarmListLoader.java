/*
 * Reads every reminder row from the alarm provider and turns each into a ReminderTime with its
 * enabled flag and repeat days. It then posts the list to the main looper inside DispatchRunnable
 * 18, which also carries this loader.
 */
package app.shared;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import app.alarm.AlarmLoadCallback;
import app.alarm.AlarmScheduler;
import app.drink.view.ReminderTime;
import app.measurement.DispatchRunnable;
import app.schedule.DaysOfWeek;
import com.ixvevik.drink.water.hourly.activity.ScheduleActivity;
import com.ixvevik.drink.water.hourly.database.alarm.AlarmProvider;

import java.util.ArrayList;

/**
 * Loads the stored reminder times on the scheduler's handler and hands the list to the callback on
 * the main thread (DispatchRunnable 18).
 */
public final class AlarmListLoader implements Runnable {
    public final AlarmScheduler scheduler;
    public final ScheduleActivity activity;
    public final AlarmLoadCallback callback;

    public AlarmListLoader(AlarmScheduler scheduler, ScheduleActivity activity, AlarmLoadCallback callback) {
        this.scheduler = scheduler;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ArrayList<ReminderTime> list = new ArrayList<>();
        // The query sorts by hour, then minute, so the list comes out in time-of-day order, e.g.
        // 7:30 before 8:05 before 21:00.
        Cursor cursor = this.activity.getContentResolver().query(AlarmProvider.alarmUri, null, null, null, "Hour asc,Minute asc");
        // A null cursor from the resolver skips the loop, so an empty list is still posted.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ReminderTime reminderTime = new ReminderTime(cursor.getInt(cursor.getColumnIndexOrThrow("Hour")), cursor.getInt(cursor.getColumnIndexOrThrow("Minute")));
                    // Only a stored value of 1 counts as enabled; any other value reads as off.
                    reminderTime.enabled = cursor.getInt(cursor.getColumnIndexOrThrow("Enable")) == 1;
                    reminderTime.repeatDays = new DaysOfWeek(cursor.getInt(cursor.getColumnIndexOrThrow("SelectedDaysOfWeek")));
                    list.add(reminderTime);
                }
            } finally {
                // Closing in finally means an exception from getColumnIndexOrThrow on a missing
                // column does not leave the cursor open.
                cursor.close();
            }
        }
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(18, this, list));
    }
}
