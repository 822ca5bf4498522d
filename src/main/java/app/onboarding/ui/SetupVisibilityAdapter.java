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
                        setupActivity.evenStepPanel.setAlpha(0.0f);
                    }
                }
                return;
            case 1: {
                super.onAnimationEnd(animator);
                View view2;
                // The header title, subtitle and icon drop to 0 only together with the gender
                // layout. Every other path leaves them fully opaque.
                if (z && (view2 = setupActivity.genderLayout) != null && setupActivity.currentStep != 1) {
                    view2.setVisibility(8);
                    setupActivity.oddStepPanel.setAlpha(0.0f);
                    setupActivity.headerTitle.setAlpha(0.0f);
                    setupActivity.headerSubtitle.setAlpha(0.0f);
                    f = 0.0f;
                } else {
                    setupActivity.oddStepPanel.setAlpha(1.0f);
                    setupActivity.headerTitle.setAlpha(1.0f);
                    setupActivity.headerSubtitle.setAlpha(1.0f);
                }
                setupActivity.headerIcon.setAlpha(f);
                return;
            }
            case 2: {
                super.onAnimationEnd(animator);
                View view3;
                View target;
                // Here hiding happens when enabled is false. Otherwise the wake-up title is put
                // back at its saved x position.
                if (!z && (view3 = setupActivity.wakeUpLayout) != null && setupActivity.currentStep != 3) {
                    view3.setVisibility(8);
                    target = setupActivity.oddStepPanel;
                    f = 0.0f;
                } else {
                    setupActivity.wakeUpTitle.setTranslationX(setupActivity.wakeUpTitleX);
                    target = setupActivity.wakeUpTitle;
                }
                target.setAlpha(f);
                return;
            }
            case 3:
                super.onAnimationEnd(animator);
                // This also hides on false. Otherwise the weight title returns to its saved x
                // position at full opacity.
                if (!z && setupActivity.weightLayout != null && setupActivity.currentStep != 2) {
                    setupActivity.evenStepPanel.setAlpha(0.0f);
                    setupActivity.weightLayout.setVisibility(8);
                } else {
                    setupActivity.weightTitle.setTranslationX(setupActivity.weightTitleX);
                    setupActivity.weightTitle.setAlpha(1.0f);
                }
                return;
            case 4:
                super.onAnimationEnd(animator);
                if (z) {
                    View view5 = setupActivity.wakeUpLayout;
                    if (view5 != null && setupActivity.currentStep != 3) {
                        view5.setVisibility(8);
                        setupActivity.oddStepPanel.setAlpha(0.0f);
                    }
                }
                return;
            case 5:
                super.onAnimationEnd(animator);
                // Hiding returns early. Otherwise the gender title and options are reset to their
                // saved position and full opacity.
                if (!z) {
                    View view6 = setupActivity.genderLayout;
                    if (view6 != null && setupActivity.currentStep != 1) {
                        view6.setVisibility(8);
                        return;
                    }
                }
                setupActivity.genderTitle.setTranslationX(setupActivity.genderTitleX);
                setupActivity.genderOptions.setAlpha(1.0f);
                setupActivity.genderTitle.setAlpha(1.0f);
                return;
            default:
                super.onAnimationEnd(animator);
                if (z) {
                    // When the weight layout stays, its pickers are forced back to full opacity.
                    View view7 = setupActivity.weightLayout;
                    if (view7 != null && setupActivity.currentStep != 2) {
                        view7.setVisibility(8);
                        setupActivity.evenStepPanel.setAlpha(0.0f);
                        return;
                    }
                }
                setupActivity.weightPicker.setAlpha(1.0f);
                setupActivity.weightUnitPicker.setAlpha(1.0f);
                return;
        }
    }
}
