/*
 * Draws per-bar icons over a bar chart, placing each one past the bar's value end, using the bar
 * rectangles the base renderer left in valueBuffers. drawValues walks every visible data set that
 * draws values or icons. It reads four buffer slots per bar and places the matching entry's icon
 * with an offset from the set's icon offset. No value text is drawn here. Pooled points are
 * acquired and released within each pass, so nothing is held from one frame to the next.
 */
package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import animation.ChartAnimation;

import buffers.PointBuffer;

import com.ixvevik.drink.water.hourly.mpchart.HistoryBarChart;

import data.BarSeries;
import data.BarSeriesEntry;
import data.RawEntry;
import data.Series;
import data.SeriesEntry;

import java.util.List;

import provider.BarChartProvider;

import renderers.BarRendererBase;

import utils.ChartViewport;
import utils.DensityUtils;
import utils.PooledPoint;

public final class BarValueRenderer extends BarRendererBase {

    public final BarChartProvider chart;

    public BarValueRenderer(BarChartProvider chart, ChartAnimation transformer, ChartViewport viewPortHandler) {
        super(transformer, viewPortHandler);
        this.chart = chart;
    }

    @Override
    public final void drawValues(Canvas canvas) {
        ChartViewport viewPortHandler = (ChartViewport) this.viewPort;
        // Icons are drawn only while the entry count stays below the max visible count scaled by
        // horizontal zoom. With a max of 100 and scaleX 1.5, up to 149 entries draw, and zooming
        // in raises the limit.
        if (chart.getData().getEntryCount() < (float) chart.getMaxVisibleCount() * viewPortHandler.scaleX) {
            List dataSets = chart.getBarData().dataSets;

            float valueOffset = DensityUtils.dpToPx(4.5f);
            // The placement side comes from the chart's drawBarShadow flag. True puts icons
            // outside the bar ends, above positive bars and below negative ones. False pulls them
            // inside the bar ends.
            final boolean drawValueAboveBar = ((HistoryBarChart)chart).drawBarShadow;

            for (int i = 0; i < chart.getBarData().getDataSetCount(); i++) {
                Series dataSet = (BarSeries) dataSets.get(i);

                if (dataSet.visible && (dataSet.drawValues || dataSet.drawIcons)) {

                    Paint paint = this.valuePaint;
                    paint.setTypeface(null);
                    paint.setTextSize(dataSet.valueTextSize);
                    float valueTextHeight = DensityUtils.textHeight(paint, "8");
                    // With a 9px offset and a 20px text height, outside placement gives posOffset
                    // -9 (9px over the bar top) and negOffset 29 (29px under the bar bottom). The
                    // other mode gives 29 and -9, moving the icon into the bar.
                    final float posOffset = drawValueAboveBar ? -valueOffset : valueTextHeight + valueOffset;
                    final float negOffset = drawValueAboveBar ? valueTextHeight + valueOffset : -valueOffset;
                    // BarRendererBase.drawData fills valueBuffers, one buffer per data set.
                    PointBuffer buffer = valueBuffers[i];

                    // The set's y icon offset is overwritten. x is converted from dp, while y is
                    // fixed at 5dp and later subtracted to lift every icon.
                    PooledPoint iconsOffset = (PooledPoint) PooledPoint.pool.acquire();
                    iconsOffset.x = dataSet.iconsOffset.x;
                    iconsOffset.y = dataSet.iconsOffset.y;
                    iconsOffset.x = DensityUtils.dpToPx(iconsOffset.x);
                    iconsOffset.y = DensityUtils.dpToPx(5.0f);

                    // Each bar takes four floats, left, top, right, bottom, so slot j matches
                    // entry j/4. The loop breaks at the first bar whose center lies past the
                    // content's right edge, so no bar after it in the buffer is drawn.
                    for (int j = 0; (float) j < (float) buffer.values.length * 1.0f; j += 4) {

                        float x = (buffer.values[j] + buffer.values[j + 2]) / 2.0f;

                        if (!viewPortHandler.isInBoundsRight(x))
                            break;

                        RectF contentRect = viewPortHandler.contentRect;
                        // A bar counts only when its top lies within the content's vertical range
                        // and its center is no more than 1px left of the content's left edge. The
                        // bottom test compares against the top truncated to two decimals.
                        if (contentRect.top <= buffer.values[j + 1]
                                && contentRect.bottom >= (int) (buffer.values[j + 1] * 100.0f) / 100.0f
                                && contentRect.left <= x + 1) {

                            SeriesEntry entry = (BarSeriesEntry) (RawEntry) dataSet.entries.get(j / 4);
                            float val = entry.value;

                            Drawable entryIcon = entry.icon;
                            if ( entryIcon != null && dataSet.drawIcons) {
                                int iconWidth = entryIcon.getIntrinsicWidth();
                                int iconHeight = entryIcon.getIntrinsicHeight();
                                PooledPoint iconPosition = (PooledPoint) PooledPoint.pool.acquire();
                                float px;
                                px = x + iconsOffset.x;
                                float py;
                                // Values of zero or more anchor on slot j+1, the bar top. Negative
                                // values anchor on slot j+3, the bar bottom.
                                if (val >= 0.0f) {
                                    py = buffer.values[j + 1] + posOffset;
                                } else {
                                    py = buffer.values[j + 3] + negOffset;
                                }
                                py -= iconsOffset.y;
                                // icon is centered on whole pixel coordinates
                                iconPosition.x = (int) px - iconWidth / 2;
                                iconPosition.y = (int) py - iconHeight / 2;
                                Rect recycleRect = DensityUtils.boundsCache;
                                // The icon keeps its current bounds origin, and only its size is
                                // reset to the intrinsic size. The actual placement comes from
                                // translating the canvas, which is saved and restored so the shift
                                // does not carry into later draws.
                                entryIcon.copyBounds(recycleRect);
                                int left = recycleRect.left;
                                int top = recycleRect.top;
                                entryIcon.setBounds(left,top,left+iconWidth,top+iconHeight);
                                int saveCount = canvas.save();
                                canvas.translate(iconPosition.x, iconPosition.y);
                                entryIcon.draw(canvas);
                                canvas.restoreToCount(saveCount);
                                PooledPoint.pool.release(iconPosition);
                            }
                        }
                    }

                    // This runs after the loop also when the bounds check breaks early, so the
                    // pool gets back every point acquired for the set.
                    PooledPoint.pool.release(iconsOffset);
                }
            }
        }
    }
}
