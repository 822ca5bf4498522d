/*
 * Handles two clicks by kind: kind 0 retries loading the privacy policy in the WebView, while any
 * other kind confirms the exit dialog and closes the app's activities.
 */
package app.onboarding.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.activity.PrivacyActivity;

import dialog.ExitDialogFragment;

public final class ConsentClickListener
implements View.OnClickListener { 
    public final int kind;
    public final Object owner;
    public final KeyEvent.Callback anchor;

    public ConsentClickListener(Object owner, KeyEvent.Callback anchor, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.anchor = anchor;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Retry: hide the error view and reload the policy page
                PrivacyActivity privacyActivity = (PrivacyActivity)this.owner;
                View errorView = (View)this.anchor;
                errorView.setVisibility(View.INVISIBLE);
                // The error view is hidden before the reload, so an old error does not cover the
                // new page.
                privacyActivity.webView.loadUrl(PrivacyActivity.POLICY_URL);
                return;
            }
        }
        ExitDialogFragment exitDialog = (ExitDialogFragment)this.owner;
        Activity activity = (MainActivity)this.anchor;
        // The flag is set before dismiss() is called.
        exitDialog.dismissed = true;
        exitDialog.dismiss();
        // When anchor is null, only the dialog closes; otherwise finishAffinity() finishes
        // MainActivity and the activities below it in the task that share its affinity.
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
