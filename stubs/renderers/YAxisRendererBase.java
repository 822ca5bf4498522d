// Stand-in for MPAndroidChart's YAxisRenderer (not served): the left axis with evenly spaced labels and its (dashed) grid.
package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import components.YAxisSettings;

import utils.ChartViewport;
import utils.CoordinateTransformer;

public class YAxisRendererBase {
    public final ChartViewport viewPort;
    public final YAxisSettings axis;
    public final CoordinateTransformer transformer;
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint axisLinePaint = new Paint();
    public final Paint gridLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path gridLinePath = new Path();

    public YAxisRendererBase(ChartViewport viewPort, YAxisSettings axis, CoordinateTransformer transformer) {
        this.viewPort = viewPort;
        this.axis = axis;
        this.transformer = transformer;
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        axisLinePaint.setStyle(Paint.Style.STROKE);
        gridLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** labelCount entries from min to max, both ends included. */
    public void computeAxis(float min, float max) {
        // Evenly spaced from min to max, as MPAndroidChart does only for forced counts; a zero
        // range repeats min rather than giving no entries.
        int count = Math.max(axis.labelCount, 2);
        float interval = (max - min) / (count - 1);
        axis.entries = new float[count];
        axis.entryCount = count;
        for (int i = 0; i < count; i++) {
            axis.entries[i] = min + interval * i;
        }
    }

    public float requiredWidth() {
        labelPaint.setTextSize(axis.textSize);
        float width = 0f;
        // No min or max width clamp, unlike MPAndroidChart's required width.
        for (int i = 0; i < axis.entryCount; i++) {
            width = Math.max(width, labelPaint.measureText(axis.getValueFormatter().format(axis.entries[i])));
        }
        return width + axis.xOffset * 2f;
    }

    /**
     * Drawn on the left with no enabled check.
     */
    public void renderAxisLine(Canvas canvas) {
        RectF content = viewPort.contentRect;
        axisLinePaint.setColor(axis.axisLineColor);
        axisLinePaint.setStrokeWidth(axis.axisLineWidth);
        canvas.drawLine(content.left, content.top, content.left, content.bottom, axisLinePaint);
    }

    public void renderGridLines(Canvas canvas) {
        if (!axis.gridLinesEnabled) {
            return;
        }
        RectF content = viewPort.contentRect;
        gridLinePaint.setColor(axis.gridColor);
        gridLinePaint.setStrokeWidth(axis.gridLineWidth);
        gridLinePaint.setPathEffect(axis.gridDashEffect);
        float[] points = pixels();
        for (int i = 1; i < points.length; i += 2) {
            gridLinePath.moveTo(content.left, points[i]);
            gridLinePath.lineTo(content.right, points[i]);
            canvas.drawPath(gridLinePath, gridLinePaint);
            gridLinePath.reset();
        }
    }

    public void renderAxisLabels(Canvas canvas) {
        if (!axis.labelsEnabled) {
            return;
        }
        labelPaint.setTextSize(axis.textSize);
        labelPaint.setColor(axis.textColor);
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        float[] points = pixels();
        // Labels are centred on the font metrics, ignoring yOffset; only the top label can be
        // dropped here.
        int last = axis.drawTopLabel ? axis.entryCount : axis.entryCount - 1;
        for (int i = 0; i < last; i++) {
            canvas.drawText(axis.getValueFormatter().format(axis.entries[i]), viewPort.contentRect.left - axis.xOffset,
                    points[i * 2 + 1] - (metrics.ascent + metrics.descent) / 2f, labelPaint);
        }
    }

    private float[] pixels() {
        float[] points = new float[axis.entryCount * 2];
        for (int i = 0; i < axis.entryCount; i++) {
            points[i * 2 + 1] = axis.entries[i];
        }
        transformer.valuesToPixels(points);
        return points;
    }
}
