/*
 * Plays a two-phase transition across animated values 0..440, read as Float. Up to 200 the title
 * fades out. After 200 the layout and image fade in while one label slides in from the right and
 * three rise from below. Across the whole range an arrow fades, shrinks and drifts up and left.
 */
package app.onboarding.ui;

import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.util.BackgroundTaskDispatcher;

public final class ViewTransitionListener implements ValueAnimator.AnimatorUpdateListener
{
    public final TextView titleView;
    public final ConstraintLayout layout;
    public final ImageView imageView;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final ImageView arrowImage;
    /**
     * offsetX and offsetY are how far, in pixels, the arrow has moved up and left by value 440.
     */
    public final float offsetX;
    public final float offsetY;

    public ViewTransitionListener(TextView titleView, ConstraintLayout layout, ImageView imageView, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, ImageView arrowImage, float offsetX, float offsetY)
    {
        this.titleView = titleView;
        this.layout = layout;
        this.imageView = imageView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.arrowImage = arrowImage;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if ((float)animation.getAnimatedValue()<=200) {
            float alpha = (float)animation.getAnimatedValue()/200f;
            this.titleView.setAlpha(1f-alpha);
        }
        // From 200 on, the title is held at alpha 0 and the second phase runs over the next 240
        // units. At 320 the fraction is 0.5, so the first label sits 50dp to the right and the
        // others 75dp lower.
        if ((float)animation.getAnimatedValue()>200) {
            float alpha = ((float)animation.getAnimatedValue()-200f)/240f;
            this.layout.setAlpha(alpha);
            this.imageView.setAlpha(alpha);
            this.firstLabel.setTranslationX((1-alpha)* BackgroundTaskDispatcher.dpToPx(100));
            this.secondLabel.setTranslationY((1-alpha)* BackgroundTaskDispatcher.dpToPx(150));
            this.thirdLabel.setTranslationY((1-alpha)* BackgroundTaskDispatcher.dpToPx(150));
            this.fourthLabel.setTranslationY((1-alpha)* BackgroundTaskDispatcher.dpToPx(150));
            this.titleView.setAlpha(0f);
        }
        // The arrow's fraction spans the full 0..440. At 220 it has alpha 0.5 and scale 1 - 0.8 *
        // 0.5 = 0.6. At 440 it reaches alpha 0 and scale 0.2, displaced by -offsetX and -offsetY.
        float alpha = (float)animation.getAnimatedValue()/440f;
        this.arrowImage.setAlpha(1f-alpha);
        this.arrowImage.setScaleX(1f-0.8f*alpha);
        this.arrowImage.setScaleY(1f-0.8f*alpha);
        this.arrowImage.setTranslationX(-alpha*offsetX);
        this.arrowImage.setTranslationY(-alpha*offsetY);
    }

}
