// Stand-in for MPAndroidChart's Transformer (not served): maps chart values to pixels of the content area and back.
package utils;

import android.graphics.RectF;

public class CoordinateTransformer {
    public final ChartViewport viewPort;
    public float xMin;
    public float xRange = 1f;
    public float yMin;
    public float yRange = 1f;

    public CoordinateTransformer(ChartViewport viewPort) {
        this.viewPort = viewPort;
    }

    public void prepare(float xMin, float xRange, float yMin, float yRange) {
        this.xMin = xMin;
        this.xRange = xRange;
        this.yMin = yMin;
        this.yRange = yRange;
    }

    /** Converts x,y value pairs in place. */
    public void valuesToPixels(float[] points) {
        RectF content = viewPort.contentRect;
        // Maps linearly onto the content rectangle, ignoring zoom and pan, unlike MPAndroidChart's
        // Transformer, which also applies the viewport's touch matrix.
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = content.left + (points[i] - xMin) / xRange * content.width();
            points[i + 1] = content.bottom - (points[i + 1] - yMin) / yRange * content.height();
        }
    }

    public PooledDoublePoint pixelsToValues(float x, float y) {
        RectF content = viewPort.contentRect;
        return new PooledDoublePoint(xMin + (x - content.left) / content.width() * xRange,
                yMin + (content.bottom - y) / content.height() * yRange);
    }
}
