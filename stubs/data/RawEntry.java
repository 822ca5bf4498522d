// Stand-in for MPAndroidChart's BaseEntry (not served): a value and an optional icon.
package data;

import android.graphics.drawable.Drawable;

public class RawEntry {
    public float value;
    public Drawable icon;

    public RawEntry(float value, Drawable icon) {
        this.value = value;
        this.icon = icon;
    }
}
