package com.ixvevik.drink.water.hourly.activity.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevik.drink.water.hourly.R;

import app.schedule.DaysOfWeek;
import w6.DaysOfWeekAdapter;
import w6.DaysOfWeekLayoutManager;
import w6.DayToggleListener;
import w6.OnDaysOfWeekSettingChangedListener;

/**
 * FrameLayout that inflates a RecyclerView of week days and holds the current DaysOfWeek and a
 * change listener. The adapter and DayToggleListener both receive this view, so they reach
 * weekInfo and listener through it. A caller sets the listener and then calls setWeekInfo, which
 * refreshes the rows.
 */
public class DaysOfWeekSettingView extends FrameLayout {
	public final DaysOfWeekAdapter adapter;
	public final Context context;
	public OnDaysOfWeekSettingChangedListener listener;
	public DaysOfWeek weekInfo;

	public DaysOfWeekSettingView(Context context, AttributeSet attributeSet) {
		// A defStyleAttr of 0 means no default style attribute is applied.
		super(context, attributeSet, 0);
		this.context = context;

		//Inflate view
		inflate(context, R.layout.recycler_day, this);

		//init recycler view
		RecyclerView rvDays = this.findViewById(R.id.o_);

		//init adapter
		adapter = new DaysOfWeekAdapter(this, this);
		// The toggle listener is set before the adapter is attached to the RecyclerView.
		adapter.toggleListener = new DayToggleListener(this, this);
		rvDays.setAdapter(adapter);

		//setup layout
		rvDays.setHasFixedSize(true);
		// Nested scrolling is turned off, so the day list does not join a parent's scrolling.
		rvDays.setNestedScrollingEnabled(false);
		DaysOfWeekLayoutManager manager = new DaysOfWeekLayoutManager();
		rvDays.setLayoutManager(manager);

	}

	public void setOnDaysOfWeekSettingChangedListener(OnDaysOfWeekSettingChangedListener onDaysChangedListener){
		this.listener = onDaysChangedListener;
	}

	public void setWeekInfo(DaysOfWeek daysOfWeek){
		// weekInfo is null until this is called. It is stored before adapter.refresh() so the
		// refresh sees the new value.
		this.weekInfo = daysOfWeek;
		adapter.refresh();
	}
}
