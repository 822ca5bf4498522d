// Stand-in for the ads SDK's native-ad image: b is its drawable.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

public class tn {
    public Drawable b;
}
