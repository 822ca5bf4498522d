/*
 * Resets home-screen state when an animation ends. Modes 0 and 1 do the same thing: they hide the
 * tip text and move it back to tipStartY, so the next run starts from there. Any other mode drops
 * the fragment's reference to the finished progress animator.
 */
package app.drink;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final public class AnimationEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final HomeFragment fragment;

    public AnimationEndListener(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    final public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                fragment.animationText.setAlpha(0f);
                fragment.animationText.setTranslationY(fragment.tipStartY);
                break;
            case 1:
                fragment.animationText.setAlpha(0f);
                fragment.animationText.setTranslationY(fragment.tipStartY);
                break;
            default:
                fragment.progressAnimator = null;
                break;
        }
    }
}
