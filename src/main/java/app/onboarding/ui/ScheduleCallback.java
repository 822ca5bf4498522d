/*
 * Carries out actions on rows of the reminder schedule list and refills that list when alarms are
 * loaded. handleItemAction changes sourceActivity.schedules, its selectedPosition and its adapter
 * together, and hands alarm changes to the AlarmScheduler singleton. The edit action opens a
 * TimePickerDialog whose ScheduleTimeListener holds this callback and the row position. Adapter
 * positions use the same 1-based numbers as position, while list indices are one lower.
 */
package app.onboarding.ui;

import android.app.TimePickerDialog;
import android.provider.Settings;
import android.text.TextUtils;

import app.alarm.AlarmLoadCallback;
import app.alarm.AlarmScheduler;
import app.drink.view.ReminderTime;
import app.task.RemoveAlarmTask;
import app.ui.actions.DelayedActionRunnable;

import com.ixvevik.drink.water.hourly.activity.ScheduleActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScheduleCallback implements AlarmLoadCallback {
    public final ScheduleActivity scheduleActivity;
    public final ScheduleActivity sourceActivity;

    public ScheduleCallback(ScheduleActivity scheduleActivity, ScheduleActivity sourceActivity) {
        this.scheduleActivity = scheduleActivity;
        this.sourceActivity = sourceActivity;
    }

    /**
     * action selects what to do and position is the 1-based row position; a row's entry is
     * schedules[position - 1]. Positions outside 1..size are ignored.
     */
    public final void handleItemAction(int action, int position) {
        if (position > 0 && position <= this.sourceActivity.schedules.size()) {
            ScheduleActivity scheduleActivity = this.sourceActivity;
            ArrayList schedules = scheduleActivity.schedules;
            switch (action) {
                case 0:
                    // Tapping a different row sends payload 101 to the old selected row and 100 to
                    // the new one, then posts DelayedActionRunnable action 8 on the recycler.
                    // Tapping the selected row again sends 101 and clears the selection to -1.
                    int selected = scheduleActivity.selectedPosition;
                    if (selected != position) {
                        scheduleActivity.adapter.notifyItemChanged(selected, 101);
                        scheduleActivity.adapter.notifyItemChanged(position, 100);
                        scheduleActivity.selectedPosition = position;
                        scheduleActivity.recycler.post(new DelayedActionRunnable(8, this));
                        return;
                    }
                    scheduleActivity.adapter.notifyItemChanged(position, 101);
                    scheduleActivity.selectedPosition = -1;
                    return;
                case 1:
                    // Flips enabled in place, then passes updateAlarm the entry plus a fresh
                    // ReminderTime with the same hour and minute.
                    int index = position - 1;
                    ((ReminderTime) schedules.get(index)).enabled = !((ReminderTime) schedules.get(index)).enabled;
                    scheduleActivity.adapter.notifyItemChanged(position, 102);
                    AlarmScheduler.getInstance().updateAlarm(scheduleActivity, (ReminderTime) schedules.get(index), new ReminderTime(((ReminderTime) schedules.get(index)).hour, ((ReminderTime) schedules.get(index)).minute));
                    return;
                case 2:
                    scheduleActivity.adapter.notifyItemRemoved(position);
                    AlarmScheduler alarmScheduler = AlarmScheduler.getInstance();
                    // The entry is read before schedules.remove, because removal shifts later
                    // entries down; deleting position 2 removes index 1. The alarm removal is
                    // posted to the scheduler's handler with that entry's hour and minute.
                    ReminderTime removed = (ReminderTime) schedules.get(position - 1);
                    if (removed != null) {
                        alarmScheduler.handler.post(new RemoveAlarmTask(alarmScheduler, scheduleActivity, removed.hour, removed.minute));
                    }
                    schedules.remove(position - 1);
                    scheduleActivity.selectedPosition = -1;
                    return;
                case 3:
                    int expanded = scheduleActivity.selectedPosition;
                    if (expanded != position) {
                        scheduleActivity.adapter.notifyItemChanged(expanded, 101);
                        scheduleActivity.adapter.notifyItemChanged(position, 100);
                    }
                    scheduleActivity.selectedPosition = position;
                    // The picker uses 24-hour mode only when the system time_12_24 setting is
                    // exactly "24"; null, empty or any other value gives 12-hour.
                    String timeFormat = Settings.System.getString(scheduleActivity.getContentResolver(), "time_12_24");
                    boolean is24Hour = !TextUtils.isEmpty(timeFormat) && timeFormat.equals("24");
                    new TimePickerDialog(scheduleActivity, new ScheduleTimeListener(this, position), ((ReminderTime) scheduleActivity.schedules.get(position - 1)).hour, ((ReminderTime) schedules.get(position - 1)).minute, is24Hour).show();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onResult(List list) {
        // Nothing happens when the activity, its list or its adapter is null, or when the activity
        // is finishing. Otherwise the incoming list is sorted in place, so the caller's list is
        // reordered too, and it replaces the old contents; selectedPosition stays as it was.
        ScheduleActivity scheduleActivity = this.sourceActivity;
        if (scheduleActivity != null) {
            ArrayList schedules = scheduleActivity.schedules;
            if (schedules != null && scheduleActivity.adapter != null && !scheduleActivity.isFinishing()) {
                Collections.sort(list);
                schedules.clear();
                schedules.addAll(list);
                scheduleActivity.adapter.notifyDataSetChanged();
            }
        }
    }
}
