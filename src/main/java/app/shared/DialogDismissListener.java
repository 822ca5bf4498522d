package app.shared;

import android.content.DialogInterface;

import com.ixvevik.drink.water.hourly.activity.RemoveAdsActivity;

/**
 * The purchase loading dialog's dismiss listener: the closed dialog is let go.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final RemoveAdsActivity activity;

    public DialogDismissListener(RemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.activity.dialog == dialog) {
            this.activity.dialog = null;
        }
    }
}
