package app.onboarding.ui;

/**
 * A schedule holder created with no adapter and no row view.
 */
public final class DefaultScheduleViewHolder
extends ScheduleViewHolder { 
    protected DefaultScheduleViewHolder() {
        super(null, null);
    }
}
