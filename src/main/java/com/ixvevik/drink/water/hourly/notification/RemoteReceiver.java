/*
 * Handles notification actions: every broadcast clears the reminder notification, and the int
 * "action_remote" extra then picks opening MainActivity, unlocking drinking and opening it, or
 * stopping the reminder sound. A missing extra reads as 0, and an unknown code runs only the
 * shared steps.
 */
package com.ixvevik.drink.water.hourly.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.sound.SoundPlayer;

import app.util.BackgroundTaskDispatcher;

public class RemoteReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        int actionRemote = intent.getIntExtra("action_remote", 0);
        Log.d("RemoteReceiver", "Robin: action_remote = " + actionRemote);
        // The forced-stop flag is cleared only when the broadcast arrives before the expected next
        // reminder time.
        if(System.currentTimeMillis() < HealthSettings.getExpectedNextDrinkRemindTime()){
            HealthSettings.setHasForcedStopped(false);
        }
        // Lazily fills the static manager held by BackgroundTaskDispatcher, so it is shared with
        // other code.
        if (BackgroundTaskDispatcher.notificationManager == null) {
            BackgroundTaskDispatcher.notificationManager = (NotificationManager) WaterApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        BackgroundTaskDispatcher.notificationManager.cancel(110102);
        switch (actionRemote) {
            case 1103:
                try {
                    Intent intentSelectRecord  = new Intent(WaterApp.instance, MainActivity.class);
                    // NEW_TASK is required to start an activity from a non-activity context;
                    // CLEAR_TOP brings an existing MainActivity to the top by finishing activities
                    // above it.
                    intentSelectRecord.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    WaterApp.instance.startActivity(intentSelectRecord);
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
                break;
            case 1101:
                // The flag is written before launching, so it is already stored when MainActivity
                // starts.
                HealthSettings.setDrinkUnlocked(true);
                try {
                    Intent intentUrgent  = new Intent(WaterApp.instance, MainActivity.class);
                    intentUrgent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    WaterApp.instance.startActivity(intentUrgent);
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
                break;
            case 1104:
                SoundPlayer.stop();
                break;
        }
    }
}
