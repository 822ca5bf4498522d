/*
 * Lays out and draws a calendar x axis in three modes chosen by the axis label count: 5 shows a
 * month split at Sundays, 12 a year of months, and 7 a week of days. computeAxisValues fills the
 * axis entries with day or month numbers, reading the year and month fields, which must be set
 * before it runs. drawLabels, renderAxisLine and renderGridLines then map those entries to pixels
 * through the transformer. drawLabels can overwrite the sixth month entry, so tick code that runs
 * after it reads the clamped value. The tick methods draw with gridPaint.
 */
package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import components.AxisSettings;
import components.XAxisSettings;

import app.util.BackgroundTaskDispatcher;

import java.util.Calendar;
import java.util.Locale;

import renderers.XAxisRendererBase;

import utils.ChartViewport;
import utils.CoordinateTransformer;
import utils.DensityUtils;
import utils.PooledDoublePoint;
import utils.PooledPoint;

import app.util.TimeUtils;

public final class CalendarAxisRenderer extends XAxisRendererBase {

    /**
     * This is the paint for the short ticks under the baseline. Its color and width are reset from
     * the axis on every tick call.
     */
    public Paint gridPaint;

    public CalendarAxisRenderer(ChartViewport viewPortHandler, XAxisSettings xAxis, CoordinateTransformer trans) {
        super(viewPortHandler, xAxis, trans);

        // Without a viewport, gridPaint stays null, and the tick methods then have no paint to
        // draw with.
        if (viewPortHandler != null) {
            gridPaint = new Paint();
            gridPaint.setColor(Color.GRAY);
            gridPaint.setStrokeWidth(1f);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAlpha(90);
            gridPaint.setAntiAlias(true);
        }
    }

    /**
     * These hold the calendar year and the zero-based month that the month mode lays out; month
     * goes straight into Calendar.MONTH. step is the spacing between entries last used: 7 for
     * weeks, 1 otherwise.
     */
    public int year;
    public int month;
    public int step;
    /**
     * This pixel buffer for the baseline ticks is reused across calls and reallocated whenever the
     * needed size changes.
     */
    public float[] positionBuffer = new float[2];

    @Override
    public final void computeAxis(float min, float max) {
        ChartViewport viewPortHandler = (ChartViewport) this.viewPort;
        // When zoomed in on a content area wider than 10px, the range becomes the x values at the
        // left and right content edges rather than the passed bounds, so the entries follow the
        // visible part.
        if (viewPortHandler.contentWidth() > 10.0F && !viewPortHandler.isFullyZoomedOutX()) {
            PooledDoublePoint leftPoint = this.transformer.pixelsToValues(viewPortHandler.contentRect.left, viewPortHandler.contentRect.top);
            PooledDoublePoint rightPoint = this.transformer.pixelsToValues(viewPortHandler.contentRect.right, viewPortHandler.contentRect.top);
            min = (float) leftPoint.x;
            max = (float) rightPoint.x;
            PooledDoublePoint.recycle(leftPoint);
            PooledDoublePoint.recycle(rightPoint);
        }
        this.computeAxisValues(min, max);
    }

