/*
 * Drives a text view's fade and upward slide from a ValueAnimator's float value, reaching the view
 * through the HomeFragment it holds. On each frame the value is mapped to an alpha in three bands
 * and to a translation of value/1800 times the stored distance. Both switch branches run the same
 * steps, so the mode passed to the constructor does not change the result.
 */
package app.drink;

import android.animation.ValueAnimator;

public final class AlphaTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    
    /**
     * Selects the switch branch in onAnimationUpdate; case 0 and every other value do identical
     * work.
     */
    public final int mode;
    
    public final HomeFragment owner;
    
    /**
     * Full upward offset, reached when the animated value is 1800; at 450 the text has moved a
     * quarter of it.
     */
    public final float distance;
    public AlphaTranslateListener(HomeFragment homeFragment, float distance, int mode) {
        this.mode = mode;
        owner = homeFragment;
        this.distance = distance;
    }
    /**
     * Runs once per animator frame and casts the animated value to Float, so the animator must
     * produce float values or the cast fails.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                Float value = (Float) valueAnimator.getAnimatedValue();
                // Up to 600, alpha rises linearly (300 gives 0.5). Between 600 and 1200 it is
                // fully opaque. From 1200 on it is 1 - value/1800, reaching 0 at 1800.
                if (value <= 600.0d) {
                    this.owner.animationText.setAlpha(value / 600.0f);
                } else if (value < 1200.0d) {
                    this.owner.animationText.setAlpha(1.0f);
                } else if (value >= 1200.0d) {
                    this.owner.animationText.setAlpha(1.0f - (((Float) valueAnimator.getAnimatedValue()) / 1800.0f));
                }
                // Moves up by distance × value/1800: half the distance at 900, the full distance at
                // 1800.
                this.owner.animationText.setTranslationY((-(((Float) valueAnimator.getAnimatedValue()) / 1800.0f)) * this.distance);
                return;
            default:
                // Same bands as case 0. At 1200 alpha becomes 1 - 1200/1800 ≈ 0.33, and at 1500
                // about 0.17.
                Float animatedValue = (Float) valueAnimator.getAnimatedValue();
                if (animatedValue <= 600.0d) {
                    this.owner.animationText.setAlpha(animatedValue / 600.0f);
                } else if (animatedValue < 1200.0d) {
                    this.owner.animationText.setAlpha(1.0f);
                } else if (animatedValue >= 1200.0d) {
                    this.owner.animationText.setAlpha(1.0f - (((Float) valueAnimator.getAnimatedValue()) / 1800.0f));
                }
                this.owner.animationText.setTranslationY((-(((Float) valueAnimator.getAnimatedValue()) / 1800.0f)) * this.distance);
                return;
        }
    }
}
