/*
 * Checks how the reminder list is built and how the next alarm time is picked. Two tests run the
 * real setup path: WaterApp.onSetupFinished writes default reminders spaced 90 minutes apart, from
 * wake-up time up to bed time, into AlarmProvider, and arms an RTC_WAKEUP alarm for the first one
 * still ahead. The last test skips the provider and sets AlarmScheduler.reminderSchedule directly,
 * then asks calculateNextRemindTime for fixed dates, which tests the day bitmask and midnight
 * rollover. The three singletons are cleared before each test so no cached schedule is carried
 * over.
 */
package app.drink.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.database.alarm.AlarmProvider;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import app.drink.view.DrinkViewHelper;
import app.schedule.DaysOfWeek;

/** The default reminder list, the next alarm and the rules it is picked by. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    /**
     * Clears both AlarmScheduler singletons and DrinkViewHelper so each test builds them again
     * from the current preferences.
     */
    @Before
    public void setUp() {
        DrinkViewHelper.instance = null;
        AlarmScheduler.instance = null;
        app.alarm.AlarmScheduler.INSTANCE = null;
    }

    /** The first of the given times of day (hour, minute pairs) after now, today or tomorrow. */
    static long firstAfterNow(int... hourMinutes) {
        // The pairs must be in ascending time order, because the first one strictly after now is
        // returned. Today is scanned before tomorrow. The AssertionError is reached only when no
        // pair is given, since every time recurs tomorrow.
        long now = System.currentTimeMillis();
        for (int day = 0; day < 2; day++) {
            for (int i = 0; i < hourMinutes.length; i += 2) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, day);
                c.set(Calendar.HOUR_OF_DAY, hourMinutes[i]);
                c.set(Calendar.MINUTE, hourMinutes[i + 1]);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                if (c.getTimeInMillis() > now) {
                    return c.getTimeInMillis();
                }
            }
        }
        throw new AssertionError();
    }

    /**
     * The shadow of WaterApp's AlarmManager, where the scheduler's alarms are recorded.
     */
    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) WaterApp.instance.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void setupWritesTheDefaultListAndArmsTheNextAlarmUnlessRemindersAreOff() {
        // Wake-up 7:00 and bed 22:00, both as milliseconds from midnight.
        HealthSettings.setWakeUpTime(7 * 3600000L);
        HealthSettings.setSleepTime(22 * 3600000L);
        WaterApp.onSetupFinished();
        shadowOf(Looper.getMainLooper()).idle();

        // Every 90 minutes from 7:00 while the next step is before 22:00: 7:00 ... 20:30.
        int[] expected = {7, 0, 8, 30, 10, 0, 11, 30, 13, 0, 14, 30, 16, 0, 17, 30, 19, 0, 20, 30};
        Cursor cursor = WaterApp.instance.getContentResolver().query(AlarmProvider.alarmUri, null, null, null, "Hour asc,Minute asc");
        assertEquals(10, cursor.getCount());
        for (int i = 0; cursor.moveToNext(); i += 2) {
            assertEquals(expected[i], cursor.getInt(cursor.getColumnIndex("Hour")));
            assertEquals(expected[i + 1], cursor.getInt(cursor.getColumnIndex("Minute")));
            assertEquals(1, cursor.getInt(cursor.getColumnIndex("Enable")));
            // 127 sets all seven day bits, so every default reminder repeats daily.
            assertEquals(127, cursor.getInt(cursor.getColumnIndex("SelectedDaysOfWeek")));
        }
        cursor.close();

        // The armed alarm, the stored expected time and the provider's answer must all equal the
        // first default time after now, which is tomorrow's 7:00 when the test runs after 20:30.
        long next = firstAfterNow(expected);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(next, alarm.triggerAtTime);
        assertEquals(next, HealthSettings.getExpectedNextDrinkRemindTime());
        assertEquals(next, AlarmScheduler.getProviderNextRemindTime());

        // Mode 300 is written straight to the preferences. After postRemindUpdate no alarm may
        // remain scheduled, and this is checked without idling the looper.
        HealthSettings.getPreferences().edit().putInt("PREF_REMINDER_MODE", 300).commit();
        AlarmScheduler.postRemindUpdate();
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void aBedTimeAfterMidnightEndsTheDefaultListBeforeIt() {
        HealthSettings.setWakeUpTime(7 * 3600000L);
        // 1800000 ms is 0:30, past midnight.
        HealthSettings.setSleepTime(1800000L);
        WaterApp.onSetupFinished();
        shadowOf(Looper.getMainLooper()).idle();

        // 7:00 ... 23:30 every 90 minutes; 1:00 would be after the 0:30 bed time.
        Cursor cursor = WaterApp.instance.getContentResolver().query(AlarmProvider.alarmUri, null, null, null, "Hour asc,Minute asc");
        assertEquals(12, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(7, cursor.getInt(cursor.getColumnIndex("Hour")));
        cursor.moveToLast();
        assertEquals(23, cursor.getInt(cursor.getColumnIndex("Hour")));
        assertEquals(30, cursor.getInt(cursor.getColumnIndex("Minute")));
        cursor.close();
    }

    /**
     * clear() zeroes seconds and milliseconds so exact comparisons hold. month is zero-based, as
     * Calendar.JANUARY is 0.
     */
    static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    /**
     * days is a bitmask; bit 0 is Monday, as the Monday-only case below uses 1.
     */
    static ReminderTime time(int hour, int minute, int days) {
        ReminderTime reminderTime = new ReminderTime(hour, minute);
        reminderTime.repeatDays = new DaysOfWeek(days);
        return reminderTime;
    }

    @Test
    public void nextTimeFollowsTheDayBitsAndCrossesMidnight() {
        // 1 January 2024 is a Monday. reminderSchedule is static, so each assignment replaces the
        // list the shared scheduler reads.
        AlarmScheduler scheduler = AlarmScheduler.getInstance();
        long mondayLate = at(2024, Calendar.JANUARY, 1, 23, 30);
        AlarmScheduler.reminderSchedule = Arrays.asList(time(7, 0, 127), time(22, 0, 127));
        // Both 7:00 and 22:00 are behind 23:30, so the next one is Tuesday's 7:00.
        assertEquals(at(2024, Calendar.JANUARY, 2, 7, 0), scheduler.calculateNextRemindTime(mondayLate));

        long mondayMorning = at(2024, Calendar.JANUARY, 1, 10, 0);
        // Bit 2 is Wednesday.
        AlarmScheduler.reminderSchedule = Arrays.asList(time(9, 0, 4));
        assertEquals(at(2024, Calendar.JANUARY, 3, 9, 0), scheduler.calculateNextRemindTime(mondayMorning));
        // A Monday-only time already past today comes back a week later.
        AlarmScheduler.reminderSchedule = Arrays.asList(time(9, 0, 1));
        assertEquals(at(2024, Calendar.JANUARY, 8, 9, 0), scheduler.calculateNextRemindTime(mondayMorning));
        // No day set: no next time.
        AlarmScheduler.reminderSchedule = Arrays.asList(time(9, 0, 0));
        assertEquals(0L, scheduler.calculateNextRemindTime(mondayMorning));
    }
}
