/*
 * Runs a five-step setup flow: a start page, gender choice, weight in kg or lbs, wake-up time and
 * bed time. currentStep holds the step index from 0 to 4. showInitialStep, showWeightStep and
 * showBedTimeStep move forward. stepBack moves back on the back key, saving the time pickers into
 * HealthSettings as it leaves a step. Each transition makes the leaving and entering layouts
 * visible and starts a pair of animators in an AnimatorSet, and the listeners attached to those
 * animators read this activity's fields. Finishing on step 0 derives a cup volume from the stored
 * times and target, then opens MainActivity.
 */
package com.ixvevik.drink.water.hourly.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import java.util.ArrayList;

import app.helpers.PermissionHelper;

import picker.WeightValueChangeListener;

import app.ui.BaseActivity;

import app.onboarding.ui.SetupAnimationUpdater;
import app.onboarding.ui.SetupVisibilityAdapter;
import app.onboarding.ui.SetupAnimationListener;
import app.onboarding.ui.TimePickerListener;
import app.onboarding.ui.ViewVisibilityTask;
import app.onboarding.ui.PickerIncrementTask;
import app.onboarding.ui.SetupTabClickListener;

import adutil.AdHelper;

import app.util.BackgroundTaskDispatcher;

import app.interpolator.EaseInterpolator;

import app.listener.ActivityAnimatorListener;

public class SetupActivity extends BaseActivity {
    public static final int INITIAL_STEP;
    public int screenWidth;
    /**
     * Index of the step on screen, 0 to 4. inflateCurrentStep, stepBack and the reset branch of
     * onCreate all switch on it, so it must be updated before the views for the new step are
     * changed.
     */
    public int currentStep;
    public RelativeLayout tabLayout;
    public LinearLayout startLayout;
    public LinearLayout genderLayout;
    public LinearLayout weightLayout;
    public LinearLayout wakeUpLayout;
    public LinearLayout bedTimeLayout;
    public TextView titleText;
    public TextView subtitleText;
    public Button startButton;
    public Button nextButton;
    public ImageView backButton;
    public ImageView genderTabIcon;
    public ImageView weightTabIcon;
    public ImageView wakeUpTabIcon;
    public ImageView bedTimeTabIcon;
    public TextView femaleLabel;
    public TextView maleLabel;
    public LinearLayout femaleOption;
    public LinearLayout maleOption;
    public ImageView weightImage;
    public NumberPickerView weightPicker;
    public NumberPickerView unitPicker;
    public ImageView wakeUpImage;
    public NumberPickerView wakeUpHourPicker;
    public NumberPickerView wakeUpSeparatorPicker;
    public NumberPickerView wakeUpMinutePicker;
    public ImageView bedTimeImage;
    public NumberPickerView bedHourPicker;
    public NumberPickerView bedSeparatorPicker;
    public NumberPickerView bedMinutePicker;
    /**
     * Holds only the animator built by createWeightSlideAnimator, so a new weight slide can cancel
     * one still running.
     */
    public ValueAnimator currentAnimator;
    /**
     * Container the ad banner is attached to in showBanner.
     */
    public LinearLayout adsBottomLayout;
    public float lastOffset;
    /**
     * While nonzero, onKeyDown swallows the back key without calling stepBack, so no step change
     * can start during a transition.
     */
    public int transitionLock;
    public float progressOffset;
    /**
     * Set by the first back press on step 0. A second press while it is still true finishes setup.
     */
    public boolean exitPending;
    public float slideOffset;
    /**
     * One listener instance is shared by all four tab icons, so it must work out which icon was
     * clicked from the view it receives.
     */
    public final SetupTabClickListener stepClickListener;

    static {
        INITIAL_STEP = 0;
    }

    public SetupActivity() {
        currentStep = 0;
        lastOffset = 0.0f;
        stepClickListener = new SetupTabClickListener(this, 2);
    }

    /**
     * Fills the hour picker with 24 entries "00" to "23" and the minute picker with 60 entries
     * "00" to "59", so each picker value equals the number it shows. The separator gets a single
     * ":" entry pinned at 0. After this call the hour picker has more than one displayed value,
     * which is how showBedTimeStep tells that setup already ran.
     */
    public static void configureTimePickers(NumberPickerView hourPicker, NumberPickerView minutePicker, NumberPickerView separatorPicker) {
        ArrayList<String> hourList = new ArrayList<String>();
        int index = 0;
        while (true) {
            if (index > 23) {
                break;
            }
            // Zero-padded to two digits, so hour 7 is shown as "07".
            hourList.add(String.format("%02d", index));
            ++index;
        }
        final String[] hourArray = new String[hourList.size()];
        // toArray fills hourArray itself because it already has the list's size, so hourValues and
        // hourArray are the same 24-element array.
        final String[] hourValues = hourList.toArray(hourArray);
        hourPicker.setDisplayedValues(hourValues);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(hourValues.length - 1);
        final ArrayList<String> minuteList = new ArrayList<String>();
        int minuteIndex = 0;
        while (true) {
            if (minuteIndex > 59) {
                break;
            }
            minuteList.add(String.format("%02d", minuteIndex));
            ++minuteIndex;
        }
        final String[] minuteValues = new String[minuteList.size()];
        // minuteValues is exactly 60 long, so toArray fills it in place and its length can set the
        // maximum below.
        minutePicker.setDisplayedValues(minuteList.toArray(minuteValues));
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(minuteValues.length - 1);
        // Min and max are both 0, so the ":" column cannot be scrolled.
        separatorPicker.setDisplayedValues(new String[] { ":" });
        separatorPicker.setMinValue(0);
        separatorPicker.setMaxValue(0);
        separatorPicker.setValue(0);
    }

