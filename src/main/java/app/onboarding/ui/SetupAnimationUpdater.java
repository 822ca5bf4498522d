/*
 * Turns each frame of a float ValueAnimator into translation and alpha for SetupActivity's step
 * views; mode picks which step's views enter and from which side. Every formula takes a progress p
 * from 0 to 1, sets the offset to (1 - p) * distance and sets alpha to p. Views therefore start
 * displaced and transparent and come to rest, fully opaque, at p = 1. Progress is the value over
 * 480, except in the default mode, which spans 600. Views whose window ends earlier keep the
 * values from their last frame inside it.
 */
package app.onboarding.ui;

import android.animation.ValueAnimator;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.SetupActivity;

public final class SetupAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SetupActivity setupActivity;

    public SetupAnimationUpdater(SetupActivity setupActivity, int mode) {
        this.mode = mode;
        this.setupActivity = setupActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int mode = this.mode;
        SetupActivity setupActivity = this.setupActivity;
        switch (mode) {
            case 0:
                // The bed-time layout drops in from 160 pixels above while it, the buttons, the
                // tabs, the subtitle and R.id.qd fade in. Value 240 gives p = 0.5, translationY
                // -80 and alpha 0.5.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 480.0f;
                setupActivity.bedTimeLayout.setTranslationY((1.0f - floatValue) * -160.0f);
                setupActivity.bedTimeLayout.setAlpha(floatValue);
                setupActivity.nextButton.setAlpha(floatValue);
                setupActivity.tabLayout.setAlpha(floatValue);
                setupActivity.backButton.setAlpha(floatValue);
                setupActivity.subtitleText.setAlpha(floatValue);
                setupActivity.findViewById(R.id.qd).setAlpha(floatValue);
                return;
            // On the same 0..480 progress, the image enters from 128 to the right, the pickers
            // from 120 below, and the even-step heading from 320 to the right.
            case 1:
                // Example: value 120 gives p = 0.25, so the image is 96 to the right, the pickers
                // 90 below and the heading 240 to the right, all at alpha 0.25.
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 480.0f;
                setupActivity.bedTimeImage.setTranslationX((1.0f - floatValue2) * 128.0f);
                setupActivity.bedTimeImage.setAlpha(floatValue2);
                float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 480.0f;
                setupActivity.bedHourPicker.setTranslationY((1.0f - floatValue3) * 120.0f);
                setupActivity.bedHourPicker.setAlpha(floatValue3);
                setupActivity.bedSeparatorPicker.setTranslationY((1.0f - floatValue3) * 120.0f);
                setupActivity.bedSeparatorPicker.setAlpha(floatValue3);
                setupActivity.bedMinutePicker.setTranslationY((1.0f - floatValue3) * 120.0f);
                setupActivity.bedMinutePicker.setAlpha(floatValue3);
                float floatValue4 = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 480.0f;
                setupActivity.subtitleText.setTranslationX(320.0f * (1.0f - floatValue4));
                setupActivity.subtitleText.setAlpha(floatValue4);
                return;
            case 2:
                // The wake-up pickers come down from 120 above over the whole 0..480 range.
                if (((Float) valueAnimator.getAnimatedValue()).floatValue() <= 480.0f) {
                    float floatValue5 = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 480.0f;
                    setupActivity.wakeUpHourPicker.setTranslationY((1.0f - floatValue5) * -120.0f);
                    setupActivity.wakeUpHourPicker.setAlpha(floatValue5);
                    setupActivity.wakeUpMinutePicker.setTranslationY((1.0f - floatValue5) * -120.0f);
                    setupActivity.wakeUpMinutePicker.setAlpha(floatValue5);
                    setupActivity.wakeUpSeparatorPicker.setTranslationY((1.0f - floatValue5) * -120.0f);
                    setupActivity.wakeUpSeparatorPicker.setAlpha(floatValue5);
                }
                // The wake-up image uses a shorter 0..280 window and enters from 100 to the left.
                // Value 140 gives p = 0.5 and translationX -50; past 280 this block no longer
                // runs.
                if (((Float) valueAnimator.getAnimatedValue()).floatValue() <= 280.0f) {
                    float floatValue6 = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 280.0f;
                    setupActivity.wakeUpImage.setTranslationX((1.0f - floatValue6) * -100.0f);
                    setupActivity.wakeUpImage.setAlpha(floatValue6);
                }
                if (((Float) valueAnimator.getAnimatedValue()).floatValue() <= 480.0f) {
                    float floatValue7 = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 480.0f;
                    // The title enters from 320 to the left over 0..480; mode 4 brings it in from
                    // the right instead.
                    setupActivity.titleText.setTranslationX((1.0f - floatValue7) * -320.0f);
                    setupActivity.titleText.setAlpha(floatValue7);
                    return;
                }
                return;
            // Same timing as mode 2, applied to the weight pickers, weight image and even-step
            // heading.
            case 3:
                if (((Float) valueAnimator.getAnimatedValue()).floatValue() <= 480.0f) {
                    float floatValue8 = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 480.0f;
                    setupActivity.weightPicker.setTranslationY((1.0f - floatValue8) * -120.0f);
                    setupActivity.weightPicker.setAlpha(floatValue8);
                    setupActivity.unitPicker.setTranslationY((1.0f - floatValue8) * -120.0f);
                    setupActivity.unitPicker.setAlpha(floatValue8);
                }
                if (((Float) valueAnimator.getAnimatedValue()).floatValue() <= 280.0f) {
                    float floatValue9 = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 280.0f;
                    // Example: value 70 gives p = 0.25, so the weight image is 75 to the left at
                    // alpha 0.25, while the pickers and subtitle are only at p ≈ 0.15.
                    setupActivity.weightImage.setTranslationX((1.0f - floatValue9) * -100.0f);
                    setupActivity.weightImage.setAlpha(floatValue9);
                }
                if (((Float) valueAnimator.getAnimatedValue()).floatValue() <= 480.0f) {
                    float floatValue10 = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 480.0f;
                    setupActivity.subtitleText.setTranslationX((1.0f - floatValue10) * -320.0f);
                    setupActivity.subtitleText.setAlpha(floatValue10);
                    return;
                }
                return;
            // Same motion as mode 1, applied to the wake-up image, wake-up pickers and odd-step
            // heading.
            case 4:
                float floatValue11 = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 480.0f;
                setupActivity.wakeUpImage.setTranslationX((1.0f - floatValue11) * 128.0f);
                setupActivity.wakeUpImage.setAlpha(floatValue11);
                float floatValue12 = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 480.0f;
                setupActivity.wakeUpHourPicker.setTranslationY((1.0f - floatValue12) * 120.0f);
                setupActivity.wakeUpHourPicker.setAlpha(floatValue12);
                setupActivity.wakeUpMinutePicker.setTranslationY((1.0f - floatValue12) * 120.0f);
                setupActivity.wakeUpMinutePicker.setAlpha(floatValue12);
                setupActivity.wakeUpSeparatorPicker.setTranslationY((1.0f - floatValue12) * 120.0f);
                setupActivity.wakeUpSeparatorPicker.setAlpha(floatValue12);
                float floatValue13 = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 480.0f;
                // Value 360 gives p = 0.75: the image is 32 to the right, the pickers 30 below and
                // the title 80 to the right.
                setupActivity.titleText.setTranslationX(320.0f * (1.0f - floatValue13));
                setupActivity.titleText.setAlpha(floatValue13);
                return;
            default:
                // The default mode runs on 0..600. The weight image crosses the whole range from
                // 536 to the right, so value 300 gives p = 0.5 and translationX 268.
                float floatValue14 = ((Float) valueAnimator.getAnimatedValue()).floatValue() / 600.0f;
                setupActivity.weightImage.setTranslationX((1.0f - floatValue14) * 536.0f);
                setupActivity.weightImage.setAlpha(floatValue14);
                // Up to value 200 the weight and unit pickers are held invisible, so they stay
                // hidden until their own window begins.
                if (((Float) valueAnimator.getAnimatedValue()).floatValue() <= 200.0f) {
                    setupActivity.weightPicker.setAlpha(0.0f);
                    setupActivity.unitPicker.setAlpha(0.0f);
                }
                if (((Float) valueAnimator.getAnimatedValue()).floatValue() > 120.0f && ((Float) valueAnimator.getAnimatedValue()).floatValue() <= 600.0f) {
                    // The subtitle starts at 120 and spans 480: value 360 gives (360 - 120) / 480
                    // = 0.5 and translationX 160.
                    float floatValue15 = (((Float) valueAnimator.getAnimatedValue()).floatValue() - 120.0f) / 480.0f;
                    setupActivity.subtitleText.setTranslationX((1.0f - floatValue15) * 320.0f);
                    setupActivity.subtitleText.setAlpha(floatValue15);
                }
                if (((Float) valueAnimator.getAnimatedValue()).floatValue() > 200.0f && ((Float) valueAnimator.getAnimatedValue()).floatValue() <= 560.0f) {
                    // The pickers slide in from 300 to the right between 200 and 560. Value 380
                    // gives (380 - 200) / 360 = 0.5 and an offset of 150. Past 560 they keep the
                    // values from their last frame.
                    float floatValue16 = (((Float) valueAnimator.getAnimatedValue()).floatValue() - 200.0f) / 360.0f;
                    setupActivity.weightPicker.setTranslationX((1.0f - floatValue16) * 300.0f);
                    setupActivity.weightPicker.setAlpha(floatValue16);
                    setupActivity.unitPicker.setTranslationX((1.0f - floatValue16) * 300.0f);
                    setupActivity.unitPicker.setAlpha(floatValue16);
                    return;
                }
                return;
        }
    }
}
