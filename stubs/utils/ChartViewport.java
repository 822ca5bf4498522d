// Stand-in for MPAndroidChart's ViewPortHandler (not served): the chart size and its content area; never zoomed.
package utils;

import android.graphics.RectF;

public class ChartViewport {
    public final RectF contentRect = new RectF();
    public float chartWidth;
    public float chartHeight;
    public float scaleX = 1f;

    /**
     * Leaves contentRect unchanged; MPAndroidChart reapplies the current offsets to the new size.
     */
    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        contentRect.set(left, top, chartWidth - right, chartHeight - bottom);
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float offsetRight() {
        return chartWidth - contentRect.right;
    }

    public boolean isFullyZoomedOutX() {
        return scaleX <= 1f;
    }

    public boolean isInBoundsRight(float x) {
        return contentRect.right >= (int) (x * 100f) / 100f - 1f;
    }
}