    // Splits the daily target over 90-minute intervals between wake-up and bed time and picks a matching cup size.
    public static void updateCupVolume() {
        final long wakeUpTime = HealthSettings.getWakeUpTime();
        final long sleepTime = HealthSettings.getSleepTime();
        long sleepEnd;
        // A bed time at or before the wake-up time is taken as the next day. For example, wake
        // 08:00 and sleep 01:00 gives an end of 25 hours, a 17-hour span. Equal times give a full
        // 24 hours, so the span is never zero.
        if (sleepTime <= wakeUpTime) {
            sleepEnd = sleepTime + 86400000L;
        }
        else {
            sleepEnd = sleepTime;
        }
        // The span in ms is divided by 5,400,000 and rounded up to count the drinks. Example: wake
        // 07:00 (25,200,000) and sleep 23:00 (82,800,000) give 57,600,000 / 5,400,000 = 10.67,
        // which rounds up to 11. A target of 2000 then gives 2000 / 11 = 181 per cup.
        final int cupVolume = (int)(HealthSettings.getDrinkTarget() / (int)Math.ceil((sleepEnd - wakeUpTime) / 5400000.0f));
        // The raw volume is rounded up to the next size: 100, 125, 150, 175, 200, then 300 for
        // anything up to 300 and 400 above that. The example value 181 becomes 200.
        if (cupVolume <= 100) {
            HealthSettings.setCupVolume(100.0f);
        }
        else if (cupVolume <= 125) {
            HealthSettings.setCupVolume(125.0f);
        }
        else if (cupVolume <= 150) {
            HealthSettings.setCupVolume(150.0f);
        }
        else if (cupVolume <= 175) {
            HealthSettings.setCupVolume(175.0f);
        }
        else if (cupVolume <= 200) {
            HealthSettings.setCupVolume(200.0f);
        }
        else if (cupVolume > 300) {
            HealthSettings.setCupVolume(400.0f);
        }
        else {
            HealthSettings.setCupVolume(300.0f);
        }
        // Marks the cup size as derived rather than chosen by the user.
        HealthSettings.setCupIsCustomized(false);
    }

    /**
     * The animated value runs 0 to 600 over 600 ms when going forward, and 600 to 0 when backward.
     * The value therefore tracks elapsed or remaining milliseconds, which the update listener
     * turns into view changes. The visibility adapter receives the direction so it can act on the
     * right layouts when the animation ends.
     */
    public final ValueAnimator createGenderAnimator(final boolean backward) {
        float end = 0.0f;
        final float start;
        if (backward) {
            start = 600.0f;
        }
        else {
            start = 0.0f;
        }
        if (!backward) {
            end = 600.0f;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new SetupAnimationUpdater(this, 5));
        animator.addListener(new SetupVisibilityAdapter(this, backward, 6));
        animator.setInterpolator(new EaseInterpolator());
        animator.setDuration(600L);
        return animator;
    }

    /**
     * The width is read once here and passed to the listener, so a screenWidth change during the
     * animation does not affect it. Values run 0 to 760 over 760 ms, reversed when backward.
     */
    public final ValueAnimator createPageSlideAnimator(final boolean backward) {
        final int screenWidth = this.screenWidth;
        float end = 0.0f;
        final float start;
        if (backward) {
            start = 760.0f;
        }
        else {
            start = 0.0f;
        }
        if (!backward) {
            end = 760.0f;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new SetupAnimationListener(this, screenWidth, 0));
        animator.addListener(new SetupVisibilityAdapter(this, backward, 1));
        animator.setInterpolator(new EaseInterpolator());
        animator.setDuration(760L);
        return animator;
    }

    /**
     * Slides the start button from 0 to minus screenWidth, fully off to the left, when going
     * forward, and back from there to 0 when going backward. This needs screenWidth to be set
     * first; onCreate sets it.
     */
    public final ObjectAnimator createStartButtonAnimator(final boolean backward) {
        final Button startButton = this.startButton;
        float end = 0.0f;
        final float start;
        if (backward) {
            start = -this.screenWidth;
        }
        else {
            start = 0.0f;
        }
        if (!backward) {
            end = -this.screenWidth;
        }
        final ObjectAnimator animator = ObjectAnimator.ofFloat(startButton, "translationX", new float[] { start, end });
        animator.setDuration(560L);
        animator.setInterpolator(new EaseInterpolator());
        animator.addListener(new ActivityAnimatorListener(7, this));
        return animator;
    }

