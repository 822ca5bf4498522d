package com.ixvevik.drink.water.hourly.activity.schedule.recycler;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import app.grid.GridSmoothScroller;

public class SmoothScrollGridLayoutManager extends GridLayoutManager {

    public SmoothScrollGridLayoutManager(Context context) {
        // One span, so items lay out in a single column.
        super(context, 1);
        new GridSmoothScroller(context, this);
    }
}
