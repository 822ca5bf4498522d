// Stand-in for MPAndroidChart's BarData (not served): the data sets of a bar chart, their bar width and value bounds.
package data;

import java.util.List;

public class BarChartData {
    public final List<Series> dataSets;
    public float barWidth = 0.85f;
    public float xMin;
    public float xMax;
    public float yMin;
    public float yMax;

    public BarChartData(List dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public int getEntryCount() {
        int count = 0;
        for (Series set : dataSets) {
            count += set.entries.size();
        }
        return count;
    }

    /** Bars stand on zero, so zero is always inside the y bounds. */
    public void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = 0f;
        yMax = 0f;
        for (Series set : dataSets) {
            for (SeriesEntry entry : set.entries) {
                xMin = Math.min(xMin, entry.x);
                xMax = Math.max(xMax, entry.x);
                yMin = Math.min(yMin, entry.value);
                yMax = Math.max(yMax, entry.value);
            }
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 0f;
        }
    }
}
