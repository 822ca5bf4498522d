/*
 * Removes the alarm rows matching one hour and minute through the content resolver, then calls the
 * static postRemindUpdate on app.drink.view.AlarmScheduler.
 */
package app.task;

import android.content.Context;

import app.alarm.AlarmScheduler;
import com.ixvevik.drink.water.hourly.database.alarm.AlarmProvider;

/**
 * Deletes the stored reminder at one time of day, then reschedules the next reminder.
 */
public final class RemoveAlarmTask implements Runnable {
    public final AlarmScheduler scheduler;
    public final Context context;
    public final int hour;
    public final int minute;

    public RemoveAlarmTask(AlarmScheduler scheduler, Context context, int hour, int minute) {
        this.scheduler = scheduler;
        this.context = context;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public final void run() {
        // Both columns must match, so 8 and 30 remove only the 8:30 reminder and leave 8:00 and
        // 9:30; when nothing matches, nothing is deleted but the update is still posted.
        this.context.getContentResolver().delete(AlarmProvider.alarmUri, "Hour = ? AND Minute = ?",
                new String[]{String.valueOf(this.hour), String.valueOf(this.minute)});
        app.drink.view.AlarmScheduler.postRemindUpdate();
    }
}