    /**
     * Same motion, duration and listener as the start button animator, applied to the whole start
     * layout so that the two move together.
     */
    public final ObjectAnimator createStartTranslateAnimator(final boolean backward) {
        final View startLayout = this.startLayout;
        float end = 0.0f;
        final float start;
        if (backward) {
            start = -this.screenWidth;
        }
        else {
            start = 0.0f;
        }
        if (!backward) {
            end = -this.screenWidth;
        }
        final ObjectAnimator animator = ObjectAnimator.ofFloat(startLayout, "translationX", new float[] { start, end });
        animator.setDuration(560L);
        animator.setInterpolator(new EaseInterpolator());
        animator.addListener(new ActivityAnimatorListener(7, this));
        return animator;
    }

    /**
     * The direction is inverted compared with the other animators: forward runs 480 to 0 and
     * backward runs 0 to 480, so this view animates in the opposite sense to the panel animator it
     * is paired with in stepBack.
     */
    public final ValueAnimator createWeightFadeAnimator(final boolean backward) {
        float end = 0.0f;
        final float start;
        if (backward) {
            start = 0.0f;
        }
        else {
            start = 480.0f;
        }
        if (backward) {
            end = 480.0f;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new SetupAnimationUpdater(this, 3));
        animator.addListener(new SetupVisibilityAdapter(this, backward, 3));
        animator.setInterpolator(new EaseInterpolator());
        animator.setDuration(480L);
        return animator;
    }

    /**
     * Runs 0 to 480 over 480 ms forward and 480 to 0 backward. stepBack plays it together with
     * createWeightFadeAnimator when leaving the wake-up step.
     */
    public final ValueAnimator createWeightPanelAnimator(final boolean backward) {
        float end = 0.0f;
        final float start;
        if (backward) {
            start = 480.0f;
        }
        else {
            start = 0.0f;
        }
        if (!backward) {
            end = 480.0f;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new SetupAnimationUpdater(this, 4));
        animator.addListener(new SetupVisibilityAdapter(this, backward, 4));
        animator.setInterpolator(new EaseInterpolator());
        animator.setDuration(480L);
        return animator;
    }

    /**
     * The offset passed to the listener is minus screenWidth, captured now. Values run 0 to 640
     * over 640 ms forward, reversed when backward.
     */
    public final ValueAnimator createWeightSlideAnimator(final boolean backward) {
        float end = 0.0f;
        final int offset = -this.screenWidth;
        float start;
        if (backward) {
            start = 640.0f;
        }
        else {
            start = 0.0f;
        }
        if (!backward) {
            end = 640.0f;
        }
        final float[] values = { start, end };
        final ValueAnimator currentAnimator = this.currentAnimator;
        // Any earlier weight slide is cancelled first, so two of them never drive the same views
        // at once. The new animator replaces it in the field.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        (this.currentAnimator = ValueAnimator.ofFloat(values)).addUpdateListener(new SetupAnimationListener(this, offset, 1));
        this.currentAnimator.addListener(new SetupVisibilityAdapter(this, backward, 5));
        this.currentAnimator.setInterpolator(new EaseInterpolator());
        this.currentAnimator.setDuration(640L);
        return this.currentAnimator;
    }

