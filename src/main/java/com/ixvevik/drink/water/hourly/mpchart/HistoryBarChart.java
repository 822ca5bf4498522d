/*
 * Bar chart view for history data that keeps the base chart's behaviour but, after the base setup,
 * installs its own bar, calendar x-axis and legend renderers.
 */
package com.ixvevik.drink.water.hourly.mpchart;

import android.content.Context;
import android.util.AttributeSet;

import app.chart.render.BarValueRenderer;
import app.chart.render.CalendarAxisRenderer;
import app.chart.render.ValueTextRenderer;

import charts.BarChartBase;
import data.BarChartData;
import provider.BarChartProvider;

public class HistoryBarChart extends BarChartBase implements BarChartProvider{
    public final boolean drawBarShadow = true;

    public HistoryBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // super.init() runs first, so these assignments replace whatever renderers it installed.
        super.init();
        renderer = new BarValueRenderer(this, animator, viewPort);
        xAxisRenderer = new CalendarAxisRenderer(viewPort, xAxis, leftTransformer);
        legendRenderer = new ValueTextRenderer(viewPort, legend);
    }

    @Override
    public BarChartData getBarData() {
        // Throws ClassCastException if data was set to anything other than BarChartData.
        return (BarChartData) data;
    }

    /**
     * fitBars is an inherited field; this only stores it.
     */
    public void setFitBars(boolean fitBars){
        this.fitBars = fitBars;
    }

    public void setDrawBarShadow(boolean enabled){

    }

    public CalendarAxisRenderer getHistoryBarChartRendererXAxis(){
        // The cast throws ClassCastException if xAxisRenderer holds any other renderer type.
        return (CalendarAxisRenderer)xAxisRenderer;
    }
}
