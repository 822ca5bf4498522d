/*
 * Backs the schedule list of ScheduleActivity with a fixed header row at adapter position 0,
 * followed by one row per entry in activity.schedules, so the row at position p shows
 * schedules.get(p - 1). Each bind copies the entry's repeat days, enabled flag and time of day
 * into the row's views. The activity's selectedPosition and its two colors decide how rows look.
 * Callers such as TimeSetListener send payload 100 to animate a row open and 101 to animate it
 * closed, while a bind without a payload sets the row straight to the matching end state.
 */
package app.onboarding.ui;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.util.BackgroundTaskDispatcher;
import app.schedule.DaysOfWeek;
import app.util.TimeUtils;
import com.google.android.gms.internal.ads.ScheduleDaysChangedListener;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.ScheduleActivity;
import com.ixvevik.drink.water.hourly.activity.schedule.DaysOfWeekSettingView;

import java.util.List;
import java.util.Locale;

public final class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with TimeSetListener: schedules, selectedPosition, adapter and the expanded and
     * background colors are all read from this activity, so both classes must agree on the header
     * offset of one.
     */
    public final ScheduleActivity activity;
    public ScheduleCallback callback;


    public ScheduleAdapter(ScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The extra item is the header row. With three schedules this returns 4, and positions 1
        // to 3 map to schedule indexes 0 to 2.
        return activity.schedules.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets view type 0, which onCreateViewHolder inflates as the header
        // layout. Every other position is a schedule row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View view = layoutInflater.inflate(R.layout.item_alarm_zero, parent, false);
            return new DefaultScheduleViewHolder(this, view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_alarm, parent, false);
            return new ScheduleViewHolder(this, view);
        }
    }

    /**
     * RecyclerView binds through the three-argument overload below, so this overload does no work.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The header holder returns at once, before any schedule is read; reading
        // schedules.get(position - 1) at position 0 would use index -1.
        ScheduleViewHolder scheduleViewHolder = (ScheduleViewHolder) holder;
        if (scheduleViewHolder instanceof DefaultScheduleViewHolder) {
            return;
        }
        ScheduleActivity activity = this.activity;

        // Data fields are rebound on every call, with or without a payload, so an animation
        // payload also refreshes time, days and switch.
        DaysOfWeek repeatDays = activity.schedules.get(position - 1).repeatDays;
        DaysOfWeekSettingView daysOfWeekView = scheduleViewHolder.daysView;
        daysOfWeekView.setWeekInfo(repeatDays);
        boolean enabled = activity.schedules.get(position - 1).enabled;
        scheduleViewHolder.enableSwitch.setChecked(enabled);

        long dayStartMillis = TimeUtils.getStartOfDay();
        long offsetMillis = activity.schedules.get(position - 1).getOffsetMillis();
        // The modulo applies before the addition and wraps the offset into one day. An offset of
        // 90,000,000 ms (25 h) becomes 3,600,000 ms, so the row shows 1:00 today.
        long timeMillis = dayStartMillis + offsetMillis % 86400000L;

        String time_12_24 = Settings.System.getString(activity.getContentResolver(), "time_12_24");
        // 12/24 小时制
        boolean twelve = TextUtils.isEmpty(time_12_24) || time_12_24.equals("24");
        String timeStr = TimeUtils.formatTime(timeMillis, Locale.getDefault());
        scheduleViewHolder.timeText.setText(timeStr);
        // A new listener is attached on each bind with this row's position, so a recycled view
        // reports day changes for the row it now shows. This is why rows whose positions shift
        // must be rebound.
        daysOfWeekView.setOnDaysOfWeekSettingChangedListener(new ScheduleDaysChangedListener(this, position, 18));

        DaysOfWeek daysOfWeek = activity.schedules.get(position - 1).repeatDays;
        String days;
        // 127 has all seven low bits set, 31 the lowest five and 96 bits 5 and 6; these three
        // masks get a fixed string, and any other mask is spelled out day by day.
        if (daysOfWeek.bitmask == 127) {
            days = activity.getString(R.string.cm);
        } else if (daysOfWeek.bitmask == 31) {
            days = activity.getString(R.string.co);
        } else if (daysOfWeek.bitmask == 96) {
            days = activity.getString(R.string.cn);
        } else {
            StringBuilder sb = new StringBuilder();
            // Names are appended in index order 0 to 6, each followed by a space, so the text
            // keeps a trailing space; a mask with no days yields an empty title.
            for (int i = 0; i < 7; i++) {
                if (daysOfWeek.getDays().contains(DaysOfWeek.DAYS[i])) {
                    sb.append(BackgroundTaskDispatcher.getDayName(i));
                    sb.append(" ");
                }
            }

            days = sb.toString();
        }
        scheduleViewHolder.titleText.setText(days);
        // A bind without a payload sets the final state directly. selectedPosition marks the single
        // expanded row, whose height, color, alpha and rotation match the end of the 100
        // animation; every other row matches the end of 101.
        if (payloads.isEmpty()) {
            if (position == activity.selectedPosition) {
                scheduleViewHolder.fadePanel.setVisibility(View.VISIBLE);
                scheduleViewHolder.titleText.setVisibility(View.GONE);
                scheduleViewHolder.titleText.setVisibility(View.GONE);
                scheduleViewHolder.fadePanel.setAlpha(1);
                scheduleViewHolder.titleText.setAlpha(0);
                scheduleViewHolder.header.setAlpha(0);
                // 72 dp is the 172 dp expanded height minus the 100 dp collapsed height, so the
                // toggle icon sits as far below its start as the panel has grown.
                scheduleViewHolder.toggleIcon.setTranslationY(BackgroundTaskDispatcher.dpToPx(72));
                scheduleViewHolder.toggleIcon.setRotation(180f);
                scheduleViewHolder.expandPanel.setBackgroundColor(activity.expandedColor);
                ViewGroup.LayoutParams layoutParams = scheduleViewHolder.expandPanel.getLayoutParams();
                layoutParams.height = BackgroundTaskDispatcher.dpToPx(172);
                scheduleViewHolder.expandPanel.requestLayout();
            } else {
                scheduleViewHolder.fadePanel.setVisibility(View.GONE);
                scheduleViewHolder.titleText.setVisibility(View.VISIBLE);
                scheduleViewHolder.titleText.setVisibility(View.VISIBLE);
                scheduleViewHolder.fadePanel.setAlpha(0);
                scheduleViewHolder.titleText.setAlpha(0.5f);
                scheduleViewHolder.header.setAlpha(0.5f);
                scheduleViewHolder.toggleIcon.setTranslationY(0);
                scheduleViewHolder.toggleIcon.setRotation(0);
                scheduleViewHolder.expandPanel.setBackgroundColor(activity.backgroundColor);
                ViewGroup.LayoutParams layoutParams = scheduleViewHolder.expandPanel.getLayoutParams();
                layoutParams.height = BackgroundTaskDispatcher.dpToPx(100);
                scheduleViewHolder.expandPanel.requestLayout();
            }
        } else {
            // Only the first payload is read, and it must be an Integer. Any value other than 100
            // or 101 returns without animating, after the data above has already been rebound.
            Integer message = (Integer) payloads.get(0);
            ObjectAnimator animator;
            switch (message) {
                // Expand: the title fades out within 50 ms while height, color, panel alpha and
                // icon rotation run for 200 ms. Each update listener gets its own tag, 0 to 3 here
                // and 4 to 7 in the collapse case.
                case 100: {
                    scheduleViewHolder.fadePanel.setVisibility(View.VISIBLE);
                    scheduleViewHolder.titleText.setVisibility(View.GONE);
                    scheduleViewHolder.titleText.setVisibility(View.GONE);
                    ValueAnimator titleAlphaAnimator = ValueAnimator.ofFloat(0.5f, 0);
                    titleAlphaAnimator.setInterpolator(new LinearInterpolator());
                    titleAlphaAnimator.setDuration(50);
                    titleAlphaAnimator.addUpdateListener(new ViewAnimationUpdateListener(scheduleViewHolder, 0));
                    titleAlphaAnimator.start();
                    ValueAnimator heightAnimator = ValueAnimator.ofInt(BackgroundTaskDispatcher.dpToPx(100), BackgroundTaskDispatcher.dpToPx(172));
                    heightAnimator.setInterpolator(new LinearInterpolator());
                    heightAnimator.setDuration(200L);
                    heightAnimator.addUpdateListener(new ViewAnimationUpdateListener(scheduleViewHolder, 1));
                    heightAnimator.start();
                    // ArgbEvaluator blends the two colors channel by channel instead of
                    // interpolating the raw int values.
                    ValueAnimator backgroundColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), activity.backgroundColor, activity.expandedColor);
                    backgroundColorAnimator.setDuration(200L);
                    backgroundColorAnimator.setInterpolator(new LinearInterpolator());
                    backgroundColorAnimator.addUpdateListener(new ViewAnimationUpdateListener(scheduleViewHolder, 2));
                    backgroundColorAnimator.start();
                    ValueAnimator fadePanelAlphaAnimator = ValueAnimator.ofFloat(0, 1);
                    fadePanelAlphaAnimator.setInterpolator(new LinearInterpolator());
                    fadePanelAlphaAnimator.setDuration(200L);
                    fadePanelAlphaAnimator.addUpdateListener(new ViewAnimationUpdateListener(scheduleViewHolder, 3));
                    fadePanelAlphaAnimator.start();
                    animator = ObjectAnimator.ofFloat(scheduleViewHolder.toggleIcon, "rotation", 0.0f, 180f);
                    break;
                }
                // Collapse mirrors expand, ending at the same height, color, alpha and rotation as
                // a non-selected row bound without a payload.
                case 101: {
                    scheduleViewHolder.fadePanel.setVisibility(View.GONE);
                    scheduleViewHolder.titleText.setVisibility(View.VISIBLE);
                    scheduleViewHolder.titleText.setVisibility(View.VISIBLE);
                    ValueAnimator heightAnimator = ValueAnimator.ofInt(BackgroundTaskDispatcher.dpToPx(172), BackgroundTaskDispatcher.dpToPx(100));
                    heightAnimator.setInterpolator(new LinearInterpolator());
                    heightAnimator.setDuration(200L);
                    heightAnimator.addUpdateListener(new ViewAnimationUpdateListener(scheduleViewHolder, 4));
                    heightAnimator.start();
                    ValueAnimator backgroundColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), activity.expandedColor, activity.backgroundColor);
                    backgroundColorAnimator.setDuration(200L);
                    backgroundColorAnimator.setInterpolator(new LinearInterpolator());
                    backgroundColorAnimator.addUpdateListener(new ViewAnimationUpdateListener(scheduleViewHolder, 5));
                    backgroundColorAnimator.start();
                    ValueAnimator fadePanelAlphaAnimator = ValueAnimator.ofFloat(1, 0f);
                    fadePanelAlphaAnimator.setInterpolator(new LinearInterpolator());
                    fadePanelAlphaAnimator.setDuration(200);
                    fadePanelAlphaAnimator.addUpdateListener(new ViewAnimationUpdateListener(scheduleViewHolder, 6));
                    fadePanelAlphaAnimator.start();
                    ValueAnimator titleAlphaAnimator = ValueAnimator.ofFloat(0, 0.5f);
                    titleAlphaAnimator.setInterpolator(new LinearInterpolator());
                    titleAlphaAnimator.setDuration(50);
                    // The 150 ms delay plus the 50 ms duration makes the title fade in end at 200
                    // ms, together with the other collapse animators.
                    titleAlphaAnimator.setStartDelay(150L);
                    titleAlphaAnimator.addUpdateListener(new ViewAnimationUpdateListener(scheduleViewHolder, 7));
                    titleAlphaAnimator.start();
                    // Rotating from -180 to 0 ends at the 0 rotation used for collapsed rows; -180
                    // and 180 draw the icon the same way.
                    animator = ObjectAnimator.ofFloat(scheduleViewHolder.toggleIcon, "rotation", -180f, 0);
                    break;
                }

                default: {
                    return;
                }
            }
            // Reached only from cases 100 and 101, which both assign animator; the default case
            // returns before this line.
            animator.start();
        }

    }

}
