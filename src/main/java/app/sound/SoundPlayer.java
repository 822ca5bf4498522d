/*
 * Holds the shared media player, a single-thread executor and a ready type 0 task, along with the
 * music volume recorded when playback raised it. stop releases the player after clearing its
 * listeners. When savedVolume was set, stop also mutes the music stream back to zero and clears
 * the mark.
 */
package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ixvevik.drink.water.hourly.WaterApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SoundPlayer {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final SoundTask cleanupTask = new SoundTask(0);
    public static MediaPlayer player;
    /**
     * -1 means playback did not raise the music stream; any higher value makes stop mute the
     * stream again.
     */
    public static float savedVolume = -1;

    public static void stop() {
        if (player != null) {
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.release();
            player = null;
        }
        // The music stream was raised from zero for playback: mute it again
        if (savedVolume > -1) {
            try {
                AudioManager audioManager = (AudioManager) WaterApp.appContext.getSystemService(Context.AUDIO_SERVICE);
                // savedVolume is reset only after the volume call succeeds, so a failure leaves it
                // set for the next stop.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0); savedVolume = -1;
            } catch (Exception e) {e.printStackTrace();}
        }
    }
}
