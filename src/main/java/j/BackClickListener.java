package j;

import android.app.Activity;
import android.view.View;

/**
 * Back button of a screen: acts as the system back key.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this(activity, 0);
    }

    public BackClickListener(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