    @Override
    public final void computeAxisValues(float min, float max) {
        int labelCount = this.axis.labelCount;
        double range = Math.abs(max - min);
        // A label count of zero, or an empty, near-zero or infinite range, leaves the axis with no
        // entries and skips computeSize.
        if (labelCount == 0 || range <= DensityUtils.epsilon || Double.isInfinite(range)) {
            this.axis.entries = new float[0];
            this.axis.entryCount = 0;
        } else {
            this.axis.entryCount = labelCount;
            this.axis.decimals = 0;
            if (this.axis.autoEntries) {
                AxisSettings axis = this.axis;
                if (axis.entries.length < labelCount) {
                    axis.entries = new float[labelCount];
                }
                // Month mode yields six entries: day 1, the first Sunday, the next three Sundays,
                // and one week later capped at 31. A month starting on a Wednesday has its first
                // Sunday on the 5th, giving 1, 5, 12, 19, 26, 31 (26 + 7 = 33 is capped). A month
                // starting on Sunday keeps first at 1, giving 1, 1, 8, 15, 22, 29.
                if (labelCount == 5) {
                    // This replaces the array sized just above, because month mode needs one slot
                    // more than the label count.
                    this.axis.entries = new float[labelCount+1];
                    float first = 1f;
                    step = 7;
                    Calendar initCalendar = Calendar.getInstance();
                    initCalendar.set(Calendar.YEAR, year);
                    initCalendar.set(Calendar.MONTH,month);
                    // Only the weekday of the month's first day is read from this calendar.
                    initCalendar.set(Calendar.DATE,initCalendar.getActualMinimum(Calendar.DATE));
                    // day of month of the first Sunday
                    switch (initCalendar.get(Calendar.DAY_OF_WEEK)) {
                        case Calendar.MONDAY: first = 7f; break;
                        case Calendar.TUESDAY: first = 6f; break;
                        case Calendar.WEDNESDAY: first = 5f; break;
                        case Calendar.THURSDAY: first = 4f; break;
                        case Calendar.FRIDAY: first = 3f; break;
                        case Calendar.SATURDAY: first = 2f; break;
                    }
                    this.axis.entries[0] = 1f;
                    for (int i = 1; i < labelCount; i++) {
                        this.axis.entries[i] = first;
                        first+=step;
                    }
                    this.axis.entries[labelCount] = this.axis.entries[labelCount-1] + 7;

                    if (this.axis.entries[labelCount] > 31f) {
                        this.axis.entries[labelCount] = 31f;
                    }

                    // The entry count is set to six, one more than the label count. The label,
                    // baseline and grid code size their buffers from it.
                    this.axis.entryCount = 6;
                } else if (labelCount == 12) {
                    float first = 1f;
                    step = 1;
                    for (int i = 0; i < labelCount; i++) {
                        this.axis.entries[i] = first;
                        first+=step;
                    }
                } else if (labelCount == 7) {
                    float first = 1f;
                    step = 1;
                    for (int i = 0; i < labelCount; i++) {
                        this.axis.entries[i] = first;
                        first+=step;
                    }
                }
            }

            this.computeSize();
        }
    }

