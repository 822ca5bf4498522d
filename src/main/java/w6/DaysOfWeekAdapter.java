/*
 * Builds the seven day cells of a days-of-week picker in code and styles each from the weekInfo
 * bitmask of the owning view. Binding tags every cell with its position, and DayToggleListener
 * reads that tag back to flip the matching bit before calling refresh, so all seven cells are
 * bound again from the new mask.
 */
package w6;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.BackgroundTaskDispatcher;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.schedule.DaysOfWeekSettingView;

/**
 * One toggle per day of the week, Monday first; a day is shown on when its bit is set in the
 * view's weekInfo.
 */
public final class DaysOfWeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DaysOfWeekSettingView view;
    /**
     * Assigned from outside this class; binding gives it to every cell, so it has to be set before
     * the cells are bound for taps to reach it.
     */
    public DayToggleListener toggleListener;

    public DaysOfWeekAdapter(DaysOfWeekSettingView parent, DaysOfWeekSettingView view) {
        this.view = view;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Fixed at seven to match the seven grid columns; position p stands for bit 1 << p of the
        // mask.
        return 7;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TextView dayView = new TextView(viewGroup.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BackgroundTaskDispatcher.dpToPx(36));
        params.setMargins(BackgroundTaskDispatcher.dpToPx(2), 0, BackgroundTaskDispatcher.dpToPx(2), 0);
        dayView.setLayoutParams(params);
        dayView.setGravity(Gravity.CENTER);
        dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(dayView) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView dayView = (TextView) holder.itemView;
        // A null weekInfo shows every day off. Example: mask 5, binary 101, turns on positions 0
        // and 2 and leaves the other five dimmed to half alpha.
        boolean on = this.view.weekInfo != null && (this.view.weekInfo.bitmask & (1 << position)) != 0;
        dayView.setText(BackgroundTaskDispatcher.getDayName(position));
        dayView.setTag(position);
        dayView.setSelected(on);
        dayView.setBackgroundResource(on ? R.drawable.schedule_day_on : R.drawable.schedule_day_off);
        dayView.setAlpha(on ? 1f : 0.5f);
        dayView.setOnClickListener(this.toggleListener);
    }
}
