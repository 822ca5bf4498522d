/*
 * Moves three pairs of texts from one ValueAnimator, using its Float value directly as a 0–1
 * fraction. One pair only fades in. One pair fades in while sliding from one screen width to the
 * left back to its place. The last pair fades out while sliding one screen width to the right.
 */
package app.onboarding.ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

import app.util.BackgroundTaskDispatcher;

public final class SixViewFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView fadeInFirst;
    public final TextView fadeInSecond;
    public final TextView slideInFirst;
    public final TextView slideInSecond;
    public final TextView slideOutFirst;
    public final TextView slideOutSecond;

    public SixViewFadeListener(TextView fadeInFirst, TextView fadeInSecond, TextView slideInFirst, TextView slideInSecond, TextView slideOutFirst, TextView slideOutSecond) {
        this.fadeInFirst = fadeInFirst;
        this.fadeInSecond = fadeInSecond;
        this.slideInFirst = slideInFirst;
        this.slideInSecond = slideInSecond;
        this.slideOutFirst = slideOutFirst;
        this.slideOutSecond = slideOutSecond;
    }

    @Override 
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each view reads getAnimatedValue again, but the value is the same for the whole of one
        // update.
        this.fadeInFirst.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        this.fadeInSecond.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        this.slideInFirst.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        this.slideInSecond.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        // Example with value 0.25 and a 1080 px screen: the slide-in pair sits at alpha 0.25 and
        // translationX -810. The slide-out pair is at alpha 0.75 and translationX 270. At value 1
        // the slide-in pair reaches 0 and the slide-out pair a full width right.
        this.slideInFirst.setTranslationX((((Float) valueAnimator.getAnimatedValue()).floatValue() - 1.0f) * BackgroundTaskDispatcher.screenWidth());
        this.slideInSecond.setTranslationX((((Float) valueAnimator.getAnimatedValue()).floatValue() - 1.0f) * BackgroundTaskDispatcher.screenWidth());
        this.slideOutFirst.setAlpha(1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue());
        this.slideOutSecond.setAlpha(1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue());
        this.slideOutFirst.setTranslationX(((Float) valueAnimator.getAnimatedValue()).floatValue() * BackgroundTaskDispatcher.screenWidth());
        this.slideOutSecond.setTranslationX(((Float) valueAnimator.getAnimatedValue()).floatValue() * BackgroundTaskDispatcher.screenWidth());
    }
}
