/*
 * Holds the views of one schedule row and turns clicks on its controls into numbered actions. Each
 * action is passed to the adapter's callback with the row's position. The constructor finds each
 * view and registers this holder as click listener on five of them; onClick then maps the clicked
 * view's id to an action code.
 */
package app.onboarding.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.schedule.DaysOfWeekSettingView;

public class ScheduleViewHolder
extends RecyclerView.ViewHolder
implements View.OnClickListener {
    public final ViewGroup expandPanel;
    public final ViewGroup fadePanel;
    public final DaysOfWeekSettingView daysView;
    public final ImageView toggleIcon;
    public final ViewGroup header;
    public final TextView titleText;
    public final TextView timeText;
    public final SwitchCompat enableSwitch;
    public final ScheduleAdapter adapter;

    public ScheduleViewHolder(ScheduleAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.expandPanel = view.findViewById(R.id.ed);
        this.fadePanel = view.findViewById(R.id.fu);
        this.daysView = view.findViewById(R.id.f9);
        this.toggleIcon = view.findViewById(R.id.az);
        this.header = view.findViewById(R.id.cm);
        this.titleText = view.findViewById(R.id.fa);
        TextView deleteText = view.findViewById(R.id.fh);
        this.timeText = view.findViewById(R.id.rz);
        this.enableSwitch = view.findViewById(R.id.r_);
        // The registrations share one try block, so if a view is missing, the NullPointerException
        // is only printed and the listeners after it stay unset; with no toggleIcon, for example,
        // the delete text, time text and switch get none.
        try {
            this.expandPanel.setOnClickListener(this);
            this.toggleIcon.setOnClickListener(this);
            deleteText.setOnClickListener(this);
            this.timeText.setOnClickListener(this);
            this.enableSwitch.setOnClickListener(this);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view) {
        // Clicks are ignored when there is no callback or when the holder has no adapter position,
        // for example while its row is being removed.
        if (this.adapter.callback != null && this.getAdapterPosition() != RecyclerView.NO_POSITION) {
            int viewId = view.getId();
            // ed and az both give action 0, r_ gives 1, fh gives 2 and rz gives 3; any other view
            // id sends nothing.
            if (viewId != R.id.ed && viewId != R.id.az) {
                if (viewId != R.id.fh) {
                    if (viewId != R.id.r_) {
                        if (viewId == R.id.rz) {
                            this.adapter.callback.handleItemAction(3, this.getAdapterPosition());
                        }
                    } else {
                        this.adapter.callback.handleItemAction(1, this.getAdapterPosition());
                    }
                } else {
                    this.adapter.callback.handleItemAction(2, this.getAdapterPosition());
                }
            } else {
                this.adapter.callback.handleItemAction(0, this.getAdapterPosition());
            }
        }
    }
}
