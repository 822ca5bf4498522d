// Stand-in for MPAndroidChart's AxisBase (not served): axis settings, its range and the entries its renderer computed.
package components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.Locale;

public class AxisSettings extends ChartComponent {
    public int gridColor = Color.GRAY;
    public float gridLineWidth = 1f;
    public int axisLineColor = Color.GRAY;
    public float axisLineWidth = 1f;
    public float[] entries = new float[0];
    public int entryCount;
    public int decimals;
    public int labelCount = 6;
    public boolean granularityEnabled;
    /** The renderer places labelCount entries itself. */
    public boolean autoEntries;
    public boolean gridLinesEnabled = true;
    public boolean labelsEnabled = true;
    public DashPathEffect gridDashEffect;
    public boolean customMin;
    public boolean customMax;
    public float max;
    public float min;
    public float range;

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public ValueFormatter getValueFormatter() {
        return value -> String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }

    /** The range from the data, unless a custom minimum or maximum was set. */
    public void calculate(float dataMin, float dataMax) {
        float low = customMin ? min : dataMin;
        float high = customMax ? max : dataMax;
        if (high - low == 0f) {
            high += 1f;
            low -= 1f;
        }
        min = low;
        max = high;
        range = Math.abs(high - low);
    }

    public interface ValueFormatter {
        String format(float value);
    }
}
