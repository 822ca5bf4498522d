package app.onboarding.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.alarm.AlarmScheduler;
import app.drink.view.ReminderTime;
import app.task.RemoveAlarmTask;

import com.ixvevik.drink.water.hourly.activity.ScheduleActivity;

import java.util.Collections;

/**
 * Applies a time picked for the row at a 1-based adapter position. That row's entry is at
 * schedules index position - 1, and the list is kept sorted by time afterwards.
 */
public final class ScheduleTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final ScheduleCallback owner;
    public final int position;

    public ScheduleTimeListener(ScheduleCallback owner2, int position2) {
        this.owner = owner2;
        this.position = position2;
    }

    /**
     * i is the picked hour of day (0-23) and i2 the minute. A time equal to another entry's is
     * merged into that entry. Otherwise the edited entry is changed in place and moved to its
     * sorted slot.
     */
    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        int i3 = 0;
        int i5 = 0;
        ScheduleActivity scheduleActivity;
        int i4;
        while (true) {
            ScheduleCallback scheduleCallback = this.owner;
            scheduleActivity = scheduleCallback.sourceActivity;
            i4 = this.position;
            if (i3 >= scheduleActivity.schedules.size()) {
                break;
            }
            // Another reminder already uses the picked time: merge the edited one into it.
            if (i3 != i4 - 1 && ((ReminderTime) scheduleActivity.schedules.get(i3)).hour == i && ((ReminderTime) scheduleActivity.schedules.get(i3)).minute == i2) {
                // The surviving alarm takes the edited entry's enabled flag and repeat days, and
                // the matching entry is passed as its previous state.
                ReminderTime reminderTime = new ReminderTime(i, i2);
                reminderTime.enabled = ((ReminderTime) scheduleActivity.schedules.get(i4 - 1)).enabled;
                reminderTime.repeatDays = ((ReminderTime) scheduleActivity.schedules.get(i4 - 1)).repeatDays;
                scheduleActivity.selectedPosition = i3 + 1;
                AlarmScheduler.getInstance().updateAlarm(scheduleActivity, reminderTime, (ReminderTime) scheduleActivity.schedules.get(i3));
                AlarmScheduler alarmScheduler = AlarmScheduler.getInstance();
                ReminderTime replaced = (ReminderTime) scheduleActivity.schedules.get(i4 - 1);
                if (replaced != null) {
                    // The old alarm's removal is posted to the scheduler's handler and runs after
                    // this method returns. That is why hour and minute are read now, before the
                    // entry is removed below.
                    alarmScheduler.handler.post(new RemoveAlarmTask(alarmScheduler, scheduleActivity, replaced.hour, replaced.minute));
                }
                ((ReminderTime) scheduleActivity.schedules.get(i3)).enabled = ((ReminderTime) scheduleActivity.schedules.get(i4 - 1)).enabled;
                ((ReminderTime) scheduleActivity.schedules.get(i3)).repeatDays = ((ReminderTime) scheduleActivity.schedules.get(i4 - 1)).repeatDays;
                // The state was already copied to the surviving entry above. Removing shifts later
                // indices down by one, so nothing reads index i4 - 1 after this.
                scheduleActivity.schedules.remove(i4 - 1);
                scheduleActivity.adapter.notifyItemChanged(scheduleActivity.selectedPosition, 100);
                scheduleActivity.adapter.notifyItemRemoved(i4);
                // The removal moves a later surviving row up by one.
                if (i3 > i4 - 1) {
                    scheduleActivity.selectedPosition = i3;
                }
                return;
            }
            i3++;
        }
        ReminderTime reminderTime2 = new ReminderTime(i, i2);
        // Snapshot of the entry's previous time and state, taken before its hour and minute are
        // overwritten in place. updateAlarm needs both the new values and the old ones.
        ReminderTime reminderTime3 = new ReminderTime(((ReminderTime) scheduleActivity.schedules.get(i4 - 1)).getOffsetMillis());
        reminderTime3.enabled = ((ReminderTime) scheduleActivity.schedules.get(i4 - 1)).enabled;
        reminderTime3.repeatDays = ((ReminderTime) scheduleActivity.schedules.get(i4 - 1)).repeatDays;
        ((ReminderTime) scheduleActivity.schedules.get(i4 - 1)).hour = i;
        ((ReminderTime) scheduleActivity.schedules.get(i4 - 1)).minute = i2;
        AlarmScheduler.getInstance().updateAlarm(scheduleActivity, (ReminderTime) scheduleActivity.schedules.get(i4 - 1), reminderTime3);
        // The new time is earlier than the current first entry, so after sorting it becomes row 1.
        if (reminderTime2.compareTime((ReminderTime) scheduleActivity.schedules.get(0)) < 0) {
            Collections.sort(scheduleActivity.schedules);
            scheduleActivity.selectedPosition = 1;
            scheduleActivity.adapter.notifyItemMoved(i4, 1);
            // The second call spans every row from the old position to the new one inclusive. For
            // example, moving from 4 to 1 gives (1, 4).
            scheduleActivity.adapter.notifyItemRangeChanged(Math.min(i4, 1), Math.abs(i4 - 1) + 1);
        } else if (reminderTime2.compareTime((ReminderTime) scheduleActivity.schedules.get(scheduleActivity.schedules.size() - 1)) > 0) {
            // The new time is later than the current last entry, so after sorting it becomes the
            // last row.
            Collections.sort(scheduleActivity.schedules);
            scheduleActivity.selectedPosition = scheduleActivity.schedules.size();
            scheduleActivity.adapter.notifyItemMoved(i4, scheduleActivity.schedules.size());
            scheduleActivity.adapter.notifyItemRangeChanged(Math.min(i4, scheduleActivity.schedules.size()), Math.abs(i4 - scheduleActivity.schedules.size()) + 1);
        } else {
            // With only two entries, all that can change is their order relative to each other.
            if (scheduleActivity.schedules.size() == 2) {
                if (((ReminderTime) scheduleActivity.schedules.get(0)).compareTime((ReminderTime) scheduleActivity.schedules.get(1)) > 0) {
                    Collections.sort(scheduleActivity.schedules);
                    scheduleActivity.selectedPosition = 1;
                    scheduleActivity.adapter.notifyItemMoved(0, 1);
                    scheduleActivity.adapter.notifyItemRangeChanged(1, 2);
                    return;
                }
                scheduleActivity.adapter.notifyItemChanged(scheduleActivity.selectedPosition, 103);
            } else {
                // Find the neighbours the new time now falls between.
                while (true) {
                    // No neighbouring pair brackets the new time, so the row keeps its position
                    // and is only refreshed.
                    if (i5 >= scheduleActivity.schedules.size()) {
                        scheduleActivity.adapter.notifyItemChanged(i4, 103);
                        break;
                    } else if (i5 < scheduleActivity.schedules.size() - 1 && reminderTime2.compareTime((ReminderTime) scheduleActivity.schedules.get(i5)) > 0 && reminderTime2.compareTime((ReminderTime) scheduleActivity.schedules.get(i5 + 1)) < 0) {
                        Collections.sort(scheduleActivity.schedules);
                        // Moving up, the entry lands just after index i5, at position i5 + 2.
                        // Example: in [a, b, c, d, E] with E between b and c, i5 = 1 and the new
                        // position is 3.
                        if (i5 < i4 - 1) {
                            scheduleActivity.selectedPosition = i5 + 2;
                            scheduleActivity.adapter.notifyItemMoved(i4, i5 + 2);
                            scheduleActivity.adapter.notifyItemRangeChanged(Math.min(i4, i5 + 2), Math.abs(i4 - i5 - 2) + 1);
                            return;
                        } else if (i5 > i4 - 1) {
                            // Moving down, the entries before it shift up, so it lands at index
                            // i5, position i5 + 1. Example: in [a, E, b, c, d] with E between c
                            // and d, i5 = 3 and the new position is 4.
                            scheduleActivity.selectedPosition = i5 + 1;
                            scheduleActivity.adapter.notifyItemMoved(i4, i5 + 1);
                            scheduleActivity.adapter.notifyItemRangeChanged(Math.min(i4, i5 + 1), Math.abs(i4 - i5 - 1) + 1);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        i5++;
                    }
                }
            }
        }
    }
}
