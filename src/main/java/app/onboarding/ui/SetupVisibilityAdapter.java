/*
 * When a setup transition animation ends, either hides one step's layout or puts that step's views
 * back at rest; mode picks the layout. Each case first runs the inherited end handling. It then
 * hides only if the layout is non-null and currentStep differs from the step it is checked
 * against: 4 for bed time, 1 for gender, 3 for wake-up and 2 for weight. The flag value that asks
 * for hiding depends on mode: modes 0, 1, 4 and the default hide when enabled is true, and modes
 * 2, 3 and 5 hide when it is false.
 */
package app.onboarding.ui;

import android.animation.Animator;
import android.view.View;

import app.listener.ActivityAnimatorListener;

import com.ixvevik.drink.water.hourly.activity.SetupActivity;

public final class SetupVisibilityAdapter extends ActivityAnimatorListener {
    public final int mode;
    public final boolean enabled;
    public final SetupActivity setupActivity;

    public SetupVisibilityAdapter(SetupActivity setupActivity, boolean enabled, int mode) {
        super(7, setupActivity);
        this.mode = mode;
        this.setupActivity = setupActivity;
        this.enabled = enabled;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        boolean enabled = this.enabled;
        SetupActivity setupActivity = this.setupActivity;
        // alpha starts at full opacity and is lowered only on the hiding paths of modes 1 and 2,
        // which apply it after their branch.
        float alpha = 1.0f;
        switch (mode) {
            case 0:
                super.onAnimationEnd(animator);
                // Hiding the bed-time layout also blanks the subtitle. When enabled is false or
                // the bed-time step is current, nothing more happens.
                if (enabled) {
                    View layout = setupActivity.bedTimeLayout;
                    if (layout != null && setupActivity.currentStep != 4) {
                        layout.setVisibility(View.GONE);
                        setupActivity.subtitleText.setAlpha(0.0f);
                    }
                }
                return;
            case 1: {
                super.onAnimationEnd(animator);
                View layout;
                // The tab strip, next and back buttons drop to 0 only together with the gender
                // layout. Every other path leaves them fully opaque.
                if (enabled && (layout = setupActivity.genderLayout) != null && setupActivity.currentStep != 1) {
                    layout.setVisibility(View.GONE);
                    setupActivity.titleText.setAlpha(0.0f);
                    setupActivity.tabLayout.setAlpha(0.0f);
                    setupActivity.nextButton.setAlpha(0.0f);
                    alpha = 0.0f;
                } else {
                    setupActivity.titleText.setAlpha(1.0f);
                    setupActivity.tabLayout.setAlpha(1.0f);
                    setupActivity.nextButton.setAlpha(1.0f);
                }
                setupActivity.backButton.setAlpha(alpha);
                return;
            }
            case 2: {
                super.onAnimationEnd(animator);
                View layout;
                View target;
                // Here hiding happens when enabled is false. Otherwise the wake-up image is put
                // back at its saved x position.
                if (!enabled && (layout = setupActivity.wakeUpLayout) != null && setupActivity.currentStep != 3) {
                    layout.setVisibility(View.GONE);
                    // Hiding the wake-up layout blanks the title. The restore path leaves alpha at
                    // 1, so the wake-up image becomes fully opaque.
                    target = setupActivity.titleText;
                    alpha = 0.0f;
                } else {
                    setupActivity.wakeUpImage.setTranslationX(setupActivity.slideOffset);
                    target = setupActivity.wakeUpImage;
                }
                target.setAlpha(alpha);
                return;
            }
            case 3:
                super.onAnimationEnd(animator);
                // This also hides on false. Otherwise the weight image returns to its saved x
                // position at full opacity.
                if (!enabled && setupActivity.weightLayout != null && setupActivity.currentStep != 2) {
                    setupActivity.subtitleText.setAlpha(0.0f);
                    setupActivity.weightLayout.setVisibility(View.GONE);
                } else {
                    setupActivity.weightImage.setTranslationX(setupActivity.progressOffset);
                    setupActivity.weightImage.setAlpha(1.0f);
                }
                return;
            case 4:
                super.onAnimationEnd(animator);
                // This uses the same wake-up check as mode 2 but hides on true, and when the check
                // fails it changes nothing.
                if (enabled) {
                    View layout = setupActivity.wakeUpLayout;
                    if (layout != null && setupActivity.currentStep != 3) {
                        layout.setVisibility(View.GONE);
                        setupActivity.titleText.setAlpha(0.0f);
                    }
                }
                return;
            case 5:
                super.onAnimationEnd(animator);
                // Hiding returns early. Otherwise the gender options are reset to their
                // saved position and full opacity.
                if (!enabled) {
                    View layout = setupActivity.genderLayout;
                    if (layout != null && setupActivity.currentStep != 1) {
                        layout.setVisibility(View.GONE);
                        return;
                    }
                }
                // Reached when enabled is true or the hide check fails, for instance when the
                // gender step is current again. lastOffset gives the female option's x position
                // back.
                setupActivity.femaleOption.setTranslationX(setupActivity.lastOffset);
                setupActivity.maleOption.setAlpha(1.0f);
                setupActivity.femaleOption.setAlpha(1.0f);
                return;
            default:
                super.onAnimationEnd(animator);
                // Hiding the weight layout also blanks the subtitle and returns early.
                if (enabled) {
                    View layout = setupActivity.weightLayout;
                    if (layout != null && setupActivity.currentStep != 2) {
                        layout.setVisibility(View.GONE);
                        setupActivity.subtitleText.setAlpha(0.0f);
                        return;
                    }
                }
                // Every path that does not hide sets the weight and unit pickers back to full
                // opacity. This undoes the zero alpha that SetupAnimationUpdater's default mode
                // gives them up to value 200.
                setupActivity.weightPicker.setAlpha(1.0f);
                setupActivity.unitPicker.setAlpha(1.0f);
                return;
        }
    }
}
