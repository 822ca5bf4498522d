// Stand-in for MPAndroidChart's Entry (not served): a value at an x position.
package data;

import android.graphics.drawable.Drawable;

public class SeriesEntry extends RawEntry {
    public float x;

    public SeriesEntry(float x, float value, Drawable icon) {
        super(value, icon);
        this.x = x;
    }
}
