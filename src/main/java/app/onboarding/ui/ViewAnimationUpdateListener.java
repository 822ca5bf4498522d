/*
 * Applies each frame of a ValueAnimator to the views of one ScheduleViewHolder, with kind choosing
 * the property. Kind 0 and any kind outside 1 to 6 fade the title and header. Kinds 1 and 4 resize
 * the expand panel and move the toggle icon, 2 and 5 recolour the expand panel, and 3 and 6 fade
 * the fade panel.
 */
package app.onboarding.ui;

import android.animation.ValueAnimator;
import android.view.View;

import app.util.BackgroundTaskDispatcher;

/**
 * Applies animated values to the views of a schedule row.
 */
public final class ViewAnimationUpdateListener
implements ValueAnimator.AnimatorUpdateListener { 
    public final int kind;
    public final ScheduleViewHolder holder;

    public ViewAnimationUpdateListener(ScheduleViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        ScheduleViewHolder holder = this.holder;
        // Each kind expects a fixed value type, Float for the alpha kinds and Integer for the
        // height and colour kinds; any other type makes the cast throw.
        switch (this.kind) {
            case 0: {
                holder.titleText.setAlpha((Float)animator.getAnimatedValue());
                float alpha = (Float)animator.getAnimatedValue();
                holder.header.setAlpha(alpha);
                return;
            }
            case 1: {
                // The icon follows the panel height, offset by dpToPx(100): if that returns 300, a
                // height of 300 leaves the icon in place and a height of 0 lifts it by 300.
                holder.toggleIcon.setTranslationY(((Integer)animator.getAnimatedValue()).intValue() - BackgroundTaskDispatcher.dpToPx(100));
                View panel = holder.expandPanel;
                panel.getLayoutParams().height = (Integer)animator.getAnimatedValue();
                // Changing LayoutParams.height alone does not re-measure the view, so
                // requestLayout() is needed for the new height to appear.
                panel.requestLayout();
                return;
            }
            case 2:
                holder.expandPanel.setBackgroundColor((Integer)animator.getAnimatedValue());
                return;
            case 3:
                holder.fadePanel.setAlpha((Float)animator.getAnimatedValue());
                return;
            case 4: {
                holder.toggleIcon.setTranslationY(((Integer)animator.getAnimatedValue()).intValue() - BackgroundTaskDispatcher.dpToPx(100));
                View panel = holder.expandPanel;
                panel.getLayoutParams().height = (Integer)animator.getAnimatedValue();
                panel.requestLayout();
                return;
            }
            case 5:
                holder.expandPanel.setBackgroundColor((Integer)animator.getAnimatedValue());
                return;
            case 6:
                holder.fadePanel.setAlpha((Float)animator.getAnimatedValue());
                return;
            default: {
                holder.titleText.setAlpha((Float)animator.getAnimatedValue());
                float alpha = (Float)animator.getAnimatedValue();
                holder.header.setAlpha(alpha);
                return;
            }
        }
    }
}
