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

    public ScheduleTimeListener(ScheduleCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * hourOfDay (0-23) and minute are the picked time. A time equal to another entry's is
     * merged into that entry. Otherwise the edited entry is changed in place and moved to its
     * sorted slot.
     */
    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        int index = 0;
        int neighbour = 0;
        ScheduleActivity scheduleActivity;
        int position;
        while (true) {
            ScheduleCallback scheduleCallback = this.owner;
            scheduleActivity = scheduleCallback.sourceActivity;
            position = this.position;
            if (index >= scheduleActivity.schedules.size()) {
                break;
            }
            // Another reminder already uses the picked time: merge the edited one into it.
            if (index != position - 1 && ((ReminderTime) scheduleActivity.schedules.get(index)).hour == hourOfDay && ((ReminderTime) scheduleActivity.schedules.get(index)).minute == minute) {
                // The surviving alarm takes the edited entry's enabled flag and repeat days, and
                // the matching entry is passed as its previous state.
                ReminderTime mergedTime = new ReminderTime(hourOfDay, minute);
                mergedTime.enabled = ((ReminderTime) scheduleActivity.schedules.get(position - 1)).enabled;
                mergedTime.repeatDays = ((ReminderTime) scheduleActivity.schedules.get(position - 1)).repeatDays;
                scheduleActivity.selectedPosition = index + 1;
                AlarmScheduler.getInstance().updateAlarm(scheduleActivity, mergedTime, (ReminderTime) scheduleActivity.schedules.get(index));
                AlarmScheduler alarmScheduler = AlarmScheduler.getInstance();
                ReminderTime replaced = (ReminderTime) scheduleActivity.schedules.get(position - 1);
                if (replaced != null) {
                    // The old alarm's removal is posted to the scheduler's handler and runs after
                    // this method returns. That is why hour and minute are read now, before the
                    // entry is removed below.
                    alarmScheduler.handler.post(new RemoveAlarmTask(alarmScheduler, scheduleActivity, replaced.hour, replaced.minute));
                }
                ((ReminderTime) scheduleActivity.schedules.get(index)).enabled = ((ReminderTime) scheduleActivity.schedules.get(position - 1)).enabled;
                ((ReminderTime) scheduleActivity.schedules.get(index)).repeatDays = ((ReminderTime) scheduleActivity.schedules.get(position - 1)).repeatDays;
                // The state was already copied to the surviving entry above. Removing shifts later
                // indices down by one, so nothing reads index position - 1 after this.
                scheduleActivity.schedules.remove(position - 1);
                scheduleActivity.adapter.notifyItemChanged(scheduleActivity.selectedPosition, 100);
                scheduleActivity.adapter.notifyItemRemoved(position);
                // The removal moves a later surviving row up by one.
                if (index > position - 1) {
                    scheduleActivity.selectedPosition = index;
                }
                return;
            }
            index++;
        }
        ReminderTime pickedTime = new ReminderTime(hourOfDay, minute);
        // Snapshot of the entry's previous time and state, taken before its hour and minute are
        // overwritten in place. updateAlarm needs both the new values and the old ones.
        ReminderTime previousTime = new ReminderTime(((ReminderTime) scheduleActivity.schedules.get(position - 1)).getOffsetMillis());
        previousTime.enabled = ((ReminderTime) scheduleActivity.schedules.get(position - 1)).enabled;
        previousTime.repeatDays = ((ReminderTime) scheduleActivity.schedules.get(position - 1)).repeatDays;
        ((ReminderTime) scheduleActivity.schedules.get(position - 1)).hour = hourOfDay;
        ((ReminderTime) scheduleActivity.schedules.get(position - 1)).minute = minute;
        AlarmScheduler.getInstance().updateAlarm(scheduleActivity, (ReminderTime) scheduleActivity.schedules.get(position - 1), previousTime);
        // The new time is earlier than the current first entry, so after sorting it becomes row 1.
        if (pickedTime.compareTime((ReminderTime) scheduleActivity.schedules.get(0)) < 0) {
            Collections.sort(scheduleActivity.schedules);
            scheduleActivity.selectedPosition = 1;
            scheduleActivity.adapter.notifyItemMoved(position, 1);
            // The second call spans every row from the old position to the new one inclusive. For
            // example, moving from 4 to 1 gives (1, 4).
            scheduleActivity.adapter.notifyItemRangeChanged(Math.min(position, 1), Math.abs(position - 1) + 1);
        } else if (pickedTime.compareTime((ReminderTime) scheduleActivity.schedules.get(scheduleActivity.schedules.size() - 1)) > 0) {
            // The new time is later than the current last entry, so after sorting it becomes the
            // last row.
            Collections.sort(scheduleActivity.schedules);
            scheduleActivity.selectedPosition = scheduleActivity.schedules.size();
            scheduleActivity.adapter.notifyItemMoved(position, scheduleActivity.schedules.size());
            scheduleActivity.adapter.notifyItemRangeChanged(Math.min(position, scheduleActivity.schedules.size()), Math.abs(position - scheduleActivity.schedules.size()) + 1);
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
                    if (neighbour >= scheduleActivity.schedules.size()) {
                        scheduleActivity.adapter.notifyItemChanged(position, 103);
                        break;
                    } else if (neighbour < scheduleActivity.schedules.size() - 1 && pickedTime.compareTime((ReminderTime) scheduleActivity.schedules.get(neighbour)) > 0 && pickedTime.compareTime((ReminderTime) scheduleActivity.schedules.get(neighbour + 1)) < 0) {
                        Collections.sort(scheduleActivity.schedules);
                        // Moving up, the entry lands just after index neighbour, at position neighbour + 2.
                        // Example: in [a, b, c, d, E] with E between b and c, neighbour = 1 and the new
                        // position is 3.
                        if (neighbour < position - 1) {
                            scheduleActivity.selectedPosition = neighbour + 2;
                            scheduleActivity.adapter.notifyItemMoved(position, neighbour + 2);
                            scheduleActivity.adapter.notifyItemRangeChanged(Math.min(position, neighbour + 2), Math.abs(position - neighbour - 2) + 1);
                            return;
                        } else if (neighbour > position - 1) {
                            // Moving down, the entries before it shift up, so it lands at index
                            // neighbour, position neighbour + 1. Example: in [a, E, b, c, d] with E between c
                            // and d, neighbour = 3 and the new position is 4.
                            scheduleActivity.selectedPosition = neighbour + 1;
                            scheduleActivity.adapter.notifyItemMoved(position, neighbour + 1);
                            scheduleActivity.adapter.notifyItemRangeChanged(Math.min(position, neighbour + 1), Math.abs(position - neighbour - 1) + 1);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        neighbour++;
                    }
                }
            }
        }
    }
}
