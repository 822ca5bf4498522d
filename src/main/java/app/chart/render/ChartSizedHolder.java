package app.chart.render;

import buffers.PointBuffer;

/**
 * Array buffer for drawing points and lines with correct size.
 */
public final class ChartSizedHolder extends PointBuffer {

    /**
     * Creates a new buffer of the given size.
     *
     * @param size            The buffer size
     * @param hasEntryPerAxis Not used.
     * @param containsStacks  Not used.
     */
    public ChartSizedHolder(int size, int hasEntryPerAxis, boolean containsStacks) {
        // Only the size reaches the base buffer. The other two arguments are ignored.
        super(size);
    }
}
