package app.onboarding.ui;

import android.animation.Animator;
import android.view.View;

import app.listener.ActivityAnimatorListener;

import com.ixvevik.drink.water.hourly.activity.SetupActivity;

/**
 * When a step transition ends, either hides the layout that animated out or restores the views
 * that animated in. mode selects the layout and enabled selects the direction; which value means
 * "hide" differs between modes.
 */
public final class SetupVisibilityAdapter extends ActivityAnimatorListener {
    public final int mode;
    public final boolean enabled;
    public final SetupActivity setupActivity;

    public SetupVisibilityAdapter(SetupActivity setupActivity2, boolean z, int i) {
        super(7, setupActivity2);
        this.mode = i;
        this.setupActivity = setupActivity2;
        this.enabled = z;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.mode;
        boolean z = this.enabled;
        SetupActivity setupActivity = this.setupActivity;
        float f = 1.0f;
        switch (i) {
            case 0:
                super.onAnimationEnd(animator);
                if (z) {
                    View view = setupActivity.bedTimeLayout;
                    // The currentStep check skips hiding when the user is already back on this
                    // layout's step before the animation ended. The steps are gender 1, weight 2,
                    // wake-up 3 and bed time 4.
                    if (view != null && setupActivity.currentStep != 4) {
                        view.setVisibility(8);
                        setupActivity.subtitleText.setAlpha(0.0f);
                    }
                }
                return;
            case 1: {
                super.onAnimationEnd(animator);
                View view2;
                // The tab strip, next and back buttons drop to 0 only together with the gender
                // layout. Every other path leaves them fully opaque.
                if (z && (view2 = setupActivity.genderLayout) != null && setupActivity.currentStep != 1) {
                    view2.setVisibility(8);
                    setupActivity.titleText.setAlpha(0.0f);
                    setupActivity.tabLayout.setAlpha(0.0f);
                    setupActivity.nextButton.setAlpha(0.0f);
                    f = 0.0f;
                } else {
                    setupActivity.titleText.setAlpha(1.0f);
                    setupActivity.tabLayout.setAlpha(1.0f);
                    setupActivity.nextButton.setAlpha(1.0f);
                }
                setupActivity.backButton.setAlpha(f);
                return;
            }
            case 2: {
                super.onAnimationEnd(animator);
                View view3;
                View target;
                // Here hiding happens when enabled is false. Otherwise the wake-up image is put
                // back at its saved x position.
                if (!z && (view3 = setupActivity.wakeUpLayout) != null && setupActivity.currentStep != 3) {
                    view3.setVisibility(8);
                    target = setupActivity.titleText;
                    f = 0.0f;
                } else {
                    setupActivity.wakeUpImage.setTranslationX(setupActivity.slideOffset);
                    target = setupActivity.wakeUpImage;
                }
                target.setAlpha(f);
                return;
            }
            case 3:
                super.onAnimationEnd(animator);
                // This also hides on false. Otherwise the weight image returns to its saved x
                // position at full opacity.
                if (!z && setupActivity.weightLayout != null && setupActivity.currentStep != 2) {
                    setupActivity.subtitleText.setAlpha(0.0f);
                    setupActivity.weightLayout.setVisibility(8);
                } else {
                    setupActivity.weightImage.setTranslationX(setupActivity.progressOffset);
                    setupActivity.weightImage.setAlpha(1.0f);
                }
                return;
            case 4:
                super.onAnimationEnd(animator);
                if (z) {
                    View view5 = setupActivity.wakeUpLayout;
                    if (view5 != null && setupActivity.currentStep != 3) {
                        view5.setVisibility(8);
                        setupActivity.titleText.setAlpha(0.0f);
                    }
                }
                return;
            case 5:
                super.onAnimationEnd(animator);
                // Hiding returns early. Otherwise the gender options are reset to their
                // saved position and full opacity.
                if (!z) {
                    View view6 = setupActivity.genderLayout;
                    if (view6 != null && setupActivity.currentStep != 1) {
                        view6.setVisibility(8);
                        return;
                    }
                }
                setupActivity.femaleOption.setTranslationX(setupActivity.lastOffset);
                setupActivity.maleOption.setAlpha(1.0f);
                setupActivity.femaleOption.setAlpha(1.0f);
                return;
            default:
                super.onAnimationEnd(animator);
                if (z) {
                    // When the weight layout stays, its pickers are forced back to full opacity.
                    View view7 = setupActivity.weightLayout;
                    if (view7 != null && setupActivity.currentStep != 2) {
                        view7.setVisibility(8);
                        setupActivity.subtitleText.setAlpha(0.0f);
                        return;
                    }
                }
                setupActivity.weightPicker.setAlpha(1.0f);
                setupActivity.unitPicker.setAlpha(1.0f);
                return;
        }
    }
}
