// Stand-in for the ads SDK's native-ad view delegate: nothing to release, as no ad loads.
package com.google.android.gms.internal.ads;

public class nh {
    public void s() {
    }
}
