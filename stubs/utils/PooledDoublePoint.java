// Stand-in for MPAndroidChart's MPPointD (not served): a double point; not pooled, recycle lets it go.
package utils;

public class PooledDoublePoint {
    public double x;
    public double y;

    public PooledDoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static void recycle(PooledDoublePoint point) {
    }
}
