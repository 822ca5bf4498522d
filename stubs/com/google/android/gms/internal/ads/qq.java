// Stand-in for the ads SDK's rewarded ad: it never loads, so a() reports the failure and no ad is shown.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import ads.RewardedAdLoadCallback;
import app.ads.request.Uploader;
import m3.ObservableProvider;
import m3.k_2;

public class qq {
    public static void a(Context context, String unitId, Uploader request, RewardedAdLoadCallback callback) {
        callback.onAdFailedToLoad(new k_2());
    }

    public void b(Activity activity, ObservableProvider rewardListener) {
    }
}