    /**
     * Sets every step layout to GONE. It skips fields that are still null, so it can run
     * before onCreate has filled them.
     */
    public final void hideAllSteps() {
        final LinearLayout startLayout = this.startLayout;
        if (startLayout != null) {
            startLayout.setVisibility(View.GONE);
        }
        final LinearLayout genderLayout = this.genderLayout;
        if (genderLayout != null) {
            genderLayout.setVisibility(View.GONE);
        }
        final LinearLayout weightLayout = this.weightLayout;
        if (weightLayout != null) {
            weightLayout.setVisibility(View.GONE);
        }
        final LinearLayout wakeUpLayout = this.wakeUpLayout;
        if (wakeUpLayout != null) {
            wakeUpLayout.setVisibility(View.GONE);
        }
        final LinearLayout bedTimeLayout = this.bedTimeLayout;
        if (bedTimeLayout != null) {
            bedTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the ViewStub for the current step, with step 0 and any value outside 1 to 4 falling to
     * the start stub, and inflates it.
     */
    public final void inflateCurrentStep() {
        ViewStub viewStub = null;
        switch (this.currentStep) {
            case 1: {
                viewStub = (ViewStub)this.findViewById(R.id.hy);
                break;
            }
            case 2: {
                viewStub = (ViewStub)this.findViewById(R.id.tu);
                break;
            }
            case 3: {
                viewStub = (ViewStub)this.findViewById(R.id.th);
                break;
            }
            case 4: {
                viewStub = (ViewStub)this.findViewById(R.id.qf);
                break;
            }
            default: {
                viewStub = (ViewStub)this.findViewById(R.id.tw);
                break;
            }
        }
        // An inflated ViewStub is removed from its parent. Once onCreate has inflated a stub,
        // later lookups by its id no longer return that stub, and the null check turns those calls
        // into no-ops.
        if (viewStub != null) {
            viewStub.inflate();
        }
    }

    /**
     * Moves one step back; it runs on the back key. On step 0 the first
     * press only arms exit; see the comment below.
     */
    public final void stepBack() {
        final int currentStep = this.currentStep;
        if (currentStep == 0) {
            // A second back press on the first step finishes setup and opens the main screen.
            if (this.exitPending) {
                updateCupVolume();
                WaterApp.onSetupFinished();
                final Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("FIRST_TIME", "1");
                this.startActivity(intent);
                this.finish();
                return;
            }
            // The first back press on step 0 only sets exitPending and shows a short toast. A
            // task is posted to run 3 seconds later.
            this.exitPending = true;
            Toast.makeText(this.getApplicationContext(), R.string.i5, Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new PickerIncrementTask(this, 1), 3000L);
        }
        else {
            switch (currentStep) {
                case 4:
                    // Each case lowers currentStep before changing views. It then hides every step
                    // and makes both the leaving and the returning layouts VISIBLE, so the two
                    // animators started together can run over both.
                    this.currentStep = currentStep - 1;
                    // Stored as ms after midnight from the raw picker values. For example, values
                    // 22 and 30 give 79,200,000 + 1,800,000 = 81,000,000. The value is saved
                    // before the views change, so the bed-time choice is kept when going back.
                    HealthSettings.setSleepTime(this.bedHourPicker.getValue() * 60 * 60 * 1000 + this.bedMinutePicker.getValue() * 60 * 1000);
                    this.wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_selected);
                    this.bedTimeTabIcon.setImageResource(R.drawable.ic_bedtime_done);
                    this.hideAllSteps();
                    this.wakeUpLayout.setVisibility(View.VISIBLE);
                    this.bedTimeLayout.setVisibility(View.VISIBLE);
                    this.titleText.setText(this.getString(R.string.wake_up_time));
                    this.subtitleText.setText(this.getString(R.string.bed_time));
                    final AnimatorSet set = new AnimatorSet();
                    // Both bed-time animators are started in their backward form so they undo what
                    // showBedTimeStep played.
                    set.playTogether(this.createBedTimeFadeAnimator(true), this.createBedTimeSlideAnimator(true));
                    set.start();
                    break;
                case 3:
                    this.currentStep = currentStep - 1;
                    // Wake-up time is saved the same way, using the hour picker and
                    // wakeUpMinutePicker as the minute part. For example, 7 and 15 give
                    // 26,100,000.
                    HealthSettings.setWakeUpTime(this.wakeUpHourPicker.getValue() * 60 * 60 * 1000 + this.wakeUpMinutePicker.getValue() * 60 * 1000);
                    this.weightTabIcon.setImageResource(R.drawable.ic_weight_selected);
                    this.wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_done);
                    this.hideAllSteps();
                    this.wakeUpLayout.setVisibility(View.VISIBLE);
                    this.weightLayout.setVisibility(View.VISIBLE);
                    this.titleText.setText(this.getString(R.string.wake_up_time));
                    this.subtitleText.setText(this.getString(R.string.j8));
                    final AnimatorSet set2 = new AnimatorSet();
                    set2.playTogether(this.createWeightPanelAnimator(true), this.createWeightFadeAnimator(true));
                    set2.start();
                    break;
                case 2:
                    this.currentStep = currentStep - 1;
                    this.genderTabIcon.setImageResource(R.drawable.ic_gender_selected);
                    this.weightTabIcon.setImageResource(R.drawable.ic_weight_done);
                    this.hideAllSteps();
                    this.genderLayout.setVisibility(View.VISIBLE);
                    this.weightLayout.setVisibility(View.VISIBLE);
                    this.titleText.setText(this.getString(R.string.j7));
                    this.subtitleText.setText(this.getString(R.string.j8));
                    final AnimatorSet set3 = new AnimatorSet();
                    set3.playTogether(this.createGenderAnimator(true), this.createWeightSlideAnimator(true));
                    set3.start();
                    break;
                case 1:
                    this.currentStep = currentStep - 1;
                    this.genderTabIcon.setImageResource(R.drawable.ic_gender_done);
                    this.hideAllSteps();
                    this.genderLayout.setVisibility(View.VISIBLE);
                    this.startLayout.setVisibility(View.VISIBLE);
                    // The start button's text and full opacity are restored here, because
                    // showInitialStep changed its label and set its alpha to 0.
                    this.startButton.setText(this.getString(R.string.ei));
                    this.startButton.setAlpha(1.0f);
                    this.titleText.setText(this.getString(R.string.j7));
                    final AnimatorSet set4 = new AnimatorSet();
                    set4.playTogether(this.createPageSlideAnimator(true), this.createStartTranslateAnimator(true), this.createStartButtonAnimator(true));
                    set4.start();
                    break;
            }
        }
    }

