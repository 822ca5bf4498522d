// Stand-in for MPAndroidChart's DataSet (not served): labelled entries, their colours and how their values show.
package data;

import android.graphics.Color;

import java.util.List;

import utils.PooledPoint;

public class Series {
    public final String label;
    public final List<SeriesEntry> entries;
    public int[] colors = {Color.rgb(140, 234, 255)};
    public boolean visible = true;
    public boolean drawValues = true;
    public boolean drawIcons = true;
    public float valueTextSize = 17f;
    public final PooledPoint iconsOffset = new PooledPoint();

    public Series(String label, List entries) {
        this.label = label;
        this.entries = entries;
    }

    /**
     * Stores the caller's array itself; MPAndroidChart copies the colours into a new list.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
