// Stand-in for MPAndroidChart's BarEntry (not served).
package data;

import android.graphics.drawable.Drawable;

public class BarSeriesEntry extends SeriesEntry {
    public BarSeriesEntry(float x, float value) {
        super(x, value, null);
    }

    public BarSeriesEntry(Drawable icon, float x, float value) {
        super(x, value, icon);
    }
}
