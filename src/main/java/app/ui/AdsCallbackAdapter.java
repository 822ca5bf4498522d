/*
 * Forwards full-screen ad events according to kind, and the type that callback must have depends
 * on it. For kind 0, callback is the MainActivity and only dismissal does anything: it may move to
 * the next screen and then drops the interstitial. For kind 1, callback is another
 * FullScreenCallback, and each event is logged under the AdsHelper tag before being passed on.
 * Other kinds ignore every event except dismissal, which also casts callback to
 * FullScreenCallback.
 */
package app.ui;

import android.util.Log;

import androidx.activity.result.e_2;

import com.ixvevik.drink.water.hourly.MainActivity;

import fullscreen.FullScreenCallback;

public final class AdsCallbackAdapter extends FullScreenCallback {
    public final int kind;
    public final Object callback;

    public AdsCallbackAdapter(int kind, Object callback) {
        super(null);
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onAdClicked() {
        int kind = this.kind;
        Object callback = this.callback;
        switch (kind) {
            case 0:
                break;

            case 1:
                Log.d("AdsHelper", "Ad was clicked.");
                ((FullScreenCallback) callback).onAdClicked();
                return;

            default:

                return;
        }
    }

    @Override
    public final void onAdDismissed() {
        int kind = this.kind;

        Object callback = this.callback;

        switch (kind) {
            case 0:

                // Kind 0 must be built with the MainActivity, or this cast throws.
                MainActivity activity = (MainActivity) callback;

                // The flag is cleared before showNextScreen, so a repeated dismissal does not
                // advance twice.
                if (activity.resumeAfterAd) {
                    activity.resumeAfterAd = false;
                    activity.showNextScreen();
                }

                // Dropped on every dismissal, whether or not the flag was set.
                activity.interstitialAd = null;
                return;

            // Every nonzero kind reaches this branch, so each of those must carry a
            // FullScreenCallback.
            default:

                Log.d("AdsHelper", "Ad dismissed fullscreen content.");

                ((FullScreenCallback) callback).onAdDismissed();
                return;
        }
    }

    @Override
    public final void onAdFailedToShow(e_2 error) {
        switch (kind) {

            case 1:
                Log.e("AdsHelper", "Ad failed to show fullscreen content.");
                ((FullScreenCallback) callback).onAdFailedToShow(error);
                return;
            default:

                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (kind) {
            case 0:
                break;
            case 1:
                Log.d("AdsHelper", "Ad recorded an impression.");
                ((FullScreenCallback) callback).onAdImpression();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdShowed() {
        switch (kind) {
            case 0:
                break;
            case 1:
                Log.d("AdsHelper", "Ad showed fullscreen content.");
                ((FullScreenCallback) callback).onAdShowed();
                return;
            default:
                return;
        }
    }
}
