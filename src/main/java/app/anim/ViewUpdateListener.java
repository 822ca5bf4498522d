package app.anim;

import android.animation.ValueAnimator;
import android.view.View;

import app.util.BackgroundTaskDispatcher;

/**
 * Kind 1 brings a view in over a 0..1 animator: it fades in while rising from 100dp below its place.
 */
public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object owner;
    public final View view;

    public ViewUpdateListener(int kind, Object owner, View view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 1:
                float value = (Float) animation.getAnimatedValue();
                view.setAlpha(value);
                view.setTranslationY((1.0f - value) * BackgroundTaskDispatcher.dpToPx(100));
                return;
        }
    }
}
