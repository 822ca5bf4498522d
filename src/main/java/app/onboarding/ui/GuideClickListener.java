/*
 * Routes a click on the guide screen to GuideActivity, with the action fixed by the mode given at
 * construction. Apart from the activity and the mode, the listener keeps no state.
 */
package app.onboarding.ui;

import android.view.View;

import com.ixvevik.drink.water.hourly.activity.GuideActivity;

public final class GuideClickListener implements View.OnClickListener
{
    public final int mode;
    public final GuideActivity activity;

    public GuideClickListener(GuideActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        int mode = this.mode;
        GuideActivity guideActivity = this.activity;
        switch (mode) {
            case 0:
                // Modes 0 and 2 act the same way, and only while autoPlaying is set. The click
                // then stops auto play, drops every pending callback and message on the activity's
                // handler so that none queued earlier can run, and moves to the next page.
                // Otherwise the click does nothing.
                if (guideActivity.autoPlaying) {
                    guideActivity.autoPlaying = false;
                    guideActivity.handler.removeCallbacksAndMessages(null);
                    guideActivity.nextPage();
                }
                break;
            case 1:
                guideActivity.finishGuide();
                break;
            case 2:
                if (guideActivity.autoPlaying) {
                    guideActivity.autoPlaying = false;
                    guideActivity.handler.removeCallbacksAndMessages(null);
                    guideActivity.nextPage();
                }
                break;
            // Mode 1 and every other mode end the guide.
            default:
                guideActivity.finishGuide();
                break;
        }
    }
}
