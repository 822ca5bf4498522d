// Stand-in for MPAndroidChart's XAxisRenderer (not served): paints and drawing helpers; the subclass lays out the axis.
package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import components.AxisSettings;
import components.XAxisSettings;

import utils.ChartViewport;
import utils.CoordinateTransformer;
import utils.DensityUtils;
import utils.PooledPoint;

public abstract class XAxisRendererBase {
    public final ChartViewport viewPort;
    public final AxisSettings axis;
    public final XAxisSettings xAxis;
    public final CoordinateTransformer transformer;
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint axisLinePaint = new Paint();
    public final Paint gridLinePaint = new Paint();
    public final RectF gridClipRect = new RectF();
    public final Path gridLinePath = new Path();
    public float[] gridLineBuffer = new float[2];

    public XAxisRendererBase(ChartViewport viewPort, XAxisSettings xAxis, CoordinateTransformer transformer) {
        this.viewPort = viewPort;
        this.axis = xAxis;
        this.xAxis = xAxis;
        this.transformer = transformer;
        axisLinePaint.setStyle(Paint.Style.STROKE);
        gridLinePaint.setStyle(Paint.Style.STROKE);
    }

    public abstract void computeAxis(float min, float max);

    public abstract void computeAxisValues(float min, float max);

    public abstract void drawLabels(Canvas canvas, float y, PooledPoint anchor);

    public abstract void renderAxisLabels(Canvas canvas);

    public abstract void renderAxisLine(Canvas canvas);

    public abstract void renderGridLines(Canvas canvas);

    /** The size of the widest label, which the chart keeps room for below the content. */
    public void computeSize() {
        // Measures every label and keeps the widest; MPAndroidChart measures only the label with
        // the most characters.
        labelPaint.setTextSize(xAxis.textSize);
        float width = 0f;
        for (int i = 0; i < xAxis.entryCount && i < xAxis.entries.length; i++) {
            width = Math.max(width, labelPaint.measureText(xAxis.getValueFormatter().format(xAxis.entries[i])));
        }
        xAxis.labelWidth = (int) width;
        xAxis.labelHeight = DensityUtils.textHeight(labelPaint, "Q");
    }

    /** The anchor places the text: (0, 0) puts its left top corner at x, y. */
    public void drawLabel(Canvas canvas, String text, float x, float y, PooledPoint anchor) {
        // Has no rotation and uses the measureText advance, where MPAndroidChart uses the text
        // bounds width and can rotate labels.
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        float width = labelPaint.measureText(text);
        float height = metrics.descent - metrics.ascent;
        canvas.drawText(text, x - width * anchor.x, y - metrics.ascent - height * anchor.y, labelPaint);
    }

    public void drawGridLine(Canvas canvas, float x, Path path) {
        path.moveTo(x, viewPort.contentRect.bottom);
        path.lineTo(x, viewPort.contentRect.top);
        canvas.drawPath(path, gridLinePaint);
        path.reset();
    }
}