    @Override
    public final void drawLabels(Canvas c, float y, PooledPoint anchor) {

        XAxisSettings xAxis = this.xAxis;
        xAxis.getClass();
        ChartViewport viewPortHandler = (ChartViewport) this.viewPort;
        // Positions hold x,y pairs, hence twice the entry count. Only the x slots are set; the y
        // slots stay 0 for valuesToPixels.
        int labelCount = xAxis.entryCount * 2;
        float[] positions = new float[labelCount];

        // In month mode, labels are drawn for entries 1 to 4, the Sundays. The day-1 entry gets a
        // position but no label, and the sixth slot is handled separately below.
        if (xAxis.labelCount == 5) {
            for (int i = 0; i < labelCount - 2; i+=2) {
                positions[i] = xAxis.entries[i / 2];
            }

            // The closing position is clamped to the day after the month's last day. For a 28-day
            // February starting on a Wednesday, entry 31 becomes position 29.
            if (xAxis.entries[5] > TimeUtils.daysInMonth(year,month)) {
                positions[labelCount - 2] = TimeUtils.daysInMonth(year,month) + 1;
            } else {
                positions[labelCount - 2] = xAxis.entries[5];
            }
            this.transformer.valuesToPixels(positions);
            for (int i = 2; i < labelCount-2; i+=2) {
                final String[] result = new String[]{String.format(Locale.getDefault(),"%d",(int) xAxis.entries[i/2])};

                // Each label sits 0.7dp right of its position.
                float px = positions[i] + BackgroundTaskDispatcher.dpToPx(0.7f);

                if (i == (xAxis.entryCount - 1) && xAxis.entryCount > 1) {
                    float width = (int) this.labelPaint.measureText(result[0]);
                    if (width > viewPortHandler.offsetRight() * 2
                            && px + width > viewPortHandler.chartWidth) {
                        px -= (width / 2f);
                    }
                } else if (i == 0) {
                    float width = (int) this.labelPaint.measureText(result[0]);
                    px += (width / 2f);
                }

                this.drawLabel(c, result[0], px, y, anchor);
            }

            final int i = labelCount - 2;
            final String[] result = new String[1];

            final float px = positions[i] + BackgroundTaskDispatcher.dpToPx(0.7f);

            // When the last entry runs past the month, it is written back as the day after the
            // last day, so later readers of entries[5] see that value. The label then shows the
            // formatter's text for value 1, and the next month's name is drawn three y offsets
            // lower.
            if (xAxis.entries[5] > TimeUtils.daysInMonth(year,month)) {
                xAxis.entries[5] = TimeUtils.daysInMonth(year,month) + 1;
                result[0] = xAxis.getValueFormatter().format(1f);
                float width = (int) this.labelPaint.measureText(result[0]);
                float pxr = px;
                // A label that is wider than twice the right offset and would cross the chart's
                // right edge is moved left by half its width.
                if (width > viewPortHandler.offsetRight() * 2
                        && px + width > viewPortHandler.chartWidth) {
                    pxr -= (width / 2f);
                }

                // The label for value 1 is drawn only when TimeUtils.isDayAvailable holds for day
                // 1 of the next month. The month name is drawn either way.
                if (TimeUtils.isDayAvailable(year,month+1,1))
                    this.drawLabel(c, result[0], pxr, y, anchor);

                this.drawLabel(c, BackgroundTaskDispatcher.monthName(month+1), pxr, y + (xAxis.yOffset * 3), anchor);
            } else {
                result[0] = xAxis.getValueFormatter().format(xAxis.entries[5]);
                float width = (int) this.labelPaint.measureText(result[0]);
                float pxr = px;
                if (width > viewPortHandler.offsetRight() * 2
                        && px + width > viewPortHandler.chartWidth) {
                    pxr -= (width / 2f);
                }

                // In a 31-day month, the closing label needs isDayAvailable to hold for that day;
                // in shorter months it is always drawn. A month name is added here only for 30-day
                // months, placed at the chart width minus 2.2 label widths.
                if ((TimeUtils.daysInMonth(year,month) == 31 && TimeUtils.isDayAvailable(year,month,(int)xAxis.entries[5]))
                        || (TimeUtils.daysInMonth(year,month) < 31))
                    this.drawLabel(c, result[0], pxr, y, anchor);

                if (TimeUtils.daysInMonth(year,month) == 30)
                    this.drawLabel(c, BackgroundTaskDispatcher.monthName(month+1), viewPortHandler.chartWidth - width * 2.2f, y + (xAxis.yOffset * 3), anchor);
            }

        } else if (xAxis.labelCount == 12) {

            // Year mode labels each month entry through the formatter. Only the last label can be
            // pulled left by half its width, under the same right-edge rule.
            for (int i = 0; i < labelCount; i+=2) {
                positions[i] = xAxis.entries[i / 2];
            }

            this.transformer.valuesToPixels(positions);
            for (int i = 0; i < labelCount; i+=2) {
                final String[] result = new String[]{xAxis.getValueFormatter().format(xAxis.entries[i/2])};

                final float px = positions[i] + BackgroundTaskDispatcher.dpToPx(0.7f);

                if (i / 2 == (xAxis.entryCount - 1) && xAxis.entryCount > 1) {
                    float width = (int) this.labelPaint.measureText(result[0]);
                    if (width > viewPortHandler.offsetRight() * 2
                            && px + width > viewPortHandler.chartWidth) {
                        this.drawLabel(c, result[0], px - (width / 2f), y, anchor);
                    } else {
                        this.drawLabel(c, result[0], px, y, anchor);
                    }
                } else {
                    this.drawLabel(c, result[0], px, y, anchor);
                }
            }

        } else if (xAxis.labelCount == 7) {

            for (int i = 0; i < labelCount; i+=2) {
                positions[i] = xAxis.entries[i / 2];
            }

            this.transformer.valuesToPixels(positions);
            for (int i = 0; i < labelCount; i+=2) {
                // Week mode labels the seven entries with the weekday names for indices 0 to 6, in
                // entry order.
                final String[] result = new String[]{BackgroundTaskDispatcher.weekdayName(Math.round(i / 2))};

                final float px = positions[i] + BackgroundTaskDispatcher.dpToPx(0.7f);

                if (i / 2 == (xAxis.entryCount - 1) && xAxis.entryCount > 1) {
                    float width = (int) this.labelPaint.measureText(result[0]);
                    if (width > viewPortHandler.offsetRight() * 2
                            && px + width > viewPortHandler.chartWidth) {
                        this.drawLabel(c, result[0], px - (width / 2f), y, anchor);
                    } else {
                        this.drawLabel(c, result[0], px, y, anchor);
                    }
                } else {
                    this.drawLabel(c, result[0], px, y, anchor);
                }
            }
        }
    }

