/*
 * Handles two button clicks by kind: kind 0 sends the privacy screen back, and any other kind
 * dismisses an exit dialog; target must be the matching PrivacyActivity or ExitDialogFragment.
 */
package app.onboarding.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.ixvevik.drink.water.hourly.activity.PrivacyActivity;

import dialog.ExitDialogFragment;

public final class ButtonClickListener
implements View.OnClickListener { 
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                ExitDialogFragment exitDialog = (ExitDialogFragment)this.target;
                exitDialog.dismiss();
                return;
            }
            // The empty case 0 leaves the switch and falls through to the back-press code below.
            case 0: 
        }
        ComponentActivity componentActivity = (PrivacyActivity)this.target;
        componentActivity.onBackPressed();
    }
}
