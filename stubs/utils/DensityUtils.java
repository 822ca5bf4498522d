// Stand-in for MPAndroidChart's Utils (not served): dp to pixels and text measuring.
package utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class DensityUtils {
    public static final double epsilon = Double.longBitsToDouble(1);
    public static final Rect boundsCache = new Rect();

    /**
     * Uses the system density; uninitialised MPAndroidChart returns dp unchanged.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int textHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }
}
