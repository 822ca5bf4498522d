package w6;

import android.view.View;

import app.schedule.DaysOfWeek;
import com.ixvevik.drink.water.hourly.activity.schedule.DaysOfWeekSettingView;

/**
 * A tap on a day (its tag is the day's bit) switches that day, shows it and tells the view's
 * listener.
 */
public final class DayToggleListener implements View.OnClickListener {
    public final DaysOfWeekSettingView view;
    public final DaysOfWeekSettingView host;

    public DayToggleListener(DaysOfWeekSettingView view, DaysOfWeekSettingView host) {
        this.view = view;
        this.host = host;
    }

    @Override
    public final void onClick(View dayView) {
        int day = (Integer) dayView.getTag();
        DaysOfWeek daysOfWeek = new DaysOfWeek(this.view.weekInfo.bitmask ^ (1 << day));
        this.view.weekInfo = daysOfWeek;
        this.view.adapter.refresh();
        if (this.host.listener != null) {
            this.host.listener.onDaysOfWeekSettingChanged(daysOfWeek);
        }
    }
}
