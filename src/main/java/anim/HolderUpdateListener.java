package anim;

import android.animation.ValueAnimator;

import app.drink.CupAdapter;
import app.drink.CupHolder;
import app.drink.CupPickerHolder;

/**
 * Follows the check icon fading in on the selected cup (3: cup list, 4: picker list): once the
 * check is fully shown, the cup's animation plays.
 */
public final class HolderUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object holder;

    public HolderUpdateListener(int kind, CupAdapter adapter, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation.getAnimatedFraction() < 1.0f) {
            return;
        }
        switch (this.kind) {
            case 3:
                ((CupHolder) this.holder).cupAnimation.playAnimation();
                return;
            default:
                ((CupPickerHolder) this.holder).cupAnimation.playAnimation();
                return;
        }
    }
}
