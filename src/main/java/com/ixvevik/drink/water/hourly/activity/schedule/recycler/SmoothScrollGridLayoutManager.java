/*
 * Replaces the grid's smooth scrolling with a GridSmoothScroller created fresh for each request,
 * so animated scrolls to a position follow that scroller's motion.
 */
package com.ixvevik.drink.water.hourly.activity.schedule.recycler;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.GridSmoothScroller;

public class SmoothScrollGridLayoutManager extends GridLayoutManager {

    public SmoothScrollGridLayoutManager(Context context) {
        // Span count 1 gives a single column in the default vertical orientation.
        super(context, 1);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        GridSmoothScroller scroller = new GridSmoothScroller(recyclerView.getContext(), this);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
