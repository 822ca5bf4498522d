// Stand-in for the ads SDK's native ad with its assets (a call to action, images b, icon c); none ever loads.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

import nativead.LoadedNativeAd;

public class un extends LoadedNativeAd {
    public final Assets a = new Assets();
    public ArrayList b;
    public tn c;

    public static class Assets {
        public String v() {
            return null;
        }
    }
}
