/*
 * Handles the buttons of the remove-ads screen by kind: kind 0 goes back, kind 1 works with the
 * activity's fullscreenAd, and any other kind works with the activity's ad. An error dialog is
 * shown when ad is null or when fullscreenAd.a() returns false. All state lives on the
 * RemoveAdsActivity, which the branches read and replace in place.
 */
package app.onboarding.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.ads.gs1;
import com.google.android.gms.internal.ads.qq;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.RemoveAdsActivity;

import app.core2.MultiCallbackHandler;
import app.shared.DialogDismissListener;

public final class RemoveAdsClickListener
implements View.OnClickListener { 
    public final RemoveAdsActivity activity;
    public final int kind;

    public RemoveAdsClickListener(RemoveAdsActivity activity, int n) {
        this.kind = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                qq ad = this.activity.ad;
                if (ad != null) {
                    ad.b(this.activity, new MultiCallbackHandler(21, this.activity));
                    return;
                }
                this.activity.showErrorDialog(this.activity, R.string.iap_alert_title_failure, R.string.iap_no_prom_ads_des, false);
                return;
            }
            case 0: {
                this.activity.onBackPressed();
                return;
            }
            // The empty case 1 falls out of the switch to the fullscreenAd code below.
            case 1: 
        }
        gs1 fullscreenAd = this.activity.fullscreenAd;
        if (fullscreenAd != null) {
            // An existing fullscreenAd is only checked through a(); a false result shows the
            // system-failure dialog and nothing is rebuilt.
            if (!fullscreenAd.a()) {
                this.activity.showErrorDialog(this.activity, R.string.iap_alert_title_failure, R.string.iap_system_fail, false);
            }
            return;
        }
        // Not set up yet: show a loading dialog while initializing
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.dlg_iap_processing, null);
        builder.setView(dialogView);
        ((TextView)dialogView.findViewById(R.id.tv_title)).setText(R.string.iap_init_dialog_loading);
        this.activity.dialog = builder.create();
        this.activity.dialog.setCanceledOnTouchOutside(false);
        this.activity.dialog.setOnDismissListener(new DialogDismissListener(this.activity));
        try {
            this.activity.dialog.show();
        }
        catch (Exception exception) {
            // The dialog is optional; ignore failures showing it
        }
        // fullscreenAd is assigned only after the loading dialog is shown; any later click finds
        // it non-null and takes the branch above instead of building a second dialog.
        this.activity.fullscreenAd = new gs1(this.activity, this.activity);
        // The no-argument Handler binds to the calling thread's Looper, here the main thread
        // running this click; the runnable gets the activity and this handler and runs after one
        // second.
        Handler handler = new Handler();
        handler.postDelayed(new androidx.activity.c_2(this.activity, handler), 1000L);
    }
}
