/*
 * Handles taps in the setup flow, with the behaviour chosen by the action passed in. Actions 3 and
 * 4 pick a gender, 0 steps back, 1 finishes setup and opens MainActivity, 2 switches to the tapped
 * tab, and any other action works as the next button. Every path reads or writes the activity's
 * currentStep, where 1 to 4 select the gender, weight, wake-up and bed time pages. Picker values
 * are written to HealthSettings as a page is left. The weight picker holds the weight minus one,
 * and times are stored in milliseconds.
 */
package app.onboarding.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import app.interpolator.EaseInterpolator;
import app.measurement.DispatchRunnable;
import app.util.BackgroundTaskDispatcher;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.activity.SetupActivity;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

public final class SetupTabClickListener implements View.OnClickListener {
    public final SetupActivity activity;
    /**
     * Selects the branch of onClick. It is fixed per listener instance.
     */
    public final int action;

    public SetupTabClickListener(SetupActivity setupActivity, int action) {
        this.action = action;
        this.activity = setupActivity;
    }

    @Override
    public final void onClick(View view) {
        // Read only when a tab switch leaves the weight page. It becomes false when the unit
        // picker is not at index 0, and the stored unit is then 100 instead of 101.
        boolean kilograms = true;
        switch (action) {
            case 3:
                // The gender and the default weight (60) are rewritten only while femaleLabel shows
                // color ec. Otherwise only the page animation below runs.
                if (activity.femaleLabel.getCurrentTextColor() == activity.getResources().getColor(R.color.ec)) {
                    HealthSettings.setWeight(60);
                    HealthSettings.setGender(201);
                    // The picker is moved only when both pickers exist and the weight picker has a
                    // positive maximum. The tab label below is rewritten either way.
                    NumberPickerView picker = activity.weightPicker;
                    if (picker != null && activity.unitPicker != null && picker.getMaxValue() > 0) {
                        int pickerValue;
                        int minValue = activity.weightPicker.getMinValue();
                        int maxValue = activity.weightPicker.getMaxValue();
                        // At unit index 0 the weight is taken as kilograms. Otherwise it is
                        // converted at 2.2046225 per kilogram and truncated, so 60 gives 132.27
                        // and then 132.
                        if (activity.unitPicker.getValue() == 0) {
                            pickerValue = (int) HealthSettings.getWeight();
                        } else {
                            pickerValue = (int) (HealthSettings.getWeight() * 2.2046225f);
                        }
                        // The picker holds the weight minus one, matching the +1 applied when it
                        // is read back. So 60 kg becomes picker value 59, which is then clamped to
                        // the picker's range.
                        pickerValue--;
                        if (pickerValue > maxValue) {
                            pickerValue = maxValue;
                        } else if (pickerValue < minValue) {
                            pickerValue = minValue;
                        }
                        activity.weightPicker.setValue(pickerValue);
                    }
                    ((TextView) activity.findViewById(R.id.tab_txt_weight)).setText(HealthSettings.formatWeightLabel(HealthSettings.getWeight()));
                }
                // Called whether or not the settings above were rewritten.
                activity.updateGenderSelection(true);
                return;
            case 4:
                // Mirrors the branch above for the other label: gender 200 and default weight 70.
                // In pounds, 70 becomes 154, so the picker gets 153.
                if (activity.maleLabel.getCurrentTextColor() == activity.getResources().getColor(R.color.ec)) {
                    HealthSettings.setWeight(70);
                    HealthSettings.setGender(200);
                    NumberPickerView weightPicker = activity.weightPicker;
                    if (weightPicker != null && activity.unitPicker != null && activity.weightPicker.getMaxValue() > 0) {
                        int pickerValue;
                        int minValue = activity.weightPicker.getMinValue();
                        int maxValue = activity.weightPicker.getMaxValue();
                        if (activity.unitPicker.getValue() == 0) {
                            pickerValue = (int) HealthSettings.getWeight();
                        } else {
                            pickerValue = (int) (HealthSettings.getWeight() * 2.2046225f);
                        }
                        pickerValue--;
                        if (pickerValue > maxValue) {
                            pickerValue = maxValue;
                        } else if (pickerValue < minValue) {
                            pickerValue = minValue;
                        }
                        activity.weightPicker.setValue(pickerValue);
                    }
                    ((TextView) activity.findViewById(R.id.tab_txt_weight)).setText(HealthSettings.formatWeightLabel(HealthSettings.getWeight()));
                }
                activity.updateGenderSelection(false);
                return;
            // Delegates to stepBack without checking transitionLock.
            case 0:
                activity.stepBack();
                return;
            case 1:
                // Cup volume is updated and setup marked finished before MainActivity starts with
                // extra FIRST_TIME set to "1". This activity is then finished.
                SetupActivity.updateCupVolume();
                WaterApp.onSetupFinished();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("FIRST_TIME", "1");
                activity.startActivity(intent);
                activity.finish();
                return;
            case 2:
                // Tab switch: first save what the page being left holds, so its edits survive the
                // jump. Step 0 saves nothing.
                int currentStep = activity.currentStep;
                if (currentStep != 0) {
                    if (currentStep != 1) {
                        if (currentStep != 2) {
                            if (currentStep != 3) {
                                if (currentStep == 4) {
                                    // Sleep time is stored as hour times 3,600,000 plus minute
                                    // times 60,000, so picker values 22 and 30 give 81,000,000.
                                    HealthSettings.setSleepTime(activity.bedHourPicker.getValue() * 60 * 60 * 1000 + (activity.bedMinutePicker.getValue() * 60) * 1000);
                                }
                            } else {
                                HealthSettings.setWakeUpTime((activity.wakeUpHourPicker.getValue() * 60 * 60 * 1000) + (activity.wakeUpMinutePicker.getValue() * 60 * 1000));
                            }
                        } else {
                            if (activity.unitPicker.getValue() != 0) {
                                kilograms = false;
                            }
                            // The weight is always stored in kilograms, so a pound value is
                            // divided back. For example, picker 153 means 154 lb, about 69.85 kg.
                            HealthSettings.setUnit(kilograms ? 101 : 100);
                            float value = (float) activity.weightPicker.getValue();
                            HealthSettings.setWeight(activity.unitPicker.getValue() == 0 ? value + 1.0f : (value + 1.0f) / 2.2046225f);
                        }
                    } else {
                        // The gender is 201 when femaleLabel does not show color ec, and 200 when
                        // it does.
                        HealthSettings.setGender(activity.femaleLabel.getCurrentTextColor() != BackgroundTaskDispatcher.getColor(R.color.ec) ? 201 : 200);
                    }
                }
                AnimatorSet animatorSet;
                // Then show the tapped tab. Tapping the tab of the page already on screen returns
                // with nothing changed.
                switch (view.getId()) {
                    // Jumping to bed time marks the three earlier tabs done, whichever page was
                    // showing.
                    case R.id.tab_ic_bed_time:
                        if (activity.currentStep == 4) {
                            return;
                        }
                        activity.currentStep = 4;
                        activity.genderTabIcon.setImageResource(R.drawable.ic_gender_done);
                        activity.weightTabIcon.setImageResource(R.drawable.ic_weight_done);
                        activity.wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_done);
                        activity.bedTimeTabIcon.setImageResource(R.drawable.ic_bedtime_selected);
                        activity.showBedTimeStep();
                        return;
                    case R.id.tab_ic_gender:
                        if (activity.currentStep == 1) {
                            return;
                        }
                        // Whichever later page was showing has its tab marked done. The weight tab
                        // is then set to done in every case.
                        int previousStep = activity.currentStep;
                        if (previousStep == 2) {
                            activity.weightTabIcon.setImageResource(R.drawable.ic_weight_done);
                        } else if (previousStep == 3) {
                            activity.wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_done);
                        } else if (previousStep == 4) {
                            activity.bedTimeTabIcon.setImageResource(R.drawable.ic_bedtime_done);
                        }
                        activity.currentStep = 1;
                        activity.genderTabIcon.setImageResource(R.drawable.ic_gender_selected);
                        activity.weightTabIcon.setImageResource(R.drawable.ic_weight_done);
                        activity.hideAllSteps();
                        activity.genderLayout.setVisibility(View.VISIBLE);
                        activity.weightLayout.setVisibility(View.VISIBLE);
                        activity.titleText.setText(activity.getString(R.string.j7));
                        activity.subtitleText.setText(activity.getString(R.string.j8));
                        // Gender and weight layouts are both made visible before the two animators
                        // play together.
                        animatorSet = new AnimatorSet();
                        animatorSet.playTogether(activity.createGenderAnimator(true), activity.createWeightSlideAnimator(true));
                        animatorSet.start();
                        return;
                    case R.id.tab_ic_wake_up:
                        // From an earlier page the weight panel animates out. From the bed time
                        // page the bed time panel animates back. inflateCurrentStep runs only on
                        // the forward path, before hideAllSteps.
                        if (activity.currentStep < 3) {
                            activity.currentStep = 3;
                            activity.genderTabIcon.setImageResource(R.drawable.ic_gender_done);
                            activity.weightTabIcon.setImageResource(R.drawable.ic_weight_done);
                            activity.wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_selected);
                            activity.inflateCurrentStep();
                            activity.hideAllSteps();
                            activity.weightLayout.setVisibility(View.VISIBLE);
                            activity.wakeUpLayout.setVisibility(View.VISIBLE);
                            activity.titleText.setText(activity.getString(R.string.wake_up_time));
                            activity.subtitleText.setText(activity.getString(R.string.j8));
                            // Gender 201 selects the female wake-up image, and any other value
                            // selects the male one.
                            activity.wakeUpImage.setImageResource(HealthSettings.getGender() == 201 ? R.drawable.ic_wake_up_time_female : R.drawable.ic_wake_up_time_male);
                            animatorSet = new AnimatorSet();
                            animatorSet.playTogether(activity.createWeightPanelAnimator(false), activity.createWeightFadeAnimator(false));
                            animatorSet.start();
                            return;
                        } else if (activity.currentStep == 3) {
                            return;
                        } else {
                            activity.currentStep = 3;
                            activity.wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_selected);
                            activity.bedTimeTabIcon.setImageResource(R.drawable.ic_bedtime_done);
                            activity.hideAllSteps();
                            activity.wakeUpLayout.setVisibility(View.VISIBLE);
                            activity.bedTimeLayout.setVisibility(View.VISIBLE);
                            activity.titleText.setText(activity.getString(R.string.wake_up_time));
                            activity.subtitleText.setText(activity.getString(R.string.bed_time));
                            animatorSet = new AnimatorSet();
                            animatorSet.playTogether(activity.createBedTimeSlideAnimator(true), activity.createBedTimeFadeAnimator(true));
                            animatorSet.start();
                            return;
                        }
                    case R.id.tab_ic_weight:
                        int step = activity.currentStep;
                        // From an earlier page the gender tab is marked done and the weight tab
                        // enabled. From a later page, that page's tab is marked done.
                        if (step < 2) {
                            activity.genderTabIcon.setImageResource(R.drawable.ic_gender_done);
                            activity.weightTabIcon.setEnabled(true);
                        } else if (step == 2) {
                            return;
                        } else {
                            if (step == 3) {
                                activity.wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_done);
                            } else if (step == 4) {
                                activity.bedTimeTabIcon.setImageResource(R.drawable.ic_bedtime_done);
                            }
                        }
                        activity.currentStep = 2;
                        activity.weightTabIcon.setImageResource(R.drawable.ic_weight_selected);
                        activity.showWeightStep();
                        return;
                    default:
                        return;
                }
            // Only an action outside 0–4 reaches the next-button code below, because every branch
            // of cases 0 to 4 returns.
            default:
                break;
        }
        // The next button does nothing while transitionLock is nonzero, so a second tap during a
        // transition is dropped.
        if (activity.transitionLock != 0) {
            return;
        }
        // Next button: advance currentStep by one, update the tab icons, and save the page being
        // left.
        int step = activity.currentStep;
        if (step == 0) {
            activity.currentStep = step + 1;
            activity.genderTabIcon.setImageResource(R.drawable.ic_gender_selected);
            activity.genderTabIcon.setEnabled(true);
            activity.showInitialStep();
        } else if (step == 1) {
            // The female option's translationX is recorded at the moment of leaving the step.
            activity.lastOffset = activity.femaleOption.getTranslationX();
            activity.currentStep++;
            activity.genderTabIcon.setImageResource(R.drawable.ic_gender_done);
            activity.weightTabIcon.setImageResource(R.drawable.ic_weight_selected);
            activity.weightTabIcon.setEnabled(true);
            // The gender is saved from the label color as the gender page is left.
            HealthSettings.setGender(activity.femaleLabel.getCurrentTextColor() != BackgroundTaskDispatcher.getColor(R.color.ec) ? 201 : 200);
            activity.showWeightStep();
        } else if (step == 2) {
            // The weight image's translationX is kept in progressOffset as the page is left.
            activity.progressOffset = activity.weightImage.getTranslationX();
            activity.currentStep++;
            activity.weightTabIcon.setImageResource(R.drawable.ic_weight_done);
            activity.wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_selected);
            activity.wakeUpTabIcon.setEnabled(true);
            activity.inflateCurrentStep();
            activity.hideAllSteps();
            // The wake-up tab label is recolored here and then kept current by
            // TimePickerLabelUpdater listeners: mode 0 on the hour picker and mode 1 on the minute
            // picker.
            TextView textView = (TextView) activity.findViewById(R.id.tab_txt_wake_up);
            textView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            activity.weightLayout.setVisibility(View.VISIBLE);
            activity.wakeUpLayout.setVisibility(View.VISIBLE);
            activity.titleText.setText(activity.getString(R.string.wake_up_time));
            activity.subtitleText.setText(activity.getString(R.string.j8));
            activity.wakeUpImage.setImageResource(HealthSettings.getGender() == 201 ? R.drawable.ic_wake_up_time_female : R.drawable.ic_wake_up_time_male);
            activity.wakeUpHourPicker.setOnValueChangedListener(new TimePickerLabelUpdater(this, textView, 0));
            activity.wakeUpMinutePicker.setOnValueChangedListener(new TimePickerLabelUpdater(this, textView, 1));
            // The time pickers are configured only while the hour picker's displayed values hold a
            // single entry.
            if (activity.wakeUpHourPicker.getDisplayedValues().length == 1) {
                SetupActivity.configureTimePickers(activity.wakeUpHourPicker, activity.wakeUpMinutePicker, activity.wakeUpSeparatorPicker);
            }
            // The stored wake-up time is split into hour and minute, so 27,000,000 ms gives hour 7
            // and minute 30.
            int wakeUpHour = (int) (HealthSettings.getWakeUpTime() / 3600000);
            int wakeUpMinute = (int) ((HealthSettings.getWakeUpTime() % 3600000) / 60000);
            StringBuilder builder = new StringBuilder();
            int hourMin = activity.wakeUpHourPicker.getMinValue();
            int hourMax = activity.wakeUpHourPicker.getMaxValue();
            int hourValue;
            // The hour picker gets the hour minus 1, and hour 0 wraps to 23, with clamping to the
            // range. The label shows the hour itself.
            if (wakeUpHour == 0) {
                hourValue = 23;
                if (hourValue > hourMax) {
                    hourValue = hourMax;
                } else if (hourValue < hourMin) {
                    hourValue = hourMin;
                }
                activity.wakeUpHourPicker.setValue(hourValue);
                builder.append("00");
            } else {
                hourValue = wakeUpHour - 1;
                if (hourValue > hourMax) {
                    hourValue = hourMax;
                } else if (hourValue < hourMin) {
                    hourValue = hourMin;
                }
                activity.wakeUpHourPicker.setValue(hourValue);
                // The hour is zero-padded, so 7:30 shows "07:30" while the hour picker is set to
                // 6.
                builder.append(wakeUpHour < 10 ? "0" + wakeUpHour : Integer.valueOf(wakeUpHour));
            }
            builder.append(":").append(wakeUpMinute < 10 ? "0" + wakeUpMinute : Integer.valueOf(wakeUpMinute));
            int minuteMin = activity.wakeUpMinutePicker.getMinValue();
            int minuteMax = activity.wakeUpMinutePicker.getMaxValue();
            // The minute goes to its picker unchanged, only clamped to that picker's range.
            if (wakeUpMinute > minuteMax) {
                wakeUpMinute = minuteMax;
            } else if (wakeUpMinute < minuteMin) {
                wakeUpMinute = minuteMin;
            }
            activity.wakeUpMinutePicker.setValue(wakeUpMinute);
            textView.setText(builder.toString());
            // A DispatchRunnable for the hour picker is posted to run 120 ms later.
            activity.wakeUpHourPicker.postDelayed(new DispatchRunnable(15, activity, activity.wakeUpHourPicker), 120);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(activity.createWeightPanelAnimator(false), activity.createWeightFadeAnimator(false));
            animatorSet.start();
            // The weight page's unit and weight are saved after its exit animation starts, using
            // the same conversion as the tab path.
            HealthSettings.setUnit(activity.unitPicker.getValue() == 0 ? 101 : 100);
            float weightValue = (float) activity.weightPicker.getValue();
            HealthSettings.setWeight(activity.unitPicker.getValue() == 0 ? weightValue + 1.0f : (weightValue + 1.0f) / 2.2046225f);
        } else if (step == 3) {
            // The wake-up image's translationX is kept in slideOffset as the page is left.
            activity.slideOffset = activity.wakeUpImage.getTranslationX();
            activity.currentStep++;
            activity.wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_done);
            activity.bedTimeTabIcon.setImageResource(R.drawable.ic_bedtime_selected);
            activity.bedTimeTabIcon.setEnabled(true);
            activity.showBedTimeStep();
            // The wake-up time is saved straight from the picker values: hour picker 7 and minute
            // 0 give 25,200,000 ms.
            HealthSettings.setWakeUpTime((activity.wakeUpHourPicker.getValue() * 60 * 60 * 1000) + (activity.wakeUpMinutePicker.getValue() * 60 * 1000));
        } else if (step == 4) {
            // Last page: the animator runs from 480 down to 0 over 480 ms with EaseInterpolator.
            // SetupAnimationUpdater in mode 0 applies each value, and SetupAnimationEndAdapter
            // handles the end. Sleep time and cup volume are saved right away, not when the
            // animation ends.
            ValueAnimator finishAnimator = ValueAnimator.ofFloat(480, 0);
            finishAnimator.addUpdateListener(new SetupAnimationUpdater(activity, 0));
            finishAnimator.addListener(new SetupAnimationEndAdapter(activity));
            finishAnimator.setInterpolator(new EaseInterpolator());
            finishAnimator.setDuration(480);
            finishAnimator.start();
            HealthSettings.setSleepTime((activity.bedHourPicker.getValue() * 60 * 60 * 1000) + (activity.bedMinutePicker.getValue() * 60 * 1000));
            SetupActivity.updateCupVolume();
        }
    }
}
