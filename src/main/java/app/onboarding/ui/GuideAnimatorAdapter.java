/*
 * Drives guide steps from animator callbacks, and mode picks which callback acts. In mode 1 the
 * end cancels the Lottie view and calls showStartStep. In mode 0 the start posts a
 * DelayedActionRunnable (action 5, holding this adapter) on the root view after 480 ms.
 */
package app.onboarding.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.ui.actions.DelayedActionRunnable;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvevik.drink.water.hourly.activity.GuideActivity;

public final class GuideAnimatorAdapter extends AnimatorListenerAdapter {
    public final int mode;
    public final GuideActivity guide;
    public final LottieAnimationView lottieView;

    public GuideAnimatorAdapter(GuideActivity guideActivity, LottieAnimationView lottieAnimationView, int mode) {
        this.mode = mode;
        this.guide = guideActivity;
        this.lottieView = lottieAnimationView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // For every mode but 1, the end callback defers to AnimatorListenerAdapter, whose methods
        // do nothing.
        if (this.mode != 1) {
            super.onAnimationEnd(animator);
            return;
        }
        // Stops the Lottie animation before the guide moves to its start step.
        this.lottieView.cancelAnimation();
        this.guide.showStartStep();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (this.mode != 0) {
            super.onAnimationStart(animator);
        } else {
            this.guide.rootView.postDelayed(new DelayedActionRunnable(5, this), 480);
        }
    }
}
