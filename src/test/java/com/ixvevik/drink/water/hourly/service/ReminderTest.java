/*
 * Runs the reminder alarm under Robolectric. Each test calls AlarmReceiver directly, then reads
 * the posted notification from the shadow NotificationManager and the next trigger from the shadow
 * AlarmManager. setUp clears three static singletons, sets the drink target to 2000 and inserts
 * one enabled alarm two hours ahead. next holds that alarm's trigger time, which the first two
 * tests expect the receiver to arm. The drink-record test idles the helper's looper after each
 * save, so the posted save runs before the alarm fires.
 */
package com.ixvevik.drink.water.hourly.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.database.alarm.AlarmProvider;
import com.ixvevik.drink.water.hourly.notification.RemoteReceiver;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.drink.view.AlarmScheduler;
import app.drink.view.DrinkRecord;
import app.drink.view.DrinkViewHelper;
import app.sound.SoundPlayer;
import app.util.BackgroundTaskDispatcher;
import app.util.TimeUtils;

/** The reminder alarm: its notification, the target-reached skip, the next alarm and the notification's actions. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Expected trigger time of the alarm inserted in setUp. Calendar.add rolls past midnight, so a
     * setUp at 23:10:42 gives 01:10:00.000 on the next day.
     */
    long next;

    @Before
    public void setUp() {
        // These static fields would otherwise carry objects built in an earlier test into this
        // one.
        DrinkViewHelper.instance = null;
        AlarmScheduler.instance = null;
        BackgroundTaskDispatcher.notificationManager = null;
        // Display only: no sound or vibration.
        HealthSettings.getPreferences().edit().putInt("PREF_REMINDER_MODE", 303).putFloat("PREF_DRINK_TARGET", 2000f).commit();
        Calendar in2Hours = Calendar.getInstance();
        in2Hours.add(Calendar.HOUR_OF_DAY, 2);
        ContentValues values = new ContentValues();
        values.put("Enable", 1);
        values.put("Hour", in2Hours.get(Calendar.HOUR_OF_DAY));
        values.put("Minute", in2Hours.get(Calendar.MINUTE));
        values.put("SelectedDaysOfWeek", 127);
        WaterApp.instance.getContentResolver().insert(AlarmProvider.alarmUri, values);
        // The seconds and milliseconds are zeroed only after the row is written. Only hour and
        // minute go into the row, so the armed alarm falls on the whole minute: 09:41:27.512 plus
        // two hours gives 11:41:00.000.
        in2Hours.set(Calendar.SECOND, 0);
        in2Hours.set(Calendar.MILLISECOND, 0);
        next = in2Hours.getTimeInMillis();
    }

    /**
     * Gives null when no notification with this id is showing, which is how the tests assert that
     * the reminder was skipped or removed.
     */
    static Notification reminder() {
        NotificationManager manager = (NotificationManager) WaterApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(110102);
    }

    static void fire() {
        // Calls onReceive directly with an explicit intent instead of waiting for the alarm, so a
        // test can fire the reminder repeatedly without moving the clock.
        new AlarmReceiver().onReceive(WaterApp.instance, new Intent(WaterApp.instance, AlarmReceiver.class));
    }

    static long nextAlarm() {
        // Throws NullPointerException when nothing is scheduled, because getNextScheduledAlarm
        // then gives null.
        return shadowOf((AlarmManager) WaterApp.instance.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
    }

    @Test
    public void alarmPostsTheReminderAndArmsTheNextOne() {
        fire();
        Notification notification = reminder();
        assertNotNull(notification);
        assertEquals("notification_reminder", notification.getChannelId());
        // The channel must be registered on the manager itself, not only named by the
        // notification.
        assertNotNull(((NotificationManager) WaterApp.instance.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("notification_reminder"));
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        Intent dismissed = shadowOf(notification.deleteIntent).getSavedIntent();
        assertEquals(RemoteReceiver.class.getName(), dismissed.getComponent().getClassName());
        // Swiping the reminder away sends code 1104, the same code as the third action in
        // notificationActions.
        assertEquals(1104, dismissed.getIntExtra("action_remote", 0));
        // The receiver stores a nonzero time under this key when it posts the reminder.
        assertTrue(HealthSettings.getPreferences().getLong("PREF_KEY_REMIND_TIME_SUCCESS", 0) > 0);
        assertEquals(next, nextAlarm());
    }

    @Test
    public void noReminderOnceTodaysTargetIsReachedUnlessFurtherRemindersAreOn() {
        DrinkViewHelper helper = DrinkViewHelper.getInstance();
        // 1999 against a target of 2000 is one short, so this fire still posts.
        helper.saveDrinkRecord(new DrinkRecord(TimeUtils.getStartOfDay() + 1000, 1999f, 2000f, false, 0));
        shadowOf(((Handler) helper.backing).getLooper()).idle();
        fire();
        assertNotNull(reminder());

        ((NotificationManager) WaterApp.instance.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // cancelAll above clears the first reminder, so a null below comes from this fire alone.
        // Together with the earlier 1999, this record makes 2000, exactly the target, and that
        // suppresses the reminder.
        helper.saveDrinkRecord(new DrinkRecord(TimeUtils.getStartOfDay() + 2000, 1f, 2000f, false, 0));
        shadowOf(((Handler) helper.backing).getLooper()).idle();
        fire();
        assertNull(reminder());
        // The next alarm is armed all the same.
        assertEquals(next, nextAlarm());

        // With further reminders enabled, a reached target no longer suppresses the notification.
        HealthSettings.getPreferences().edit().putBoolean("PREF_FURTHER_REMINDER_ENABLE", true).commit();
        fire();
        assertNotNull(reminder());
    }

    /**
     * Fires first so that a reminder exists to act on. Then it sends the code as RemoteReceiver's
     * extra and checks that the action removes the notification.
     */
    static void action(int code) {
        fire();
        new RemoteReceiver().onReceive(WaterApp.instance, new Intent(WaterApp.instance, RemoteReceiver.class).putExtra("action_remote", code));
        assertNull(reminder());
    }

    @Test
    public void notificationActions() {
        action(1101);
        assertTrue(HealthSettings.getPreferences().getBoolean("PREF_KEY_UNLOCK_DRINK", false));
        Intent started = shadowOf(WaterApp.instance).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Clears the flag set by action 1101, so the assertFalse below tests 1103 on its own.
        HealthSettings.setDrinkUnlocked(false);
        action(1103);
        assertFalse(HealthSettings.getPreferences().getBoolean("PREF_KEY_UNLOCK_DRINK", false));
        assertEquals(MainActivity.class.getName(), shadowOf(WaterApp.instance).getNextStartedActivity().getComponent().getClassName());

        // A player is planted so that action 1104 can be seen to clear it.
        SoundPlayer.player = new MediaPlayer();
        action(1104);
        assertNull(SoundPlayer.player);
        // Both earlier starts were already read from the queue, so a null here shows that 1104
        // opened no screen.
        assertNull(shadowOf(WaterApp.instance).getNextStartedActivity());
    }
}
