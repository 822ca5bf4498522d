package w6;

import app.schedule.DaysOfWeek;

/**
 * Told the new days after a day of the week is switched on or off.
 */
public interface OnDaysOfWeekSettingChangedListener {
    void onDaysOfWeekSettingChanged(DaysOfWeek daysOfWeek);
}
