/*
 * Handles clicks on MainActivity's prompt dialog by kind. Kind 0 only dismisses it; any other kind
 * cancels pending background work, sets skipRequested and dismisses the dialog before a delayed
 * back press.
 */
package app.ui;

import android.view.View;

import com.ixvevik.drink.water.hourly.MainActivity;

import app.util.BackgroundTaskDispatcher;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch (kind) {

            case 0:
                activity.promptDialog.dismiss();
                return;


            default:
                BackgroundTaskDispatcher.cancelPending(activity);

                activity.skipRequested = true;
                activity.promptDialog.dismiss();

                // MainActivityTask kind 0 calls onBackPressed 150 ms later, after the dismissal
                // has run.
                activity.handler.postDelayed(new MainActivityTask(activity, 0), 150L);
                return;
        }
    }
}
