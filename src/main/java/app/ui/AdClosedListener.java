/*
 * Reacts to a failed ad load by clearing MainActivity ad fields, chosen by kind: kind 0 clears
 * only pendingNativeAd, while every other kind clears both nativeAd and nativeAdView.
 */
package app.ui;

import com.ixvevik.drink.water.hourly.MainActivity;

import ads.AdLoadListener;
import ads.LoadFailure;

public final class AdClosedListener extends AdLoadListener {
    public final int kind;
    public final MainActivity activity;

    public AdClosedListener(MainActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadFailure failure) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.pendingNativeAd = null;
                return;
            // Every nonzero kind falls through to this branch.
            default:
                activity.nativeAd = null;
                activity.nativeAdView = null;
                return;
        }
    }
}
