package app.onboarding.ui;

import android.view.View;

import app.util.UiUtils;

import com.ixvevik.drink.water.hourly.activity.FAQActivity;

/**
 * Mode 0 behaves like the back button. Any other mode navigates via UiUtils.navigate and then
 * finishes this screen, so it is not left on the back stack.
 */
public final class FaqClickListener implements View.OnClickListener {
    public final int mode;
    public final FAQActivity faqActivity;

    public FaqClickListener(FAQActivity fAQActivity, int i) {
        this.mode = i;
        this.faqActivity = fAQActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        FAQActivity fAQActivity = this.faqActivity;
        switch (i) {
            case 0:
                fAQActivity.onBackPressed();
                return;
            default:
                UiUtils.navigate(fAQActivity);
                fAQActivity.finish();
                return;
        }
    }
}
