/*
 * Reacts to the start and end of guide animations, with the behaviour chosen by the action code.
 * Action 0 finishes the guide when its animation ends. Action 2 reschedules the activity's
 * guideRunnable on the activity's handler when its animation ends. Action 1 starts a 200 ms color
 * animation when its animation starts. Every other action and event falls through to
 * AnimatorListenerAdapter's empty defaults.
 */
package app.onboarding.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.GuideActivity;

import app.lottie.ColorUpdateListener;

public final class GuideAnimationListener2 extends AnimatorListenerAdapter {
    public final GuideActivity activity;
    public final int action;

    public GuideAnimationListener2(GuideActivity guideActivity, int action) {
        this.action = action;
        this.activity = guideActivity;
    }

    @Override 
    public final void onAnimationEnd(Animator animator) {
        int action = this.action;
        GuideActivity guideActivity = this.activity;
        switch (action) {
            case 0:
                guideActivity.finishGuide();
                return;
            case 2:
                // Pending posts are removed first so that a single guideRunnable stays queued. It
                // runs at once when transitionState is 0 and after 2000 ms otherwise.
                guideActivity.handler.removeCallbacks(guideActivity.guideRunnable);
                Handler handler = guideActivity.handler;
                Runnable guideRunnable = guideActivity.guideRunnable;
                long delay = guideActivity.transitionState == 0 ? 0 : 2000;
                handler.postDelayed(guideRunnable, delay);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override 
    public final void onAnimationStart(Animator animator) {
        int action = this.action;
        GuideActivity guideActivity = this.activity;
        switch (action) {
            case 1:
                // The color goes linearly from colorPrimary to gz over 200 ms. Each frame is
                // handed to ColorUpdateListener in mode 4, together with this listener, which
                // holds the activity.
                ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(guideActivity.getResources().getColor(R.color.colorPrimary)), Integer.valueOf(guideActivity.getResources().getColor(R.color.gz))});
                colorAnimator.setDuration(200);
                colorAnimator.setInterpolator(new LinearInterpolator());
                colorAnimator.addUpdateListener(new ColorUpdateListener(4, this));
                colorAnimator.start();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