    @Override
    public final void attachBaseContext(final Context context) {
        // The base context is replaced by the application delegate's wrapped version before the
        // activity uses it for resources.
        super.attachBaseContext(WaterApp.appDelegate.wrapContext(context));
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Every key but back goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // The back key still counts as handled, so the system does not close the activity while a
        // transition is locked.
        if (this.transitionLock != 0) {
            return true;
        }
        this.stepBack();
        return true;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_setup);
        PermissionHelper.setupRootView(this.findViewById(R.id.ed));
        this.adsBottomLayout = (LinearLayout)this.findViewById(R.id.ln_ads_bottom);
        this.tabLayout = (RelativeLayout)this.findViewById(R.id.ln_tab_setup);
        this.genderTabIcon = (ImageView)this.findViewById(R.id.tab_ic_gender);
        this.weightTabIcon = (ImageView)this.findViewById(R.id.tab_ic_weight);
        this.wakeUpTabIcon = (ImageView)this.findViewById(R.id.tab_ic_wake_up);
        this.bedTimeTabIcon = (ImageView)this.findViewById(R.id.tab_ic_bed_time);
        // Only the gender tab starts out clickable. The other three icons get the shared listener
        // but stay disabled.
        this.genderTabIcon.setOnClickListener(stepClickListener);
        this.weightTabIcon.setEnabled(false);
        this.weightTabIcon.setOnClickListener(stepClickListener);
        this.wakeUpTabIcon.setEnabled(false);
        this.wakeUpTabIcon.setOnClickListener(stepClickListener);
        this.bedTimeTabIcon.setEnabled(false);
        this.bedTimeTabIcon.setOnClickListener(stepClickListener);
        this.titleText = (TextView)this.findViewById(R.id.jf);
        this.subtitleText = (TextView)this.findViewById(R.id.jg);
        (this.startButton = (Button)this.findViewById(R.id.ia)).setOnClickListener(new SetupTabClickListener(this, 5));
        (this.nextButton = (Button)this.findViewById(R.id.btn_next)).setOnClickListener(new SetupTabClickListener(this, 5));
        this.backButton = (ImageView)this.findViewById(R.id.btn_back);
        // All five step stubs are inflated up front and their views cached in fields, so every
        // show and back method can reach any step's views directly. The start layout is the only
        // one left visible at this point.
        this.startLayout = (LinearLayout)((ViewStub)this.findViewById(R.id.tw)).inflate().findViewById(R.id.jm);
        final View genderView = ((ViewStub)this.findViewById(R.id.hy)).inflate();
        (this.genderLayout = (LinearLayout)genderView.findViewById(R.id.ib)).setVisibility(View.GONE);
        this.femaleLabel = (TextView)genderView.findViewById(R.id.ja);
        this.maleLabel = (TextView)genderView.findViewById(R.id.jd);
        this.femaleOption = (LinearLayout)genderView.findViewById(R.id.j9);
        this.maleOption = (LinearLayout)genderView.findViewById(R.id.jb);
        final View weightView = ((ViewStub)this.findViewById(R.id.tu)).inflate();
        this.weightLayout = (LinearLayout)weightView.findViewById(R.id.jl);
        this.weightImage = (ImageView)weightView.findViewById(R.id.ji);
        this.weightPicker = (NumberPickerView)weightView.findViewById(R.id.na);
        this.unitPicker = (NumberPickerView)weightView.findViewById(R.id.nb);
        final View wakeUpView = ((ViewStub)this.findViewById(R.id.th)).inflate();
        this.wakeUpLayout = (LinearLayout)wakeUpView.findViewById(R.id.jk);
        this.wakeUpImage = (ImageView)wakeUpView.findViewById(R.id.jh);
        this.wakeUpHourPicker = (NumberPickerView)wakeUpView.findViewById(R.id.n6);
        this.wakeUpSeparatorPicker = (NumberPickerView)wakeUpView.findViewById(R.id.n5);
        this.wakeUpMinutePicker = (NumberPickerView)wakeUpView.findViewById(R.id.n7);
        final View bedTimeView = ((ViewStub)this.findViewById(R.id.qf)).inflate();
        this.bedTimeLayout = (LinearLayout)bedTimeView.findViewById(R.id.jj);
        this.bedTimeImage = (ImageView)bedTimeView.findViewById(R.id.je);
        this.bedHourPicker = (NumberPickerView)bedTimeView.findViewById(R.id.n9);
        this.bedSeparatorPicker = (NumberPickerView)bedTimeView.findViewById(R.id.n8);
        this.bedMinutePicker = (NumberPickerView)bedTimeView.findViewById(R.id.n_);
        this.backButton.setOnClickListener(new SetupTabClickListener(this, 0));
        this.findViewById(R.id.qd).setOnClickListener(new SetupTabClickListener(this, 1));
        // Must be set before any start or slide animator is built, because they translate by this
        // width.
        this.screenWidth = BackgroundTaskDispatcher.screenWidth();
        this.inflateCurrentStep();
        // Title and subtitle start invisible.
        this.titleText.setAlpha(0.0f);
        this.subtitleText.setAlpha(0.0f);
        // If the reset flag is stored, it is cleared, a second flag is set, and the flow jumps
        // straight to the gender step. Both writes use commit, so they are on disk before the step
        // is shown.
        if (WaterApp.appContext.getSharedPreferences("water_preference", Context.MODE_PRIVATE).getBoolean("water_initialize_reset", false)) {
            WaterApp.appContext.getSharedPreferences("water_preference", Context.MODE_PRIVATE).edit().putBoolean("water_initialize_reset", false).commit();
            WaterApp.appContext.getSharedPreferences("water_preference", Context.MODE_PRIVATE).edit().putBoolean("water_initialize_fist", true).commit();
            this.currentStep = 1;
            this.showInitialStep();
        }
        // Banner failures are caught and ignored, so an ad error cannot stop the setup screen from
        // opening.
        try {
            this.showBanner(this.getString(R.string.banner_init_info));
        }
        catch (Exception ex) {}
    }

    public final void showBanner(String bannerInfo) {
        int width;
        // A banner is shown only when ads are enabled and the screen is between 320 and 1200 dp
        // wide.
        final boolean visible = AdHelper.isAdEnabled(this) && (width = AdHelper.getScreenWidthDp(this)) >= 320 && width <= 1200;
        if (visible) {
            final View adView = this.bannerView;
            // The previous banner is detached from its parent first, so calling this again does
            // not leave two banners or fail on a view that already has a parent.
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup)this.bannerView.getParent()).removeView(this.bannerView);
            }
            this.bannerView = AdHelper.createBanner(this, bannerInfo, new ViewVisibilityTask(this, 1));
            AdHelper.attachBanner(this, this.adsBottomLayout, this.bannerView);
        }
    }

    /**
     * Moves from wake-up to bed time. It shows both layouts, picks the image from the stored
     * gender, and sets up the time pickers on the first visit only. It then points the pickers at
     * the stored sleep time, writes that time into the bed-time tab label, and plays the forward
     * bed-time animators.
     */
    public final void showBedTimeStep() {
        this.inflateCurrentStep();
        this.hideAllSteps();
        final TextView textView = (TextView)this.findViewById(R.id.tab_txt_bed_time);
        textView.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        this.wakeUpLayout.setVisibility(View.VISIBLE);
        this.bedTimeLayout.setVisibility(View.VISIBLE);
        this.titleText.setText(this.getString(R.string.wake_up_time));
        this.subtitleText.setText(this.getString(R.string.bed_time));
        int resId;
        // Gender 201 selects the female drawable; any other value selects the male one.
        if (HealthSettings.getGender() == 201) {
            resId = R.drawable.ic_sleeping_time_female;
        }
        else {
            resId = R.drawable.ic_sleeping_time_male;
        }
        this.bedTimeImage.setImageResource(resId);
        this.bedHourPicker.setOnValueChangedListener(new TimePickerListener(this, textView, 0));
        this.bedMinutePicker.setOnValueChangedListener(new TimePickerListener(this, textView, 1));
        // A single displayed value means configureTimePickers has not run on these pickers yet.
        if (this.bedHourPicker.getDisplayedValues().length == 1) {
            configureTimePickers(this.bedHourPicker, this.bedMinutePicker, this.bedSeparatorPicker);
        }
        // Sleep time is split into hours and minutes. For example, 81,000,000 ms gives hour 22 and
        // minute 30.
        final int hour = (int)(HealthSettings.getSleepTime() / 3600000L);
        final int minute = (int)(HealthSettings.getSleepTime() % 3600000L / 60000L);
        final StringBuilder sb = new StringBuilder();
        final int minValue = this.bedHourPicker.getMinValue();
        final int maxValue = this.bedHourPicker.getMaxValue();
        // A stored hour of 0 puts the picker at 23 (one below, wrapped), and the label shows "00".
        if (hour == 0) {
            final NumberPickerView bedHourPicker = this.bedHourPicker;
            int hourValue;
            if (23 > maxValue) {
                hourValue = maxValue;
            }
            else if (23 < minValue) {
                hourValue = minValue;
            }
            else {
                hourValue = 23;
            }
            bedHourPicker.setValue(hourValue);
            sb.append("00");
        }
        else {
            // The hour picker is set one below the stored hour, clamped to its range. Hour 22 puts
            // it at 21, while the label still shows "22".
            final int hourIndex = hour - 1;
            final NumberPickerView bedHourPicker = this.bedHourPicker;
            int hourValue;
            if (hourIndex > maxValue) {
                hourValue = maxValue;
            }
            else if (hourIndex < minValue) {
                hourValue = minValue;
            }
            else {
                hourValue = hourIndex;
            }
            bedHourPicker.setValue(hourValue);
            // Hours below 10 get a leading zero, so 7 is written "07".
            sb.append((hour < 10) ? "0" + hour : Integer.valueOf(hour));
        }
        final int minuteMin = this.bedMinutePicker.getMinValue();
        final int minuteMax = this.bedMinutePicker.getMaxValue();
        final NumberPickerView bedMinutePicker = this.bedMinutePicker;
        int minuteValue;
        // The minute is clamped to the picker range, so a stored value outside 0 to 59 cannot be
        // set directly.
        if (minute > minuteMax) {
            minuteValue = minuteMax;
        }
        else if (minute < minuteMin) {
            minuteValue = minuteMin;
        }
        else {
            minuteValue = minute;
        }
        bedMinutePicker.setValue(minuteValue);
        sb.append(":");
        sb.append((minute < 10) ? "0" + minute : Integer.valueOf(minute));
        textView.setText(sb.toString());
        // A task is posted 120 ms after the picker was placed.
        this.bedHourPicker.postDelayed(new PickerIncrementTask(this, 0), 120L);
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(this.createBedTimeFadeAnimator(false), this.createBedTimeSlideAnimator(false));
        set.start();
    }

    /**
     * Runs 0 to 480 over 480 ms forward and 480 to 0 backward. It is paired with the bed-time
     * slide animator, which runs the opposite way.
     */
    public final ValueAnimator createBedTimeFadeAnimator(final boolean backward) {
        float end = 0.0f;
        final float start;
        if (backward) {
            start = 480.0f;
        }
        else {
            start = 0.0f;
        }
        if (!backward) {
            end = 480.0f;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new SetupAnimationUpdater(this, 1));
        animator.addListener(new SetupVisibilityAdapter(this, backward, 0));
        animator.setInterpolator(new EaseInterpolator());
        animator.setDuration(480L);
        return animator;
    }

    /**
     * Inverted direction: forward runs 480 to 0 and backward runs 0 to 480.
     */
    public final ValueAnimator createBedTimeSlideAnimator(final boolean backward) {
        float end = 0.0f;
        final float start;
        if (backward) {
            start = 0.0f;
        }
        else {
            start = 480.0f;
        }
        if (backward) {
            end = 480.0f;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new SetupAnimationUpdater(this, 2));
        animator.addListener(new SetupVisibilityAdapter(this, backward, 2));
        animator.setInterpolator(new EaseInterpolator());
        animator.setDuration(480L);
        return animator;
    }

    /**
     * Moves from the start page to the gender step. The start button gets its next label at alpha
     * 0. The female and male options are moved one screen width to the right so they can slide in.
     * The current gender is marked and click listeners are attached. The start page and gender
     * page slides then play together.
     */
    public final void showInitialStep() {
        this.inflateCurrentStep();
        this.startButton.setText(this.getString(R.string.f2));
        this.startButton.setAlpha(0.0f);
        this.titleText.setText(this.getString(R.string.j7));
        this.femaleOption.setTranslationX(this.screenWidth);
        this.maleOption.setTranslationX(this.screenWidth);
        this.hideAllSteps();
        this.startLayout.setVisibility(View.VISIBLE);
        this.genderLayout.setVisibility(View.VISIBLE);
        // Gender 201 counts as female. Any other value, including an unset one, highlights male.
        this.updateGenderSelection(HealthSettings.getGender() == 201);
        this.femaleOption.setOnClickListener(new SetupTabClickListener(this, 3));
        this.maleOption.setOnClickListener(new SetupTabClickListener(this, 4));
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(this.createStartTranslateAnimator(false), this.createPageSlideAnimator(false), this.createStartButtonAnimator(false));
        set.start();
    }

    /**
     * Moves from gender to weight. On the first visit it fills the weight picker (kg values) and
     * the unit picker, then places them from stored settings. On later visits it only moves the
     * picker one below its current value. A delayed task is posted unless the picker is already at
     * its minimum.
     */
    public final void showWeightStep() {
        this.inflateCurrentStep();
        this.hideAllSteps();
        final TextView textView = (TextView)this.findViewById(R.id.tab_txt_weight);
        this.genderLayout.setVisibility(View.VISIBLE);
        this.weightLayout.setVisibility(View.VISIBLE);
        this.titleText.setText(this.getString(R.string.j7));
        this.subtitleText.setText(this.getString(R.string.j8));
        int resId;
        if (HealthSettings.getGender() == 201) {
            resId = R.drawable.ic_weight_female;
        }
        else {
            resId = R.drawable.ic_weight_male;
        }
        this.weightImage.setImageResource(resId);
        boolean atMinimum = false;
        // A single displayed value marks pickers that have not been filled yet.
        if (this.weightPicker.getDisplayedValues().length == 1) {
            final ArrayList<String> kgList = new ArrayList<String>();
            final ArrayList<String> lbsList = new ArrayList<String>();
            // Index i shows i + 1, so the kg picker covers 1 to 400 at indices 0 to 399. The lbs
            // list covers 1 to 880.
            for (int i = 1; i <= 400; ++i) {
                kgList.add(String.valueOf(i));
            }
            final String[] kgArray = new String[kgList.size()];
            final String[] kgValues = kgList.toArray(kgArray);
            for (int j = 1; j <= 880; ++j) {
                lbsList.add(String.valueOf(j));
            }
            final String[] lbsArray = new String[lbsList.size()];
            final String[] lbsValues = lbsList.toArray(lbsArray);
            this.weightPicker.setWrapSelectorWheel(false);
            this.weightPicker.setDisplayedValues(kgValues);
            this.weightPicker.setMinValue(0);
            this.weightPicker.setMaxValue(kgValues.length - 1);
            this.unitPicker.setDisplayedValues(new String[] { "kg", "lbs" });
            this.unitPicker.setMinValue(0);
            this.unitPicker.setMaxValue(1);
            // The unit listener gets both lists and the tab label, so switching units can swap the
            // weight picker's values.
            this.unitPicker.setOnValueChangedListener(new WeightValueChangeListener(this, lbsValues, textView, kgValues));
            this.weightPicker.setOnValueChangedListener(new TimePickerListener(this, textView, 2));
            final int minValue = this.weightPicker.getMinValue();
            final int maxValue = this.weightPicker.getMaxValue();
            // The stored weight minus 2 is clamped to 0 to 399. A weight of 60 gives index 58,
            // which shows "59", one below the stored weight. A weight of 1 or less clamps to index
            // 0.
            final int weightIndex = (int)(HealthSettings.getWeight() - 1.0f - 1.0f);
            final NumberPickerView weightPicker = this.weightPicker;
            int weightValue;
            if (weightIndex > maxValue) {
                weightValue = maxValue;
            }
            else if (weightIndex < minValue) {
                weightValue = minValue;
            }
            else {
                weightValue = weightIndex;
            }
            weightPicker.setValue(weightValue);
            final NumberPickerView unitPicker = this.unitPicker;
            int unitValue;
            // Unit 101 selects "kg" at index 0; anything else selects "lbs".
            if (HealthSettings.getUnit() == 101) {
                unitValue = 0;
            }
            else {
                unitValue = 1;
            }
            unitPicker.setValue(unitValue);
            textView.setText(HealthSettings.formatWeightLabel(HealthSettings.getWeight()));
            textView.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        }
        else {
            final int minValue = this.weightPicker.getMinValue();
            final int maxValue = this.weightPicker.getMaxValue();
            // On a repeat visit the picker steps down one from its current value. If it is already
            // at the minimum, atMinimum is set and no delayed task is posted below.
            final int previousIndex = this.weightPicker.getValue() - 1;
            if (this.weightPicker.getValue() <= this.weightPicker.getMinValue()) {
                atMinimum = true;
            }
            final NumberPickerView weightPicker = this.weightPicker;
            int weightValue;
            if (previousIndex > maxValue) {
                weightValue = maxValue;
            }
            else if (previousIndex < minValue) {
                weightValue = minValue;
            }
            else {
                weightValue = previousIndex;
            }
            weightPicker.setValue(weightValue);
        }
        if (!atMinimum) {
            this.weightPicker.postDelayed(new PickerIncrementTask(this, 2), 225L);
        }
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(this.createWeightSlideAnimator(false), this.createGenderAnimator(false));
        set.start();
    }

    /**
     * Highlights one option and dims the other. Passing true selects the female icon and
     * primary-colored label and sets the male ones to normal. The gender tab label is set to the
     * chosen gender.
     */
    public final void updateGenderSelection(final boolean female) {
        final ImageView imageView = (ImageView)this.findViewById(R.id.jc);
        ((ImageView)this.findViewById(R.id.j_)).setImageResource(female ? R.drawable.ic_female_selected : R.drawable.ic_female_normal);
        this.femaleLabel.setTextColor(female ? BackgroundTaskDispatcher.getColor(R.color.colorPrimary) : BackgroundTaskDispatcher.getColor(R.color.ec));
        imageView.setImageResource(female ? R.drawable.ic_male_normal : R.drawable.ic_male_selected);
        this.maleLabel.setTextColor(female ? BackgroundTaskDispatcher.getColor(R.color.ec) : BackgroundTaskDispatcher.getColor(R.color.colorPrimary));
        ((TextView)this.findViewById(R.id.tab_txt_gender)).setText(this.getString(female ? R.string.female : R.string.male));
    }
}
