// Stand-in for the ads SDK's rewarded-ad load callback.
package ads;

import com.google.android.gms.internal.ads.qq;

import m3.k_2;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(qq ad) {
    }

    public void onAdFailedToLoad(k_2 error) {
    }
}
