/*
 * Toggles a banner view on one of two onboarding activities in response to callbacks. The target
 * is held as a KeyEvent.Callback and cast to the activity class that matches the mode.
 */
package app.onboarding.ui;

import android.view.KeyEvent;
import android.view.View;

import com.ixvevik.drink.water.hourly.activity.GuideActivity;
import com.ixvevik.drink.water.hourly.activity.SetupActivity;

/**
 * a() and b() hide the ad view and d() shows it. In modes 0 and 1 the target is GuideActivity or
 * SetupActivity.
 */
public final class ViewVisibilityTask extends m3.b_2
{
    public final int mode;
    public final KeyEvent.Callback target;

    public ViewVisibilityTask(KeyEvent.Callback target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void a()
    {
        int mode = this.mode;
        KeyEvent.Callback target = this.target;
        // Modes other than 0 and 1 match no case and leave every view unchanged.
        switch (mode) {
            case 0:
                // The view field is read when the callback runs, not when the task is built, so a
                // view assigned after construction is still used. A null field makes the call a
                // no-op.
                View adView = ((GuideActivity)target).adView;
                if (adView != null) {
                    // GONE rather than INVISIBLE, so the hidden view also gives up its layout
                    // space.
                    adView.setVisibility(View.GONE);
                }
                break;
            case 1:
                adView = ((SetupActivity)target).bannerView;
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final void b(m3.k_2 error) {
        // The error argument is never read, so b() behaves exactly like a() whatever is passed.
        int mode = this.mode;
        KeyEvent.Callback target = this.target;
        switch (mode) {
            case 0:
                View adView = ((GuideActivity)target).adView;
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                break;
            case 1:
                adView = ((SetupActivity)target).bannerView;
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final void d()
    {
        int mode = this.mode;
        KeyEvent.Callback target = this.target;
        switch (mode) {
            case 0:
                // Setting VISIBLE undoes a GONE left by a() or b() on the same view, so the order
                // in which callbacks arrive decides the final state.
                View adView = ((GuideActivity)target).adView;
                if (adView != null) {
                    adView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                adView = ((SetupActivity)target).bannerView;
                if (adView != null) {
                    adView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
