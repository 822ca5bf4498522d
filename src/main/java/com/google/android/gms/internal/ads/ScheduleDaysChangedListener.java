/*
 * Handles a changed day-of-week choice for one reminder row. For kind 18 it stores the days in the
 * activity's schedule entry, reschedules that alarm and redraws the row; any other kind returns
 * without acting.
 */
package com.google.android.gms.internal.ads;

import app.alarm.AlarmScheduler;
import app.drink.view.ReminderTime;
import app.onboarding.ui.ScheduleAdapter;
import app.schedule.DaysOfWeek;
import com.ixvevik.drink.water.hourly.activity.ScheduleActivity;
import w6.OnDaysOfWeekSettingChangedListener;

/**
 * Kind 18: the days of the reminder in row position changed; they are stored and the row shows them.
 */
public final class ScheduleDaysChangedListener implements OnDaysOfWeekSettingChangedListener {
    public final Object owner;
    public final int position;
    public final int kind;

    public ScheduleDaysChangedListener(Object owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onDaysOfWeekSettingChanged(DaysOfWeek daysOfWeek) {
        switch (this.kind) {
            case 18: {
                ScheduleAdapter adapter = (ScheduleAdapter) this.owner;
                ScheduleActivity activity = adapter.activity;
                // Adapter position p maps to schedules entry p - 1, so row 3 edits
                // schedules.get(2).
                ReminderTime reminderTime = activity.schedules.get(this.position - 1);
                reminderTime.repeatDays = daysOfWeek;
                // The row is found by its unchanged time.
                AlarmScheduler.getInstance().updateAlarm(activity, reminderTime, new ReminderTime(reminderTime.hour, reminderTime.minute));
                // Payload 102 reaches the adapter's bind call along with the row, so the adapter
                // can update only part of the row.
                adapter.notifyItemChanged(this.position, 102);
                return;
            }
            default:
                return;
        }
    }
}
