/*
 * Runs a deferred guide step: mode 0 clears isAnimating, and any other mode clears isPending and
 * builds the weight slide animator, but only while the guide is active.
 */
package app.onboarding.ui;

import com.ixvevik.drink.water.hourly.activity.GuideActivity;

public final class GuideRunnable implements Runnable {
    public final int mode;
    public final GuideActivity guide;

    public GuideRunnable(GuideActivity guideActivity, int mode) {
        this.mode = mode;
        this.guide = guideActivity;
    }

    @Override
    public final void run() {
        if (this.mode != 0) {
            GuideActivity guideActivity = this.guide;
            if (guideActivity.isActive) {
                guideActivity.isPending = false;
                guideActivity.createWeightSlideAnimator();
                return;
            }
            // An inactive guide is left untouched, isPending included.
            return;
        }
        this.guide.isAnimating = false;
    }
}
