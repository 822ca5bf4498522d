/*
 * Handles a time chosen in a time picker, with behavior selected by type. Type 0 puts a
 * ReminderTime into ScheduleActivity's schedules, which are kept in ascending time order, and
 * schedules or updates its alarm. It then notifies ScheduleAdapter so the previously selected row
 * collapses (payload 101) and the affected row expands (payload 100), stores the new adapter
 * position in selectedPosition, and posts a ScrollToPositionTask that scrolls to it. Any other
 * type writes the chosen time into a DrinkTimeDialog and recolors its button.
 */
package app.onboarding.ui;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import app.drink.DrinkTimeDialog;
import app.alarm.AlarmScheduler;
import app.drink.view.ReminderTime;
import app.listener.ClickDispatcher;
import app.util.TimeUtils;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.ScheduleActivity;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int type;
    public final View.OnClickListener target;

    public TimeSetListener(View.OnClickListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        int type = this.type;
        View.OnClickListener onClickListener = this.target;
        switch (type) {
            case 0:
                ReminderTime reminderTime = new ReminderTime(hourOfDay, minute);
                int index = 0;
                // Linear scan of the schedules, which are assumed sorted. Each entry before index
                // compared greater than neither less than nor equal to the new time, so the new
                // time is later than all of them. The loop exits only through one of the three
                // returns.
                while (true) {
                    ClickDispatcher clickDispatcher = (ClickDispatcher) onClickListener;
                    // Past the end, so the new time is later than every entry and is appended.
                    if (index >= ((ScheduleActivity) clickDispatcher.activity).schedules.size()) {
                        ((ScheduleActivity) clickDispatcher.activity).schedules.add(reminderTime);
                        ScheduleActivity scheduleActivity = (ScheduleActivity) clickDispatcher.activity;
                        ((ScheduleActivity) clickDispatcher.activity).adapter.notifyItemInserted(scheduleActivity.schedules.size());
                        ScheduleActivity scheduleActivity2 = (ScheduleActivity) clickDispatcher.activity;
                        scheduleActivity2.adapter.notifyItemChanged(scheduleActivity2.schedules.size(), 100);
                        ScheduleActivity scheduleActivity3 = (ScheduleActivity) clickDispatcher.activity;
                        // This must run before selectedPosition is reassigned below, so that the
                        // old expanded row receives the collapse payload.
                        scheduleActivity3.adapter.notifyItemChanged(scheduleActivity3.selectedPosition, 101);
                        ScheduleActivity scheduleActivity4 = (ScheduleActivity) clickDispatcher.activity;
                        scheduleActivity4.selectedPosition = scheduleActivity4.schedules.size();
                        ScheduleActivity scheduleActivity5 = (ScheduleActivity) clickDispatcher.activity;
                        scheduleActivity5.recycler.post(new ScrollToPositionTask(this, 2));
                        AlarmScheduler.getInstance().scheduleAlarm((ScheduleActivity) clickDispatcher.activity, reminderTime);
                        return;
                    }
                    if (reminderTime.compareTime(((ReminderTime) ((ScheduleActivity) clickDispatcher.activity).schedules.get(index))) < 0) {
                        AlarmScheduler.getInstance().scheduleAlarm((ScheduleActivity) clickDispatcher.activity, reminderTime);
                        ((ScheduleActivity) clickDispatcher.activity).schedules.add(index, reminderTime);
                        ((ScheduleActivity) clickDispatcher.activity).adapter.notifyItemInserted(index + 1);
                        ScheduleAdapter adapter = ((ScheduleActivity) clickDispatcher.activity).adapter;
                        // Rows from index + 1 to the end are rebound because their positions
                        // shifted and their day listeners capture the position. Inserting at index
                        // 1 into three schedules gives size 4 and rebinds positions 2 to 4, a
                        // count of 4 - 1 = 3.
                        adapter.notifyItemRangeChanged(index + 1, ((ScheduleActivity) clickDispatcher.activity).schedules.size() - index);
                        ScheduleActivity scheduleActivity6 = (ScheduleActivity) clickDispatcher.activity;
                        int expandedPosition = scheduleActivity6.selectedPosition;
                        // If the selected row already has this position, no payloads are sent and
                        // the row keeps its expanded state.
                        if (expandedPosition != index + 1) {
                            scheduleActivity6.adapter.notifyItemChanged(expandedPosition, 101);
                            ((ScheduleActivity) clickDispatcher.activity).adapter.notifyItemChanged(index + 1, 100);
                        }
                        ScheduleActivity scheduleActivity7 = (ScheduleActivity) clickDispatcher.activity;
                        scheduleActivity7.selectedPosition = index + 1;
                        scheduleActivity7.recycler.post(new ScrollToPositionTask(this, 0));
                        return;
                    }
                    // An equal time replaces no entry and adds none. The alarm is updated from the
                    // new and old values, and the existing entry takes the new enabled flag and
                    // repeat days, so the list length stays the same.
                    if (reminderTime.compareTime((ReminderTime) ((ScheduleActivity) clickDispatcher.activity).schedules.get(index)) == 0) {
                        AlarmScheduler alarmScheduler = AlarmScheduler.getInstance();
                        ScheduleActivity scheduleActivity8 = (ScheduleActivity) clickDispatcher.activity;
                        alarmScheduler.updateAlarm(scheduleActivity8, reminderTime, (ReminderTime) scheduleActivity8.schedules.get(index));
                        ((ReminderTime) ((ScheduleActivity) clickDispatcher.activity).schedules.get(index)).enabled = reminderTime.enabled;
                        ((ReminderTime) ((ScheduleActivity) clickDispatcher.activity).schedules.get(index)).repeatDays = reminderTime.repeatDays;
                        ScheduleActivity scheduleActivity9 = (ScheduleActivity) clickDispatcher.activity;
                        if (scheduleActivity9.selectedPosition != index + 1) {
                            scheduleActivity9.adapter.notifyItemChanged(scheduleActivity9.selectedPosition, 101);
                            ((ScheduleActivity) clickDispatcher.activity).adapter.notifyItemChanged(index + 1, 100);
                        }
                        ScheduleActivity scheduleActivity10 = (ScheduleActivity) clickDispatcher.activity;
                        scheduleActivity10.selectedPosition = index + 1;
                        scheduleActivity10.recycler.post(new ScrollToPositionTask(this, 1));
                        return;
                    }
                    index++;
                }
            // Case 0 never falls through here because its loop only leaves by return. Every type
            // other than 0 treats target as an ActionClickListener.
            default:
                ActionClickListener actionClickListener = (ActionClickListener) onClickListener;
                ((DrinkTimeDialog) actionClickListener.owner).timeMillis = TimeUtils.getStartOfDay() + TimeUtils.toMillis(hourOfDay, minute);
                ((TextView) actionClickListener.picker).setText(TimeUtils.formatTime(Long.valueOf(((DrinkTimeDialog) actionClickListener.owner).timeMillis)));
                ((Button) actionClickListener.anchor).setTextColor(((DrinkTimeDialog) actionClickListener.owner).timeMillis > System.currentTimeMillis() ? ((DrinkTimeDialog) actionClickListener.owner).fragment.activity.getResources().getColor(R.color.aq) : ((DrinkTimeDialog) actionClickListener.owner).fragment.activity.getResources().getColor(R.color.bb));
                // The button takes color aq when the chosen time today is later than now, and
                // color bb otherwise.
                return;
        }

    }
}
