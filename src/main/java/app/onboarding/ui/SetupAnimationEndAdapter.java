/*
 * When the setup animation ends, runs the inherited end handling and reports setup finished to
 * WaterApp. It then opens GuideActivity with no transition animation and finishes SetupActivity.
 */
package app.onboarding.ui;

import android.animation.Animator;
import android.content.Intent;

import app.listener.ActivityAnimatorListener;

import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.activity.GuideActivity;
import com.ixvevik.drink.water.hourly.activity.SetupActivity;

public final class SetupAnimationEndAdapter extends ActivityAnimatorListener {
    public final SetupActivity setupActivity;

    public SetupAnimationEndAdapter(SetupActivity setupActivity) {
        super(7, setupActivity);
        this.setupActivity = setupActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        WaterApp.onSetupFinished();
        SetupActivity setupActivity = this.setupActivity;
        setupActivity.startActivity(new Intent(setupActivity, GuideActivity.class));
        setupActivity.overridePendingTransition(0, 0);
        // Finishing takes SetupActivity off the back stack, so going back from the guide does not
        // return to setup.
        setupActivity.finish();
    }
}
