/*
 * Handles each reminder alarm broadcast. It first stores the receive time, then stops if
 * AlarmScheduler holds no schedule. Otherwise, unless the reminder mode is 300, it decides whether
 * to remind: always when further reminders are on, or else only while today's summed intake is
 * below the drink target. A reminder replaces any earlier one under notification id 110102. On API
 * 31+ it uses a plain title and text that open MainActivity; below that, a custom layout whose
 * buttons broadcast action codes to RemoteReceiver. Every path past the schedule check ends in
 * AlarmScheduler.scheduleNext().
 */
package com.ixvevik.drink.water.hourly.service;

import app.drink.view.AlarmScheduler;
import app.drink.view.DrinkViewHelper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.notification.RemoteReceiver;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.sound.SoundPlayer;

import app.util.TimeUtils;

import app.measurement.DatabaseHelper;

import app.util.BackgroundTaskDispatcher;

public class AlarmReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        Log.d("AlarmReceiver", "Alex: AlarmReceiver");
        long currentTimeMillis = System.currentTimeMillis();
        // commit() writes synchronously, so the time is on disk before onReceive returns. It is
        // stored before any check, so it is written even when nothing is shown.
        HealthSettings.getPreferences().edit().putLong("PREF_KEY_REMIND_TIME_SUCCESS", currentTimeMillis).commit();
        // The returned instance is discarded. The call only has to come before the static
        // reminderSchedule is read.
        AlarmScheduler.getInstance();
        // With no schedule this returns before scheduleNext(), so no further alarm is armed from
        // here. In mode 300 nothing is posted, and scheduleNext() cancels the alarm.
        if (AlarmScheduler.reminderSchedule == null)
        {
            return;
        }
        if (HealthSettings.getReminderMode() != 300)
        {
            // A missing key reads as false, so by default the intake check below decides.
            boolean showReminder = HealthSettings.getPreferences().getBoolean("PREF_FURTHER_REMINDER_ENABLE", false);
            if (!showReminder)
            {
                // Without further reminders, only remind while today's intake is below the target
                DrinkViewHelper repository = DrinkViewHelper.getInstance();
                Cursor cursor = null;
                // Stays 0 if the cursor yields no row.
                float drunkVolume = 0.0F;
                try
                {
                    // The filter is strictly after the start of the day, so a record stamped
                    // exactly at that instant is not summed.
                    cursor = ((DatabaseHelper) repository.database)
                            .rawQuery("select sum( DrinkVolume) as DrinkVolumeSum from DrinkRecords where DrinkTime > "
                                    + TimeUtils.getStartOfDay());
                    // SUM yields a single aggregate row, so the loop keeps that one value.
                    while (cursor.moveToNext())
                    {
                        drunkVolume = cursor.getFloat(cursor.getColumnIndex("DrinkVolumeSum"));
                    }
                }
                finally
                {
                    // If rawQuery throws, cursor is still null, hence the check before closing.
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                }
                // The comparison is strict. With a target of 2000, an intake of 1500 gives a
                // reminder, while an intake of exactly 2000 gives none.
                showReminder = drunkVolume < HealthSettings.getDrinkTarget();
            }
            if (showReminder)
            {
                // Caches the system service in the shared static field for later calls.
                if (BackgroundTaskDispatcher.notificationManager == null)
                {
                    BackgroundTaskDispatcher.notificationManager = (NotificationManager) WaterApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                // Removes any earlier reminder under the same id 110102 that notify() reuses
                // below.
                BackgroundTaskDispatcher.notificationManager.cancel(110102);
                if (BackgroundTaskDispatcher.notificationManager == null)
                {
                    BackgroundTaskDispatcher.notificationManager = (NotificationManager) WaterApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                NotificationManager notificationManager = BackgroundTaskDispatcher.notificationManager;
                Context appContext = WaterApp.appContext;
                String packageName = appContext.getPackageName();
                int sdkInt = Build.VERSION.SDK_INT;
                int pendingFlags;
                // API 31+ requires every PendingIntent to declare mutability, otherwise creation
                // throws. FLAG_UPDATE_CURRENT refreshes the extras of a matching existing
                // PendingIntent.
                if (sdkInt >= Build.VERSION_CODES.S)
                {
                    pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                }
                else
                {
                    pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                }
                // This channel id must match the channel created below for API 26+.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "notification_reminder");
                String title = WaterApp.appDelegate.getLocalizedString(appContext, R.string.hs);
                String content = WaterApp.appDelegate.getLocalizedString(appContext, R.string.content_notification);
                if (sdkInt >= Build.VERSION_CODES.S)
                {
                    builder.setContentTitle(title);
                    builder.setContentText(content);
                    Intent mainIntent = new Intent(appContext, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                    // MainActivity in its task rather than stacking a new copy.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    builder.setContentIntent(PendingIntent.getActivity(appContext, 0, mainIntent, pendingFlags));
                }
                else
                {
                    // These three intents differ only in the "action_remote" extra (1101, 1102,
                    // 1103). Extras don't count in PendingIntent matching, so each needs its own
                    // request code (10001 to 10003). With a shared code, FLAG_UPDATE_CURRENT would
                    // overwrite one extra with the next.
                    Intent drinkIntent = new Intent(appContext, RemoteReceiver.class);
                    drinkIntent.putExtra("action_remote", 1101);
                    drinkIntent.setPackage(packageName);
                    Intent lateIntent = new Intent(appContext, RemoteReceiver.class);
                    lateIntent.putExtra("action_remote", 1102);
                    lateIntent.setPackage(packageName);
                    Intent viewIntent = new Intent(appContext, RemoteReceiver.class);
                    viewIntent.putExtra("action_remote", 1103);
                    viewIntent.setPackage(packageName);
                    PendingIntent drinkBroadcast = PendingIntent.getBroadcast(appContext, 10001, drinkIntent, pendingFlags);
                    PendingIntent lateBroadcast = PendingIntent.getBroadcast(appContext, 10002, lateIntent, pendingFlags);
                    PendingIntent viewBroadcast = PendingIntent.getBroadcast(appContext, 10003, viewIntent, pendingFlags);
                    // Title and text are passed uncut here. The API 31 branch's setters cut them to
                    // the builder's length limit.
                    RemoteViews views = new RemoteViews(packageName, R.layout.notification_custom);
                    // ic_drink sends 1101, btn_late sends 1102 and a tap anywhere on remote_view
                    // sends 1103.
                    views.setOnClickPendingIntent(R.id.ic_drink, drinkBroadcast);
                    views.setOnClickPendingIntent(R.id.btn_late, lateBroadcast);
                    views.setOnClickPendingIntent(R.id.remote_view, viewBroadcast);
                    views.setTextViewText(R.id.fn, content);
                    views.setTextViewText(R.id.fk, title);
                    builder.setCustomContentView(views);
                }
                // (icon, level 0): the one-argument overload's IconCompat twin needs versionedparcelable.
                builder.setSmallIcon(R.drawable.appicon_noti, 0);
                // Below API 27 the builder scales the large icon down to the allowed size.
                builder.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher));
                // Dismissing the notification broadcasts code 1104 under its own request code
                // 10004, so it stays apart from the three button intents.
                Intent deleteIntent = new Intent(appContext, RemoteReceiver.class);
                deleteIntent.putExtra("action_remote", 1104);
                deleteIntent.setPackage(appContext.getPackageName());
                builder.setDeleteIntent(PendingIntent.getBroadcast(appContext, 10004, deleteIntent, pendingFlags));
                // A tap removes the notification, and no timestamp is shown.
                builder.setAutoCancel(true);
                builder.setShowWhen(false);
                // Channels exist only on API 26+. Re-creating an existing channel leaves its
                // sound, vibration and importance unchanged, so these settings apply only when the
                // channel is first created.
                if (sdkInt >= Build.VERSION_CODES.O)
                {
                    // The app plays its own sound and vibration (SoundTask), so the channel has none.
                    NotificationChannel channel = new NotificationChannel("notification_reminder", appContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                    channel.setSound(null, null);
                    channel.enableVibration(false);
                    ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE))
                            .createNotificationChannel(channel);
                }
                notificationManager.notify(110102, builder.build());
                // Queued only after the notification has been posted.
                SoundPlayer.executor.execute(SoundPlayer.cleanupTask);
            }
        }
        // Reached after mode 300 as well as after a posted or skipped reminder; only a missing
        // schedule returns earlier.
        AlarmScheduler.scheduleNext();
    }
}
