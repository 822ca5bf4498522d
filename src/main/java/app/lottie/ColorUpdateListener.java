package app.lottie;

import android.animation.ValueAnimator;

import app.onboarding.ui.GuideAnimationListener2;

import com.ixvevik.drink.water.hourly.progress.DrinkProgress;

/**
 * Applies an animated value to its owner. Kind 4: the colour of the guide's title
 * (GuideAnimationListener2). Kind 6: the progress of a DrinkProgress arc. Kind 5 (HomeFragment)
 * is only held, never attached to an animator.
 */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object owner;

    public ColorUpdateListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 4:
                ((GuideAnimationListener2) owner).activity.titleText.setTextColor((Integer) animation.getAnimatedValue());
                return;
            case 6:
                ((DrinkProgress) owner).setProgress((Float) animation.getAnimatedValue());
                return;
        }
    }
}
