/*
 * Handles a click on the FAQ screen in one of two ways fixed at construction: mode 0 acts like the
 * back key, and every other mode passes the activity to UiUtils.navigate and then finishes it.
 */
package app.onboarding.ui;

import android.view.View;

import app.util.UiUtils;

import com.ixvevik.drink.water.hourly.activity.FAQActivity;

public final class FaqClickListener implements View.OnClickListener {
    public final int mode;
    public final FAQActivity faqActivity;

    public FaqClickListener(FAQActivity faqActivity, int mode) {
        this.mode = mode;
        this.faqActivity = faqActivity;
    }

    @Override
    public final void onClick(View view) {
        FAQActivity faqActivity = this.faqActivity;
        switch (this.mode) {
            case 0:
                faqActivity.onBackPressed();
                return;
            default:
                UiUtils.navigate(faqActivity);
                faqActivity.finish();
                return;
        }
    }
}
