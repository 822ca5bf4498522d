/*
 * Applies each animator frame to a guide label and icon. Constructor parameter order picks the
 * mode: (TextView, ImageView) gives mode 0, which tints both with an animated color, and
 * (ImageView, TextView) gives mode 1, which fades them in and slides them up. Mode 0 needs Integer
 * animated values and mode 1 needs Float ones; the other type fails the cast.
 */
package app.onboarding.ui;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.GuideActivity;

public final class GuideTextColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final GuideActivity guide;
    public final ImageView iconView;
    public final TextView labelView;

    public GuideTextColorUpdater(GuideActivity guideActivity, TextView textView, ImageView imageView) {
        this.mode = 0;
        this.guide = guideActivity;
        this.labelView = textView;
        this.iconView = imageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.mode != 0) {
            this.iconView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
            this.labelView.setAlpha((Float) valueAnimator.getAnimatedValue());
            // The offset is (1 - value) * 76 pixels below rest: value 0 gives 76, 0.5 gives 38,
            // and 1 leaves the views in place at full opacity.
            this.iconView.setTranslationY((1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue()) * 76.0f);
            this.labelView.setTranslationY((1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue()) * 76.0f);
            return;
        }
        int color = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.labelView.setTextColor(color);
        this.guide.titleText.setTextColor(color);
        // A new copy of R.drawable.fb is built on every frame and tinted with SRC_ATOP, so the
        // icon takes the frame's color over its own.
        VectorDrawableCompat icon = VectorDrawableCompat.create(this.guide.getResources(), R.drawable.fb, null);
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        this.iconView.setImageDrawable(icon);
    }

    public GuideTextColorUpdater(GuideActivity guideActivity, ImageView imageView, TextView textView) {
        this.mode = 1;
        this.guide = guideActivity;
        this.iconView = imageView;
        this.labelView = textView;
    }
}
