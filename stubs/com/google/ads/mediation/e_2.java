// Stand-in for the app's banner ad listener (ads SDK absent): no banner loads, so it is never called.
package com.google.ads.mediation;

import android.app.Activity;
import android.view.View;

public class e_2 extends m3.b_2 {
    public final int kind;
    public final Activity activity;
    public final View view;

    public e_2(int kind, Activity activity, View view) {
        this.kind = kind;
        this.activity = activity;
        this.view = view;
    }
}
