package com.ixvevik.drink.water.hourly.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import adutil.AdHelper;

import app.helpers.PermissionHelper;
import app.interpolator.EaseInterpolator;
import app.onboarding.ui.FadeTextsListener;
import app.onboarding.ui.GuideAnimationListener2;
import app.onboarding.ui.GuideAnimatorAdapter;
import app.onboarding.ui.GuideClickListener;
import app.onboarding.ui.GuideRunnable;
import app.onboarding.ui.GuideTextColorUpdater;
import app.onboarding.ui.LottieFadeListener;
import app.onboarding.ui.MultiplierTextListener;
import app.onboarding.ui.SixViewFadeListener;
import app.onboarding.ui.ViewTransitionListener;
import app.onboarding.ui.ViewVisibilityTask;
import app.ui.BaseActivity;

/**
 * The tour after setup. It plays its pages by itself (guideStep counts them): the reminder day,
 * the daily goal with its count of reminders, the chart, and the last page with the start button
 * (kj). A tap skips to the next page at once; the start button, or back, opens the main screen.
 */
public class GuideActivity extends BaseActivity {
    public static int guideStep;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final GuideRunnable guideRunnable = new GuideRunnable(this, 1);
    public View adView;
    public View rootView;
    public TextView titleText;
    public AnimatorSet currentAnimator;
    // 0 when the running page was ended by a tap, so the next one follows at once; 1 otherwise.
    public int transitionState;
    // A page is playing on its own; a tap may skip it.
    public boolean autoPlaying;
    // Between onResume and onPause: only then does the next page start.
    public boolean isActive;
    // A next page is due and has not started yet.
    public boolean isPending;
    // A tap or the back key is being handled.
    public boolean isAnimating;
    public LottieAnimationView chartView;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(WaterApp.appDelegate.wrapContext(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        rootView = findViewById(R.id.guide_root);
        PermissionHelper.setupRootView(rootView);
        titleText = findViewById(R.id.guide_title);
        chartView = findViewById(R.id.guide_chart);
        rootView.setOnClickListener(new GuideClickListener(this, 0));
        chartView.setOnClickListener(new GuideClickListener(this, 2));
        long wakeUp = HealthSettings.getWakeUpTime();
        long sleep = HealthSettings.getSleepTime();
        ((TextView) findViewById(R.id.guide_day_2)).setText(getString(R.string.guide_wake_up, formatTime(wakeUp)));
        ((TextView) findViewById(R.id.guide_day_4)).setText(getString(R.string.guide_bed_time, formatTime(sleep)));
        ((TextView) findViewById(R.id.guide_goal)).setText(getString(R.string.guide_goal, HealthSettings.formatVolumeLabel(HealthSettings.getDrinkTarget())));
        ((TextView) findViewById(R.id.guide_chart_end)).setText(HealthSettings.formatVolumeLabel(HealthSettings.getDrinkTarget()));
        guideStep = 0;
        transitionState = 1;
        autoPlaying = true;
        isPending = true;
        if (AdHelper.isAdEnabled(this)) {
            bannerView = AdHelper.createBanner(this, getString(R.string.banner_init_info), new ViewVisibilityTask(this, 0));
            adView = bannerView;
            AdHelper.attachBanner(this, (ViewGroup) findViewById(R.id.ln_ads_bottom), bannerView);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        isActive = true;
        // A page that fell due while the screen was away starts now, after the usual rest.
        if (isPending && (currentAnimator == null || !currentAnimator.isRunning())) {
            handler.removeCallbacks(guideRunnable);
            handler.postDelayed(guideRunnable, 2000L);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public final void onBackPressed() {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        handler.removeCallbacksAndMessages(null);
        ObjectAnimator fade = ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f);
        fade.setDuration(300L);
        fade.addListener(new GuideAnimationListener2(this, 0));
        fade.start();
    }

    /** Skips to the next page: a running page ends at once, and the next starts without rest. */
    public final void nextPage() {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        rootView.postDelayed(new GuideRunnable(this, 0), 300L);
        transitionState = 0;
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.end();
        } else {
            handler.removeCallbacks(guideRunnable);
            handler.post(guideRunnable);
        }
    }

    public final void finishGuide() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Plays the next page. Pages 0 to 2 end with GuideAnimationListener2(2), which posts this again
     * after the rest; page 3 leaves the chart and ends on the start step.
     */
    public final void createWeightSlideAnimator() {
        ValueAnimator animator;
        AnimatorSet set = new AnimatorSet();
        switch (guideStep) {
            case 0: {
                // The intro fades, its arrow shrinks into the clock, and the reminder day comes in.
                ImageView arrow = findViewById(R.id.guide_arrow);
                ImageView clock = findViewById(R.id.guide_day_image);
                float offsetX = arrow.getX() + arrow.getWidth() / 2f - (clock.getX() + clock.getWidth() / 2f);
                float offsetY = arrow.getY() + arrow.getHeight() / 2f - (clock.getY() + clock.getHeight() / 2f);
                animator = ValueAnimator.ofFloat(0.0f, 440.0f);
                animator.setDuration(880L);
                animator.addUpdateListener(new ViewTransitionListener(findViewById(R.id.guide_intro),
                        (ConstraintLayout) findViewById(R.id.guide_day), clock,
                        findViewById(R.id.guide_day_1), findViewById(R.id.guide_day_2),
                        findViewById(R.id.guide_day_3), findViewById(R.id.guide_day_4), arrow, offsetX, offsetY));
                animator.addListener(new GuideAnimationListener2(this, 2));
                set.play(animator);
                break;
            }
            case 1: {
                // The three day lines give way to the daily goal, and the count of reminders a day
                // counts up (90-minute steps from wake-up to bed time, as the cup size uses).
                long wakeUp = HealthSettings.getWakeUpTime();
                long sleep = HealthSettings.getSleepTime();
                long sleepEnd = sleep <= wakeUp ? sleep + 86400000L : sleep;
                int reminders = (int) Math.ceil((sleepEnd - wakeUp) / 5400000.0f);
                animator = ValueAnimator.ofFloat(0.0f, 500.0f);
                animator.setDuration(1000L);
                animator.addUpdateListener(new FadeTextsListener(findViewById(R.id.guide_day_2),
                        findViewById(R.id.guide_day_3), findViewById(R.id.guide_day_4), findViewById(R.id.guide_goal)));
                animator.addUpdateListener(new MultiplierTextListener(findViewById(R.id.guide_multiplier), reminders,
                        findViewById(R.id.guide_goal_1), findViewById(R.id.guide_goal_2)));
                animator.addListener(new GuideAnimationListener2(this, 2));
                set.play(animator);
                break;
            }
            case 2: {
                // The day leaves, the chart texts come in, and the chart plays (GuideAnimatorAdapter
                // 0), which also brings in the start button.
                animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                animator.setDuration(800L);
                animator.addUpdateListener(new SixViewFadeListener(findViewById(R.id.guide_chart_start),
                        findViewById(R.id.guide_chart_end), findViewById(R.id.guide_chart_title),
                        findViewById(R.id.guide_chart_text), findViewById(R.id.guide_goal_1), findViewById(R.id.guide_goal_2)));
                animator.addListener(new GuideAnimatorAdapter(this, chartView, 0));
                animator.addListener(new GuideAnimationListener2(this, 2));
                set.play(animator).with(fadeOut(R.id.guide_day)).with(fadeOut(R.id.guide_goal)).with(fadeOut(R.id.guide_multiplier));
                break;
            }
            case 3: {
                // The chart page leaves to the left; at its end the chart stops and the start step shows.
                animator = ValueAnimator.ofFloat(0.0f, 800.0f);
                animator.setDuration(800L);
                animator.addUpdateListener(new LottieFadeListener(findViewById(R.id.guide_done_title),
                        findViewById(R.id.guide_done_text), findViewById(R.id.guide_chart_title),
                        findViewById(R.id.guide_chart_text), chartView));
                animator.addListener(new GuideAnimatorAdapter(this, chartView, 1));
                set.play(animator).with(fadeOut(R.id.guide_chart_start)).with(fadeOut(R.id.guide_chart_end));
                break;
            }
            default:
                return;
        }
        guideStep++;
        transitionState = 1;
        autoPlaying = true;
        isPending = guideStep < 3;
        currentAnimator = set;
        set.setInterpolator(new EaseInterpolator());
        set.start();
    }

    /**
     * The last step: the done icon and its label rise in, and the texts turn to the done colour. A
     * tap now leaves, like the start button.
     */
    public final void showStartStep() {
        autoPlaying = false;
        isPending = false;
        rootView.setOnClickListener(new GuideClickListener(this, 1));
        ImageView icon = findViewById(R.id.guide_done_icon);
        TextView label = findViewById(R.id.guide_done_label);
        ValueAnimator rise = ValueAnimator.ofFloat(0.0f, 1.0f);
        rise.setDuration(500L);
        rise.setInterpolator(new EaseInterpolator());
        rise.addUpdateListener(new GuideTextColorUpdater(this, icon, label));
        rise.addListener(new GuideAnimationListener2(this, 1));
        ValueAnimator color = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.gz));
        color.setDuration(600L);
        color.addUpdateListener(new GuideTextColorUpdater(this, label, icon));
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(rise, color);
        set.start();
    }

    private Animator fadeOut(int id) {
        return ObjectAnimator.ofFloat(findViewById(id), "alpha", 0.0f);
    }

    private static String formatTime(long millis) {
        return String.format("%02d:%02d", millis / 3600000L, millis % 3600000L / 60000L);
    }
}
