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

    public ScheduleCallback(ScheduleActivity scheduleActivity2, ScheduleActivity scheduleActivity3) {
        this.scheduleActivity = scheduleActivity2;
        this.sourceActivity = scheduleActivity3;
    }

    /**
     * i selects the action and i2 is the 1-based row position; a row's entry is schedules[i2 - 1].
     * Positions outside 1..size are ignored.
     */
    public final void handleItemAction(int i, int i2) {
        if (i2 > 0 && i2 <= this.sourceActivity.schedules.size()) {
            ScheduleActivity scheduleActivity = this.sourceActivity;
            ArrayList arrayList = scheduleActivity.schedules;
            switch (i) {
                case 0:
                    int i3 = scheduleActivity.selectedPosition;
                    // Tapping another row moves the selection to it. Tapping the already selected
                    // row collapses it and leaves nothing selected (-1).
                    if (i3 != i2) {
                        scheduleActivity.adapter.notifyItemChanged(i3, 101);
                        scheduleActivity.adapter.notifyItemChanged(i2, 100);
                        scheduleActivity.selectedPosition = i2;
                        scheduleActivity.recycler.post(new DelayedActionRunnable(8, this));
                        return;
                    }
                    scheduleActivity.adapter.notifyItemChanged(i2, 101);
                    scheduleActivity.selectedPosition = -1;
                    return;
                case 1:
                    int i4 = i2 - 1;
                    ((ReminderTime) arrayList.get(i4)).enabled = !((ReminderTime) arrayList.get(i4)).enabled;
                    scheduleActivity.adapter.notifyItemChanged(i2, 102);
                    // A fresh ReminderTime with the same hour and minute is passed as the previous
                    // state, so the alarm is rebuilt at an unchanged time.
                    AlarmScheduler.getInstance().updateAlarm(scheduleActivity, (ReminderTime) arrayList.get(i4), new ReminderTime(((ReminderTime) arrayList.get(i4)).hour, ((ReminderTime) arrayList.get(i4)).minute));
                    return;
                case 2:
                    // The adapter is notified before the entry is removed. The alarm removal is
                    // posted to run later, so hour and minute are read from the entry now.
                    scheduleActivity.adapter.notifyItemRemoved(i2);
                    AlarmScheduler alarmScheduler = AlarmScheduler.getInstance();
                    ReminderTime removed = (ReminderTime) arrayList.get(i2 - 1);
                    if (removed != null) {
                        alarmScheduler.handler.post(new RemoveAlarmTask(alarmScheduler, scheduleActivity, removed.hour, removed.minute));
                    }
                    arrayList.remove(i2 - 1);
                    scheduleActivity.selectedPosition = -1;
                    return;
                case 3:
                    int i5 = scheduleActivity.selectedPosition;
                    if (i5 != i2) {
                        scheduleActivity.adapter.notifyItemChanged(i5, 101);
                        scheduleActivity.adapter.notifyItemChanged(i2, 100);
                    }
                    scheduleActivity.selectedPosition = i2;
                    // The picker uses 24-hour mode only when the system 12/24 setting reads "24".
                    // An unset or empty value falls back to 12-hour.
                    String string = Settings.System.getString(scheduleActivity.getContentResolver(), "time_12_24");
                    boolean z = !TextUtils.isEmpty(string) && string.equals("24");
                    new TimePickerDialog(scheduleActivity, new ScheduleTimeListener(this, i2), ((ReminderTime) scheduleActivity.schedules.get(i2 - 1)).hour, ((ReminderTime) arrayList.get(i2 - 1)).minute, z).show();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Ignored once the activity is finishing or its list or adapter is missing. The incoming list
     * is sorted in place, then copied into the existing schedules list rather than replacing that
     * object.
     */
    @Override
    public final void onResult(List list) {
        ScheduleActivity scheduleActivity = this.sourceActivity;
        if (scheduleActivity != null) {
            ArrayList arrayList = scheduleActivity.schedules;
            if (arrayList != null && scheduleActivity.adapter != null && !scheduleActivity.isFinishing()) {
                Collections.sort(list);
                arrayList.clear();
                arrayList.addAll(list);
                scheduleActivity.adapter.notifyDataSetChanged();
            }
        }
    }
}
