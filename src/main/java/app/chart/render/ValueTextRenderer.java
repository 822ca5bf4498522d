/*
 * Draws the legend as plain text. Each legend item with a label is written 1dp right of the
 * content's left edge and 25dp below its bottom, in the legend's text size and color.
 */
package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import components.ChartLegend;
import components.LegendItem;

import app.util.BackgroundTaskDispatcher;

import renderers.LegendRendererBase;

import utils.ChartViewport;

public final class ValueTextRenderer extends LegendRendererBase {

    protected ValueTextRenderer() {
        super(null, null);
    }

    public ValueTextRenderer(ChartViewport viewPortHandler, ChartLegend legend) {
        super(viewPortHandler, legend);
    }

    @Override
    public final void renderLegend(Canvas canvas) {
        ChartLegend legend = this.legend;
        if (legend.enabled) {
            Paint paint = this.legendLabelPaint;
            legend.getClass();
            paint.setTypeface(null);
            this.legendLabelPaint.setTextSize(legend.textSize);
            this.legendLabelPaint.setColor(legend.textColor);
            // Every labelled item is drawn at the same point, and items whose label is null are
            // skipped.
            for (LegendItem entry : legend.entries) {
                if (entry.label != null)
                    canvas.drawText(entry.label, ((ChartViewport) this.viewPort).contentRect.left + BackgroundTaskDispatcher.dpToPx(1), ((ChartViewport) this.viewPort).contentRect.bottom + BackgroundTaskDispatcher.dpToPx(25f), paint);
            }
        }
    }
}
