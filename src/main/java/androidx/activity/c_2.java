package androidx.activity;

import android.os.Handler;

import com.google.android.gms.internal.ads.gs1;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.RemoveAdsActivity;

/**
 * The delayed purchase start: once the purchase helper has its product details, the loading
 * dialog closes and the purchase is launched; until then it looks again every second.
 */
public final class c_2 implements Runnable {
    public final RemoveAdsActivity activity;
    public final Handler handler;

    public c_2(RemoveAdsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        gs1 helper = this.activity.fullscreenAd;
        if (helper == null) {
            return;
        }
        if (!helper.c) {
            this.handler.postDelayed(this, 1000L);
            return;
        }
        if (this.activity.dialog != null) {
            this.activity.dialog.dismiss();
        }
        if (!helper.a()) {
            this.activity.showErrorDialog(this.activity, R.string.iap_alert_title_failure, R.string.iap_system_fail, false);
        }
    }
}
