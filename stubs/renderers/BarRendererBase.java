// Stand-in for MPAndroidChart's BarChartRenderer (not served): draws the bars and keeps their pixel rectangles for drawValues.
package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import animation.ChartAnimation;

import app.chart.render.ChartSizedHolder;

import data.BarChartData;
import data.Series;
import data.SeriesEntry;

import utils.ChartViewport;
import utils.CoordinateTransformer;

public abstract class BarRendererBase {
    public final ChartAnimation animator;
    public final ChartViewport viewPort;
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Per data set: left, top, right, bottom of each bar in pixels, in entry order. */
    public ChartSizedHolder[] valueBuffers;

    public BarRendererBase(ChartAnimation animator, ChartViewport viewPort) {
        this.animator = animator;
        this.viewPort = viewPort;
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void drawData(Canvas canvas, BarChartData data, CoordinateTransformer transformer) {
        valueBuffers = new ChartSizedHolder[data.getDataSetCount()];
        float half = data.barWidth / 2f;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            Series set = data.dataSets.get(i);
            ChartSizedHolder buffer = new ChartSizedHolder(set.entries.size() * 4, data.getDataSetCount(), false);
            valueBuffers[i] = buffer;
            float[] bars = buffer.values;
            // Unlike MPAndroidChart, which also scales by phaseX and skips bars outside the
            // content area, every entry is drawn here, animated by phaseY only.
            for (int j = 0; j < set.entries.size(); j++) {
                SeriesEntry entry = set.entries.get(j);
                float y = entry.value * animator.phaseY;
                bars[j * 4] = entry.x - half;
                bars[j * 4 + 1] = Math.max(y, 0f);
                bars[j * 4 + 2] = entry.x + half;
                bars[j * 4 + 3] = Math.min(y, 0f);
            }
            transformer.valuesToPixels(bars);
            // Buffers are filled even for hidden sets; MPAndroidChart skips hidden sets before
            // filling.
            if (set.visible) {
                for (int j = 0; j < set.entries.size(); j++) {
                    barPaint.setColor(set.getColor(j));
                    canvas.drawRect(bars[j * 4], bars[j * 4 + 1], bars[j * 4 + 2], bars[j * 4 + 3], barPaint);
                }
            }
        }
    }

    public abstract void drawValues(Canvas canvas);
}
