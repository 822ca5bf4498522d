/*
 * Listener for composition loads. Type 0 sets the delivered composition on the animation view.
 * Every other type treats the result as a Throwable and rethrows it wrapped in an
 * IllegalStateException.
 */
package app.lottie;

import com.airbnb.lottie.LottieAnimationView;

public final class CompositionResultListener implements CompositionListener {
    public final int type;
    public final LottieAnimationView view;

    public CompositionResultListener(LottieAnimationView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override // app.lottie.CompositionListener
    public final void onResult(Object result) {
        switch (this.type) {
            case 0:
                LottieComposition lottieComposition = (LottieComposition) result;
                this.view.setComposition(lottieComposition);
                return;
            default:
                Throwable th = (Throwable) result;
                throw new IllegalStateException("Unable to parse composition", th);
        }
    }
}
