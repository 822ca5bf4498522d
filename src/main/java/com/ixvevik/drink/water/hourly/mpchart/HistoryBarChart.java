package com.ixvevik.drink.water.hourly.mpchart;

import android.content.Context;
import android.util.AttributeSet;

import app.chart.render.CalendarAxisRenderer;

public class HistoryBarChart extends o2.a_2 implements t2.a_2{
    public final boolean drawBarShadow = true;
    public boolean fitBars = false;

    public HistoryBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public q2.a_2 getBarData() {
        return (q2.a_2) t;
    }

    /**
     * Only stores the flag. Nothing is redrawn here.
     */
    public void setFitBars(boolean fitBars){
        this.fitBars = fitBars;
    }

    public void setDrawBarShadow(boolean b){

    }

    public CalendarAxisRenderer getHistoryBarChartRendererXAxis(){
        // The cast throws ClassCastException if t0 holds any other renderer type.
        return (CalendarAxisRenderer)t0;
    }
}
