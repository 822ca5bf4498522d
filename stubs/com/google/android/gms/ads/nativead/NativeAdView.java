// Stand-in for the ads SDK's native-ad view: no ad ever loads into it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.nh;

public class NativeAdView extends FrameLayout {
    public nh t;

    public NativeAdView(Context context) {
        super(context);
    }
}
