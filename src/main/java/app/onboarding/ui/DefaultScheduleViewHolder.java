package app.onboarding.ui;

import android.view.View;

/**
 * The holder of the fixed row at position 0, which shows no schedule.
 */
public final class DefaultScheduleViewHolder
extends ScheduleViewHolder { 
    public DefaultScheduleViewHolder(ScheduleAdapter adapter, View view) {
        super(adapter, view);
    }
}
