/*
 * On any player error the shared player is stopped, and false reports the error as unhandled.
 */
package app.sound;

import android.media.MediaPlayer;

public final class ErrorListener implements MediaPlayer.OnErrorListener { @Override public boolean onError(MediaPlayer mp, int what, int extra) { SoundPlayer.stop(); return false; } }
