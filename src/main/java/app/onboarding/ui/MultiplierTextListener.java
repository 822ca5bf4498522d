/*
 * Animates two texts rising into place and a multiplier label counting up, all from one
 * ValueAnimator whose Float value is measured against 500. The two texts fade in over the whole
 * range. The multiplier label only changes during the last 100 units.
 */
package app.onboarding.ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

import app.util.BackgroundTaskDispatcher;

public final class MultiplierTextListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView multiplierText;
    public final int multiplier;
    public final TextView firstText;
    public final TextView secondText;

    public MultiplierTextListener(TextView multiplierText, int multiplier, TextView firstText, TextView secondText) {
        this.multiplierText = multiplierText;
        this.multiplier = multiplier;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override 
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress;
        // From 400 on, the label fades in and shows "×" followed by progress times multiplier,
        // rounded. With multiplier 8, value 450 gives progress 0.5 and "×4", and value 500 gives
        // "×8". Below 400 the label is left untouched.
        if (((Float) valueAnimator.getAnimatedValue()).floatValue() >= 400.0f) {
            progress = (((Float) valueAnimator.getAnimatedValue()).floatValue() - 400.0f) / 100.0f;
            this.multiplierText.setAlpha(progress);
            StringBuilder builder = new StringBuilder("\u00d7");
            builder.append(Math.round(progress * this.multiplier));
            this.multiplierText.setText(builder.toString());
        }
        // The texts rise from 20 dp below their place. For example, value 250 gives alpha 0.5 and
        // an offset of 10 dp.
        progress = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 500.0f;
        this.firstText.setAlpha(progress);
        float remaining = 1.0f - progress;
        this.firstText.setTranslationY(BackgroundTaskDispatcher.dpToPx(20) * remaining);
        this.secondText.setAlpha(progress);
        this.secondText.setTranslationY(remaining * BackgroundTaskDispatcher.dpToPx(20));
    }
}
