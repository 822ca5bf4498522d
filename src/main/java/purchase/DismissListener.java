package purchase;

import android.content.DialogInterface;

import app.ui.BaseActivity;

/**
 * Closes the screen behind a purchase dialog when it is dismissed, if asked to.
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    public final BaseActivity activity;
    public final boolean finishOnDismiss;

    public DismissListener(BaseActivity activity, boolean finishOnDismiss) {
        this.activity = activity;
        this.finishOnDismiss = finishOnDismiss;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (finishOnDismiss) {
            activity.finish();
        }
    }
}
