package app.drink.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;

import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.database.RemindProvider;
import com.ixvevik.drink.water.hourly.database.alarm.AlarmProvider;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;
import com.ixvevik.drink.water.hourly.service.AlarmReceiver;

import app.schedule.DaysOfWeek;
import app.util.BackgroundTaskDispatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The reminder engine: from the enabled reminder times it finds the next one whose day is set and
 * arms the AlarmManager alarm that fires AlarmReceiver, or cancels it when reminders are off
 * (mode 300) or no time is left.
 */
public final class AlarmScheduler {
    public static volatile AlarmScheduler instance;
    /** The enabled reminder times, by time of day. */
    public static List<ReminderTime> reminderSchedule;

    public AlarmScheduler() {
        loadSchedule();
    }

    public static AlarmScheduler getInstance() {
        if (instance == null) {
            synchronized (AlarmScheduler.class) {
                if (instance == null) {
                    instance = new AlarmScheduler();
                }
            }
        }
        return instance;
    }

    /** Asks RemindProvider to reschedule (METHOD_UPDATE_REMIND_ALARM). */
    public static void postRemindUpdate() {
        BackgroundTaskDispatcher.callProvider(RemindProvider.remindUri, RemindProvider.METHOD_UPDATE_REMIND_ALARM, null);
    }

    /** The next reminder time as RemindProvider tells it, 0 when there is none. */
    public static long getProviderNextRemindTime() {
        Bundle result = BackgroundTaskDispatcher.callProvider(RemindProvider.remindUri, RemindProvider.METHOD_GET_SHOW_TO_USER_NEXT_REMIND_TIME, null);
        return result == null ? 0L : result.getLong(RemindProvider.EXTRA_SHOW_TO_USER_NEXT_REMIND_TIME);
    }

    /** After an alarm fired: arm the one after it. */
    public static void scheduleNext() {
        getInstance().scheduleAlarm();
    }

    public final void loadSchedule() {
        ArrayList<ReminderTime> list = new ArrayList<>();
        Cursor cursor = WaterApp.instance.getContentResolver().query(AlarmProvider.alarmUri, null, "Enable = ?", new String[]{"1"}, "Hour asc,Minute asc");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ReminderTime reminderTime = new ReminderTime(cursor.getInt(cursor.getColumnIndexOrThrow("Hour")), cursor.getInt(cursor.getColumnIndexOrThrow("Minute")));
                    reminderTime.repeatDays = new DaysOfWeek(cursor.getInt(cursor.getColumnIndexOrThrow("SelectedDaysOfWeek")));
                    list.add(reminderTime);
                }
            } finally {
                cursor.close();
            }
        }
        Collections.sort(list);
        reminderSchedule = list;
    }

    /** Reloads the stored times and gives the next reminder time. */
    public final long getNextRemindTime() {
        loadSchedule();
        return calculateNextRemindTime();
    }

    /** The first enabled time after now on a set day, within the coming week; 0 when there is none. */
    public final long calculateNextRemindTime() {
        return calculateNextRemindTime(System.currentTimeMillis());
    }

    public final long calculateNextRemindTime(long now) {
        List<ReminderTime> schedule = reminderSchedule;
        if (schedule == null || schedule.isEmpty()) {
            return 0L;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i <= 7; i++) {
            for (ReminderTime reminderTime : schedule) {
                if (!reminderTime.repeatDays.isSet(day.get(Calendar.DAY_OF_WEEK))) {
                    continue;
                }
                Calendar time = (Calendar) day.clone();
                time.set(Calendar.HOUR_OF_DAY, reminderTime.hour);
                time.set(Calendar.MINUTE, reminderTime.minute);
                if (time.getTimeInMillis() > now) {
                    return time.getTimeInMillis();
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return 0L;
    }

    /** Reloads the times, stores the next one and arms its alarm, or cancels the alarm. */
    public final void scheduleAlarm() {
        Context context = WaterApp.instance;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10000, new Intent(context, AlarmReceiver.class),
                Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        long next = getNextRemindTime();
        if (HealthSettings.getReminderMode() == 300 || next == 0L) {
            alarmManager.cancel(pendingIntent);
            return;
        }
        // RemoteReceiver reads the expected time; the Home list listens to PREF_KEY_NEXT_DRINK_REMIND_TIME.
        HealthSettings.getPreferences().edit()
                .putLong("PREF_KEY_EXPECTED_NEXT_DRINK_REMIND_TIME", next)
                .putLong("PREF_KEY_NEXT_DRINK_REMIND_TIME", next)
                .commit();
        if (Build.VERSION.SDK_INT < 23) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, next, pendingIntent);
        } else if (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, pendingIntent);
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, pendingIntent);
        }
    }
}
