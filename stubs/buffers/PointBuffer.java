// Stand-in for MPAndroidChart's AbstractBuffer (not served): the pixel coordinates of what a renderer drew.
package buffers;

public class PointBuffer {
    public final float[] values;

    public PointBuffer(int size) {
        this.values = new float[size];
    }
}
