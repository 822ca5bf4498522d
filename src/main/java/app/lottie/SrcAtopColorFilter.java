/*
 * Color filter that tints with one color using source-atop blending, so the drawn shape's alpha is
 * kept.
 */
package app.lottie;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class SrcAtopColorFilter extends PorterDuffColorFilter {
    public SrcAtopColorFilter(int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
