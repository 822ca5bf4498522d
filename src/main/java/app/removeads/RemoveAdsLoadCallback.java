package app.removeads;

import com.google.android.gms.internal.ads.qq;
import com.ixvevik.drink.water.hourly.activity.RemoveAdsActivity;

import ads.RewardedAdLoadCallback;
import m3.k_2;

/**
 * Keeps the loaded rewarded ad on the remove-ads screen, which shows it when "watch a video" is
 * tapped; a failed load leaves no ad, so that tap explains there is none.
 */
public final class RemoveAdsLoadCallback extends RewardedAdLoadCallback {
    public final RemoveAdsActivity activity;

    public RemoveAdsLoadCallback(RemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(qq ad) {
        this.activity.ad = ad;
    }

    @Override
    public final void onAdFailedToLoad(k_2 error) {
        this.activity.ad = null;
    }
}
