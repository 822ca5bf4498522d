/*
 * Drives a two-phase text swap from one ValueAnimator whose animated value is a Float. Up to 400
 * the first three texts fade out together. Past 400 they are held invisible while the fourth text
 * fades in.
 */
package app.onboarding.ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class FadeTextsListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fadeInText;

    public FadeTextsListener(TextView firstText, TextView secondText, TextView thirdText, TextView fadeInText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fadeInText = fadeInText;
    }

    @Override 
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Alpha falls linearly with the value: 0 gives 1, 200 gives 0.5, and 400 gives 0.
        if (((Float) valueAnimator.getAnimatedValue()).floatValue() <= 400.0f) {
            float alpha = 1.0f - (((Float) valueAnimator.getAnimatedValue()).floatValue() / 400.0f);
            this.firstText.setAlpha(alpha);
            this.secondText.setAlpha(alpha);
            this.thirdText.setAlpha(alpha);
        }
        // Past 400 the fade-in spans 100 units, so 450 gives alpha 0.5 and 500 gives 1. The three
        // texts are pinned to 0 here so that a frame jumping past 400 leaves none of them partly
        // visible.
        if (((Float) valueAnimator.getAnimatedValue()).floatValue() > 400.0f) {
            float alpha = (((Float) valueAnimator.getAnimatedValue()).floatValue() - 400.0f) / 100.0f;
            this.fadeInText.setAlpha(alpha);
            this.firstText.setAlpha(0.0f);
            this.secondText.setAlpha(0.0f);
            this.thirdText.setAlpha(0.0f);
        }
    }
}