    @Override
    public final void renderAxisLabels(Canvas c) {
        XAxisSettings xAxis = this.xAxis;
        if (xAxis.enabled && xAxis.labelsEnabled) {
            float yoffset = xAxis.yOffset;
            this.labelPaint.setTypeface(null);
            this.labelPaint.setTextSize(xAxis.textSize);
            this.labelPaint.setColor(xAxis.textColor);

            // Labels are drawn with a zero anchor, at the content bottom plus the axis y offset.
            PooledPoint pointF = PooledPoint.obtain(0.0F, 0.0F);
            pointF.x = 0.0F;
            pointF.y = 0.0F;

            this.drawLabels(c, yoffset + (((ChartViewport) this.viewPort).contentRect.bottom), pointF);
            PooledPoint.pool.release(pointF);
        }
    }

    @Override
    public final void renderAxisLine(Canvas canvas) {
        ChartViewport viewPortHandler = (ChartViewport) this.viewPort;
        this.axisLinePaint.setAntiAlias(true);

        this.axisLinePaint.setColor(this.xAxis.axisLineColor);
        this.axisLinePaint.setStrokeWidth(this.xAxis.axisLineWidth);

        // The baseline runs along the content's bottom edge, and the per-mode ticks hang below it.
        canvas.drawLine(viewPortHandler.contentRect.left, viewPortHandler.contentRect.bottom, viewPortHandler.contentRect.right, viewPortHandler.contentRect.bottom, this.axisLinePaint);

        if (this.xAxis.labelCount == 5) {

            // Month mode needs the six entries plus one extra pair fixed at day 31, which closes
            // the last segment.
            if (this.positionBuffer.length != this.axis.entryCount * 2 + 2) {
                this.positionBuffer = new float[this.xAxis.entryCount * 2 + 2];
            }
            float[] pos = this.positionBuffer;

            for (int i = 0; i < pos.length - 2; i+=2)
            {
                pos[i] = this.xAxis.entries[i / 2];
                pos[i+1] = this.xAxis.entries[i / 2];
            }

            pos[(this.xAxis.entryCount*2)] = 31f;
            pos[(this.xAxis.entryCount*2)+1] = 31f;

            this.transformer.valuesToPixels(pos);
            int mItr = 0;
            // Segments 0 to 4 each span two consecutive entries. unit is the pixel width of one
            // day and spaces one tick per day: entries 1 and 5 give four ticks, for days 1 to 4.
            // When entries[1] is 1, the first segment has zero days and draws no ticks.
            for (int i = 0; i < pos.length-4; i+=2) {
                float begin = pos[i];
                float width = pos[i+2] - pos[i];

                float unit = width / (this.xAxis.entries[mItr+1] - this.xAxis.entries[mItr]);

                drawMonthDayTicks(canvas, begin, unit, mItr);

                mItr++;
            }

            // The closing segment runs from the sixth entry to day 31. When that entry is already
            // 31, the width is 0 and a single tick is drawn.
            int i = mItr * 2;
            float begin = pos[i];
            float width = 0f;

            if (this.xAxis.entries[mItr] == 31f) {
                width = 0f;
            } else {
                width = pos[i+2] - pos[i];
                width = width / (31f - this.xAxis.entries[mItr]);
            }

            drawMonthDayTicks(canvas, begin, width, mItr);
        } else if (this.xAxis.labelCount == 12) {
            if (this.positionBuffer.length != this.axis.entryCount * 2) {
                this.positionBuffer = new float[this.xAxis.entryCount * 2];
            }
            float[] pos = this.positionBuffer;

            for (int i = 0; i < pos.length; i+=2)
            {
                pos[i] = this.xAxis.entries[i / 2];
                pos[i+1] = this.xAxis.entries[i / 2];
            }

            this.transformer.valuesToPixels(pos);
            int mItr = 0;
            // Each month gets one tick at its own entry. The loop covers indices 0 to 10, and the
            // final call passes the eleventh position with the gap to the twelfth; drawYearTicks
            // adds that gap as a shift for index 11.
            for (int i = 0; i < pos.length-2; i+=2) {
                float begin = pos[i];
                float width = pos[i+2] - pos[i];

                drawYearTicks(canvas,begin,width,mItr);

                mItr++;
            }

            float begin = pos[pos.length - 4];
            float width = pos[pos.length - 2] - pos[pos.length - 4];

            drawYearTicks(canvas,begin,width,mItr);
        } else {
            if (this.positionBuffer.length != this.axis.entryCount * 2) {
                this.positionBuffer = new float[this.xAxis.entryCount * 2];
            }
            float[] pos = this.positionBuffer;

            for (int i = 0; i < pos.length; i+=2)
            {
                pos[i] = this.xAxis.entries[i / 2];
                pos[i+1] = this.xAxis.entries[i / 2];
            }

            this.transformer.valuesToPixels(pos);
            int mItr = 0;
            // Days use the same scheme as months. Index 6 is called with the sixth position and
            // the last gap, so its shift lands on the seventh day.
            for (int i = 0; i < pos.length-2; i+=2) {
                float begin = pos[i];
                float width = pos[i+2] - pos[i];

                drawWeekTicks(canvas,begin,width,mItr);

                mItr++;
            }

            float begin = pos[pos.length - 4];
            float width = pos[pos.length - 2] - pos[pos.length - 4];

            drawWeekTicks(canvas,begin,width,mItr);
        }
    }

