/*
 * Keeps MainActivity.interstitialAd in step with load results: a loaded ad replaces it and a
 * failure clears it, so the field holds the latest outcome.
 */
package app.ui;

import com.ixvevik.drink.water.hourly.MainActivity;

import ads.LoadFailure;
import interstitial.Interstitial;
import interstitial.InterstitialLoadListener;

public final class InterstitialLoadCallback extends InterstitialLoadListener {
    public final MainActivity activity;

    public InterstitialLoadCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadFailure failure) {
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Object o) {
        // The loaded object must be an Interstitial, or this cast throws.
        Interstitial ad = (Interstitial) o;

        this.activity.interstitialAd = ad;

    }
}
