/*
 * Caches one default-tab row's title and check-icon views through the row tag.
 */
package app.sound2;

import android.widget.ImageView;
import android.widget.TextView;

public final class DefaultSoundHolder {
    public TextView titleView;
    public ImageView iconView;
}