    /**
     * Draws one tick below the baseline at begin: 15dp long for index 0 and 5dp otherwise. For
     * index 6 the canvas is moved right by width, so callers pass the previous position and the
     * gap to reach the last day.
     */
    public final void drawWeekTicks(Canvas c, float begin, float width, int index) {
        float py = ((ChartViewport) this.viewPort).contentRect.bottom;
        gridPaint.setColor(this.xAxis.axisLineColor);
        gridPaint.setStrokeWidth(this.xAxis.axisLineWidth);

        c.save();
        c.translate(0f, 0f);

        if (index == 6)
            c.translate(width, 0f);

        c.drawLine(begin, py + BackgroundTaskDispatcher.dpToPx((index == 0) ? 15 : 5), begin, py, gridPaint);

        c.restore();
    }

    @Override
    public final void renderGridLines(Canvas c) {

        XAxisSettings xAxis = this.xAxis;

        if (xAxis.gridLinesEnabled && xAxis.enabled) {
            // save the current clipping bounds so we can restore it after
            int clipRestoreCount = c.save();
            // Grid lines are clipped to the content area widened by one grid line width on each
            // side, so lines on the edges stay fully inside the clip.
            gridClipRect.set(((ChartViewport) this.viewPort).contentRect);
            gridClipRect.inset(-this.axis.gridLineWidth, 0.0F);
            c.clipRect(gridClipRect);

            float yBottomOffset = 0.0F;

            this.gridLinePaint.setColor(xAxis.gridColor);
            this.gridLinePaint.setStrokeWidth(xAxis.gridLineWidth);
            this.gridLinePaint.setAntiAlias(true);

            Path limitLinePath = gridLinePath;
            limitLinePath.reset();

            if (this.xAxis.labelCount == 5) {

                // Month mode draws vertical lines at the Sundays in entries 1 to 4 and at the
                // closing day. The closing day is clamped, as in drawLabels, to the day after the
                // month's last day.
                if (gridLineBuffer.length != this.axis.entryCount * 2) {
                    gridLineBuffer = new float[this.xAxis.entryCount * 2];
                }

                float[] pos = gridLineBuffer;

                for (int i = 0; i < pos.length - 2; i+=2)
                {
                    pos[i] = this.xAxis.entries[i / 2] + 0.0F;
                    pos[i+1] = this.xAxis.entries[i / 2] + 0.0F;
                }

                if (this.xAxis.entries[5] > TimeUtils.daysInMonth(year,month)) {
                    pos[pos.length - 2] = TimeUtils.daysInMonth(year,month) + 1 + 0.0F;
                    pos[pos.length - 2 + 1] = TimeUtils.daysInMonth(year,month) + 1 + 0.0F;
                } else {
                    pos[pos.length - 2] = this.xAxis.entries[5] + 0.0F;
                    pos[pos.length - 2 + 1] = this.xAxis.entries[5] + 0.0F;
                }

                this.transformer.valuesToPixels(pos);
                for (int i = 2; i < pos.length-2; i+=2)
                {
                    // When the month starts on a Sunday, entries[1] is 1 and its line would sit on
                    // the month's first day, so it is skipped.
                    if (this.xAxis.entries[1] == 1f && i == 2) continue;

                    float sx =  (pos[i] + yBottomOffset);
                    float sy = pos[i + 1];

                    drawGridLine(c, sx, limitLinePath);
                }

                // The closing line is drawn in two cases. In a 31-day month, isDayAvailable must
                // hold for the closing day. In a shorter month, it must hold for either the next
                // month's first day or the closing day.
                if ((TimeUtils.daysInMonth(year,month) == 31 && TimeUtils.isDayAvailable(year,month,(int)this.xAxis.entries[5]))
                        || (TimeUtils.daysInMonth(year,month) < 31 && TimeUtils.isDayAvailable(year,month+1,1))
                        || (TimeUtils.daysInMonth(year,month) < 31 && TimeUtils.isDayAvailable(year,month,(int)this.xAxis.entries[5])))
                {
                    float sx =  (pos[pos.length - 2] + yBottomOffset);
                    float sy = pos[(pos.length - 2) + 1];

                    drawGridLine(c, sx, limitLinePath);
                }

            } else if (this.xAxis.labelCount == 12) {

                // Year mode uses five pairs. Slots 2 to 8 read entries[i*3/2-1], which is indices
                // 2, 5, 8 and 11, so lines fall on months 3, 6, 9 and 12. Slot 0 is filled but not
                // drawn.
                if (gridLineBuffer.length != 10) {
                    gridLineBuffer = new float[10];
                }

                float[] pos = gridLineBuffer;

                pos[0] = this.xAxis.entries[0] + 0.0F;
                pos[0 + 1] = this.xAxis.entries[0] + 0.0F;

                for (int i = 2; i < pos.length; i+=2)
                {
                    pos[i] = this.xAxis.entries[((i) * 3 / 2) - 1] + 0.0F;
                    pos[i+1] = this.xAxis.entries[((i) * 3 / 2) - 1] + 0.0F;
                }

                this.transformer.valuesToPixels(pos);
                for (int i = 2; i < pos.length; i+=2)
                {
                    float sx =  (pos[i] + yBottomOffset);
                    float sy = pos[i + 1];

                    drawGridLine(c, sx, limitLinePath);
                }
            } else if (this.xAxis.labelCount == 7) {

                // Week mode maps slots 2 and 4 to entries 2 and 5, giving lines at days 3 and 6.
                if (gridLineBuffer.length != 6) {
                    gridLineBuffer = new float[6];
                }

                float[] pos = gridLineBuffer;

                pos[0] = this.xAxis.entries[0] + 0.0F;
                pos[0 + 1] = this.xAxis.entries[0] + 0.0F;

                for (int i = 2; i < pos.length; i+=2)
                {
                    pos[i] = this.xAxis.entries[((i) * 3 / 2) - 1] + 0.0F;
                    pos[i+1] = this.xAxis.entries[((i) * 3 / 2) - 1] + 0.0F;
                }

                this.transformer.valuesToPixels(pos);
                for (int i = 2; i < pos.length; i+=2)
                {
                    float sx =  (pos[i] + yBottomOffset);
                    float sy = pos[i + 1];

                    drawGridLine(c, sx, limitLinePath);
                }
            }

            c.restoreToCount(clipRestoreCount);
        }
    }

