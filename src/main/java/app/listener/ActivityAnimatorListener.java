package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ixvevik.drink.water.hourly.activity.SetupActivity;

/**
 * Kind 7 counts the setup screen's running animators in transitionLock, so back and next wait
 * until a step transition has ended.
 */
public class ActivityAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;

    public ActivityAnimatorListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 7:
                ((SetupActivity) owner).transitionLock++;
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 7:
                ((SetupActivity) owner).transitionLock--;
                return;
        }
    }
}
