/*
 * Runnable that, when run, treats its target as a sound activity and moves that activity's sound
 * switch to the stored position. It does nothing if the switch has not been set.
 */
package app.core3;

import com.ixvevik.drink.water.hourly.activity.SoundActivity;
import com.ixvevik.drink.water.hourly.toggleswitch.SwitchViewSound;

/**
 * Moves the sound switch on a sound activity to the given position.
 */
public final class SoundSeekTask implements Runnable {
    public final int type;
    public final Object target;
    public final int position;

    public SoundSeekTask(Object target, int position, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every type value takes this same path, because the switch has only a default branch.
        switch (this.type) {
            default:
                // The target must be a SoundActivity, or the cast throws ClassCastException.
                SwitchViewSound switchViewSound = ((SoundActivity) this.target).switchView;
                if (switchViewSound != null) {
                    switchViewSound.setPosition(this.position);
                    return;
                }
                return;
        }
    }
}
