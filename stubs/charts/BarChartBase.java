// Stand-in for MPAndroidChart's BarChart (not served): a View that fits the axes and legend around the content area and runs the renderers.
package charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import animation.ChartAnimation;

import components.ChartComponent;
import components.ChartLegend;
import components.XAxisSettings;
import components.YAxisSettings;

import data.BarChartData;

import provider.BarChartProvider;

import renderers.BarRendererBase;
import renderers.LegendRendererBase;
import renderers.XAxisRendererBase;
import renderers.YAxisRendererBase;

import utils.ChartViewport;
import utils.CoordinateTransformer;
import utils.DensityUtils;

/** The subclass installs the bar, x axis and legend renderers in init. */
public abstract class BarChartBase extends View implements BarChartProvider {
    public BarChartData data;
    public final ChartViewport viewPort = new ChartViewport();
    public final ChartAnimation animator = new ChartAnimation();
    public final CoordinateTransformer leftTransformer = new CoordinateTransformer(viewPort);
    public final XAxisSettings xAxis = new XAxisSettings();
    public final YAxisSettings axisLeft = new YAxisSettings();
    /**
     * Held only for its settings. This stub never calculates or draws the right axis, while
     * MPAndroidChart draws it by default.
     */
    public final YAxisSettings axisRight = new YAxisSettings();
    public final ChartLegend legend = new ChartLegend();
    /**
     * Never drawn here, unlike MPAndroidChart, which draws an enabled description.
     */
    public final ChartComponent description = new ChartComponent();
    public final Paint gridBackgroundPaint = new Paint();
    /**
     * On by default here. In MPAndroidChart the grid background stays off until
     * setDrawGridBackground(true).
     */
    public boolean drawGridBackground = true;
    public boolean touchEnabled = true;
    /** Set by the chart's setFitBars: the x range gets half a bar width more at each end. */
    public boolean fitBars;
    public BarRendererBase renderer;
    public XAxisRendererBase xAxisRenderer;
    public YAxisRendererBase axisRendererLeft;
    public LegendRendererBase legendRenderer;

    public BarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        init();
    }

    protected void init() {
        axisRendererLeft = new YAxisRendererBase(viewPort, axisLeft, leftTransformer);
    }

    public void setData(BarChartData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public BarChartData getData() {
        return data;
    }

    @Override
    public BarChartData getBarData() {
        return data;
    }

    @Override
    public int getMaxVisibleCount() {
        // Fixed at 100, the library's default, with no way to change it in this stub.
        return 100;
    }

    public ChartComponent getDescription() {
        return description;
    }

    public XAxisSettings getXAxis() {
        return xAxis;
    }

    public YAxisSettings getAxisLeft() {
        return axisLeft;
    }

    public YAxisSettings getAxisRight() {
        return axisRight;
    }

    public ChartLegend getLegend() {
        return legend;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** The chart handles no gestures; only the flag is kept. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }
        data.calcMinMax();
        legendRenderer.computeLegend(data);
        computeAxes();
    }

    /** Axis ranges, entries and the content area; settings made since the last call take effect. */
    public void computeAxes() {
        xAxis.calculate(data.xMin, data.xMax);
        axisLeft.calculate(data.yMin, data.yMax);
        axisRendererLeft.computeAxis(axisLeft.min, axisLeft.max);
        xAxisRenderer.computeAxis(xAxis.min, xAxis.max);
        // 10 dp here, where MPAndroidChart's minimum offset defaults to 15 dp.
        float minOffset = DensityUtils.dpToPx(10f);
        float left = minOffset + (axisLeft.enabled ? axisRendererLeft.requiredWidth() : 0f);
        float bottom = minOffset + (xAxis.enabled ? xAxis.labelHeight + xAxis.yOffset * 3f : 0f)
                + (legend.enabled ? legend.textSize + legend.yOffset : 0f);
        viewPort.restrainViewPort(left, minOffset, minOffset, bottom);
        float fit = fitBars ? data.barWidth / 2f : 0f;
        leftTransformer.prepare(xAxis.min - fit, xAxis.range + 2f * fit, axisLeft.min, axisLeft.range);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPort.setChartDimens(w, h);
        notifyDataSetChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || viewPort.chartWidth == 0f) {
            return;
        }
        computeAxes();
        if (drawGridBackground) {
            canvas.drawRect(viewPort.contentRect, gridBackgroundPaint);
        }
        if (xAxis.enabled) {
            xAxisRenderer.renderAxisLine(canvas);
            xAxisRenderer.renderGridLines(canvas);
        }
        if (axisLeft.enabled) {
            axisRendererLeft.renderAxisLine(canvas);
            axisRendererLeft.renderGridLines(canvas);
        }
        int save = canvas.save();
        canvas.clipRect(viewPort.contentRect);
        renderer.drawData(canvas, data, leftTransformer);
        canvas.restoreToCount(save);
        renderer.drawValues(canvas);
        xAxisRenderer.renderAxisLabels(canvas);
        if (axisLeft.enabled) {
            axisRendererLeft.renderAxisLabels(canvas);
        }
        legendRenderer.renderLegend(canvas);
    }
}