    /**
     * Draws one tick per day of a month segment, starting at begin and spaced width pixels apart;
     * long ticks are 15dp and short ones 5dp. Segments 0 to 3 make their first tick long. Segment
     * 4 makes its first tick long, plus the tick where entries[4] + i - 1 equals the month's day
     * count. The closing segment picks long ticks from the month length, whether the month is
     * index 1, and isDayAvailable.
     */
    public final void drawMonthDayTicks(Canvas c, float begin, float width, int index) {
        float py = ((ChartViewport) this.viewPort).contentRect.bottom;
        gridPaint.setColor(this.xAxis.axisLineColor);
        gridPaint.setStrokeWidth(this.xAxis.axisLineWidth);

        c.save();

        if (index > 4) {
            // The closing segment counts inclusively from the sixth entry to 31, so an entry of 29
            // gives ticks at 29, 30 and 31.
            for (int i = 0; i <= 31 - this.xAxis.entries[index]; i++) {
                c.save();
                c.translate(i * width, 0f);
                c.drawLine(begin, py + (((i == 0 && TimeUtils.daysInMonth(year,month) != 31 && month != 1) || (i == 0 && TimeUtils.daysInMonth(year,month) == 31 && TimeUtils.isDayAvailable(year,month,(int)this.xAxis.entries[index]) || (TimeUtils.daysInMonth(year,month) != 31 && i == 31-this.xAxis.entries[index] && month != 1)) ? BackgroundTaskDispatcher.dpToPx(15) : BackgroundTaskDispatcher.dpToPx(5))), begin, py, gridPaint);
                c.restore();
            }
        } else if (index == 4) {
            for (int i = 0; i < this.xAxis.entries[index+1] - this.xAxis.entries[index]; i++) {
                c.save();
                c.translate(i * width, 0f);
                c.drawLine(begin, py + ((i == 0 || this.xAxis.entries[4] + i - 1 == TimeUtils.daysInMonth(year,month)) ? BackgroundTaskDispatcher.dpToPx(15) : BackgroundTaskDispatcher.dpToPx(5)), begin, py, gridPaint);
                c.restore();
            }
            // Index 4 restores the outer save itself before returning early.
            c.restore();
            return;
        } else {
            for (int i = 0; i < this.xAxis.entries[index+1] - this.xAxis.entries[index]; i++) {
                c.save();
                c.translate(i * width, 0f);
                int distanceFromTop = (i == 0) ? 15 : (i != this.xAxis.entries[index+1] - this.xAxis.entries[index]) ? 5 : 15;
                c.drawLine(begin, py + BackgroundTaskDispatcher.dpToPx(distanceFromTop), begin, py, gridPaint);
                c.restore();
            }
        }
        c.restore();
    }

    /**
     * Works like drawWeekTicks, but for twelve months: a 15dp tick for index 0 and 5dp for the
     * rest. Index 11 is shifted by width onto the last month's position.
     */
    public final void drawYearTicks(Canvas c, float begin, float width, int index) {
        float py = ((ChartViewport) this.viewPort).contentRect.bottom;
        gridPaint.setColor(this.xAxis.axisLineColor);
        gridPaint.setStrokeWidth(this.xAxis.axisLineWidth);

        c.save();
        c.translate(0f, 0f);

        if (index == 11)
            c.translate(width, 0f);

        c.drawLine(begin, py + BackgroundTaskDispatcher.dpToPx((index == 0) ? 15 : 5), begin, py, gridPaint);

        c.restore();
    }

}
