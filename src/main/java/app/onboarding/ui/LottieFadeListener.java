/*
 * Cross-slides two title and subtitle pairs from one ValueAnimator, dividing its Float value by
 * 800 to get a 0–1 progress. The incoming pair fades in while sliding from one screen width to the
 * right back to its place. The outgoing pair fades out while sliding one screen width to the left,
 * and the Lottie view fades out alongside it.
 */
package app.onboarding.ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.util.BackgroundTaskDispatcher;

public final class LottieFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView incomingTitle;
    public final TextView incomingSubtitle;
    public final TextView outgoingTitle;
    public final TextView outgoingSubtitle;
    public final LottieAnimationView lottieView;

    public LottieFadeListener(TextView incomingTitle, TextView incomingSubtitle, TextView outgoingTitle, TextView outgoingSubtitle, LottieAnimationView lottieView) {
        this.incomingTitle = incomingTitle;
        this.incomingSubtitle = incomingSubtitle;
        this.outgoingTitle = outgoingTitle;
        this.outgoingSubtitle = outgoingSubtitle;
        this.lottieView = lottieView;
    }

    @Override 
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Example: value 400 gives progress 0.5, so the incoming views sit at half alpha and half
        // a screen width right. The outgoing views and the Lottie view are at half alpha, with the
        // outgoing texts half a screen width left.
        float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 800.0f;
        this.incomingTitle.setAlpha(progress);
        this.incomingSubtitle.setAlpha(progress);
        float remaining = 1.0f - progress;
        this.incomingTitle.setTranslationX(BackgroundTaskDispatcher.screenWidth() * remaining);
        this.incomingSubtitle.setTranslationX(remaining * BackgroundTaskDispatcher.screenWidth());
        this.outgoingTitle.setAlpha(remaining);
        this.outgoingSubtitle.setAlpha(remaining);
        this.outgoingTitle.setTranslationX(BackgroundTaskDispatcher.screenWidth() * progress * -1.0f);
        this.outgoingSubtitle.setTranslationX(BackgroundTaskDispatcher.screenWidth() * progress * -1.0f);
        this.lottieView.setAlpha(remaining);
    }
}
