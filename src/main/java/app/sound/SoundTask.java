/*
 * Wakes the screen, vibrates and plays a sound according to the saved reminder mode and the
 * current ringer mode. Playback reuses SoundPlayer.player, resetting it if one exists, then picks
 * a stream and a gain. It prepares and starts the player with listeners that call SoundPlayer.stop
 * when playback ends or fails. When the ringer is muted the music stream may be raised, and
 * SoundPlayer.savedVolume records this so that stop can mute it again.
 */
package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import java.io.File;

/**
 * Type 0 plays the alert sound and vibration.
 */
public final class SoundTask implements Runnable {

    /**
     * Only type 0 does anything; any other value makes run do nothing.
     */
    public final int type;

    public SoundTask(int type) { this.type = type; }

    @Override public void run() {
        switch (type) {
            case 0: soundAndVibrate(); break;
        }
    }

    private void soundAndVibrate() {
        // Every system service lookup below needs the app context, so the task gives up without
        // it.
        if (WaterApp.appContext == null) {
            Log.e("SoundVibrate", "Devon: soundAndVibrate WaterApp.appContext == null");
            return;
        }

        // Cleared first, so only a raise made by this run marks the music stream for muting.
        SoundPlayer.savedVolume = -1;
        PowerManager pm = (PowerManager) WaterApp.appContext.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; the lock is
            // then released at once instead of being held for the 60 second timeout.
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, ":RemindReceiver");
            wakeLock.acquire(60_000L); wakeLock.release();
        }

        AudioManager audioManager = (AudioManager) WaterApp.appContext.getSystemService(Context.AUDIO_SERVICE);
        // Both flags are false when no AudioManager is available.
        boolean isSilent = audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
        boolean isVibrateOnly = audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;

        boolean shouldVibrate = HealthSettings.getReminderMode() == 301
                || HealthSettings.getReminderMode() == 302
                || HealthSettings.getReminderMode() == 410;
        if (shouldVibrate) {
            Vibrator vibrator = (Vibrator) WaterApp.appContext.getSystemService(Context.VIBRATOR_SERVICE);
            // Mode 410 skips vibration while the ringer is silent; modes 301 and 302 vibrate
            // regardless.
            if (!(isSilent && HealthSettings.getReminderMode() == 410)) {
                if (vibrator != null && vibrator.hasVibrator()) {
                    // The pattern alternates off and on durations: wait 100 ms, vibrate 200, wait
                    // 100, vibrate 200. A repeat index of -1 plays it once.
                    long[] patterns = new long[]{100, 200, 100, 200};
                    vibrator.vibrate(patterns, -1);
                }
            }
        }

        boolean shouldPlaySound = HealthSettings.getReminderMode() == 301
                || HealthSettings.getReminderMode() == 410
                || HealthSettings.getReminderMode() == 304;
        if (shouldPlaySound) {
            Uri ringtoneUri = Uri.parse(HealthSettings.getReminderSoundUri());
            // Fall back to the default notification sound, then to the bundled one
            if (ringtoneUri == null || (TextUtils.equals(HealthSettings.getRecentSoundUri(), HealthSettings.getReminderSoundUri()) && !new File(HealthSettings.getRecentSoundUri()).exists())) {
                // If reading the default throws SecurityException, ringtoneUri keeps its earlier
                // value.
                try { ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(WaterApp.appContext, RingtoneManager.TYPE_NOTIFICATION); }
                catch (SecurityException e) {e.printStackTrace();}
                if (ringtoneUri == null) ringtoneUri = Uri.parse("android.resource://" + WaterApp.appContext.getPackageName() + "/raw/" + "water_flow");
            }

            // An existing player has its listeners removed and is reset to idle so that a new data
            // source can be set; reset is tried a second time if the first attempt throws
            // IllegalStateException.
            if (SoundPlayer.player != null) {
                SoundPlayer.player.setOnCompletionListener(null);
                SoundPlayer.player.setOnErrorListener(null);
                try { SoundPlayer.player.reset(); }
                catch (IllegalStateException e) { SoundPlayer.player.reset(); }
            }

            if (SoundPlayer.player == null) SoundPlayer.player = new MediaPlayer();

            try {
                // Only modes 304 and 301 follow the ringer mode; any other sound mode always uses
                // the notification stream.
                if (HealthSettings.getReminderMode() == 304 || HealthSettings.getReminderMode() == 301) {
                    if (isSilent || isVibrateOnly) {
                        // Ringer is muted: play on the music stream, raising it if it is at zero
                        SoundPlayer.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // audioManager is non-null here, because isSilent and isVibrateOnly are
                        // only true when it exists.
                        float volume, scaleFactor;
                        // With a music max of 15, volume = 9.0, so the stream is set to 9 and
                        // savedVolume is 9.0 so that stop mutes it again. The player gain is
                        // then that level over the maximum, 0.6.
                        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
                            scaleFactor = 0.6f;
                            volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * scaleFactor;
                            SoundPlayer.savedVolume = volume;
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)volume, 0);
                            volume = scaleFactor;
                        }
                        else {
                            // The gain is the current music level over its maximum, so a level of
                            // 5 out of 15 gives about 0.33.
                            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            scaleFactor = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            volume /= scaleFactor;
                        }
                        SoundPlayer.player.setVolume(volume, volume);
                    }
                    else{
                        SoundPlayer.player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                        // 0.6 is used only when there is no AudioManager; otherwise the gain is
                        // the notification level over its maximum, so 7 out of 7 gives 1.0.
                        float volume = 0.6f, scaleFactor;
                        if (audioManager != null) {
                            volume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                            scaleFactor = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                            volume /= scaleFactor;
                        }
                        SoundPlayer.player.setVolume(volume, volume);
                    }
                }
                else {
                    // Other sound modes use the notification stream with the same gain rule as
                    // above.
                    SoundPlayer.player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                    float volume = 0.6f, scaleFactor;
                    if (audioManager != null) {
                        volume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                        scaleFactor = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                        volume /= scaleFactor;
                    }
                    SoundPlayer.player.setVolume(volume, volume);
                }
                SoundPlayer.player.setDataSource(WaterApp.appContext, ringtoneUri);
                // prepare runs synchronously, and the listeners are attached before start so that
                // completion or an error releases the player.
                SoundPlayer.player.prepare(); SoundPlayer.player.setOnCompletionListener(new CompletionListener()); SoundPlayer.player.setOnErrorListener(new ErrorListener()); SoundPlayer.player.start();

            } catch (SecurityException e){
                // A sound that cannot be read is replaced in the settings by the bundled resource,
                // so later reminders use that resource.
                HealthSettings.setReminderSoundUri("android.resource://" + WaterApp.appContext.getPackageName() + "/raw/" + "water_flow"); e.printStackTrace(); SoundPlayer.stop();
            } catch (Exception e) {e.printStackTrace(); SoundPlayer.stop();}
        }
    }
}
