/*
 * When playback finishes, the shared sound player is released through SoundPlayer.stop.
 */
package app.sound;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener { @Override public void onCompletion(MediaPlayer mp) { SoundPlayer.stop(); } }
