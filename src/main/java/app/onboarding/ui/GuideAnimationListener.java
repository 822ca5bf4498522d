/*
 * Acts only when an animation starts. It shows the guide's R.id.kj button, sends its clicks to
 * GuideClickListener mode 3, and runs a 500 ms eased 0-to-1 animator whose frames
 * ViewUpdateListener mode 1 applies.
 */
package app.onboarding.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Button;

import app.anim.ViewUpdateListener;
import app.interpolator.EaseInterpolator;
import app.ui.actions.DelayedActionRunnable;
import app.util.BackgroundTaskDispatcher;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.GuideActivity;

public final class GuideAnimationListener implements Animator.AnimatorListener {
    public final DelayedActionRunnable host;

    public GuideAnimationListener(DelayedActionRunnable host) {
        this.host = host;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // The cast requires host.owner to be a GuideAnimatorAdapter; any other owner throws
        // ClassCastException here.
        GuideActivity guideActivity = ((GuideAnimatorAdapter) this.host.owner).guide;
        Button button = guideActivity.findViewById(R.id.kj);
        // The button is shifted down by dpToPx(100) before it becomes visible, so it starts away
        // from its final place.
        button.setTranslationY(BackgroundTaskDispatcher.dpToPx(100));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new GuideClickListener(guideActivity, 3));
        ValueAnimator revealAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        revealAnimator.addUpdateListener(new ViewUpdateListener(1, guideActivity, button));
        revealAnimator.setDuration(500L);
        revealAnimator.setInterpolator(new EaseInterpolator());
        revealAnimator.start();
    }
}
