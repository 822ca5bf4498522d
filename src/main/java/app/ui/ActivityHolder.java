/*
 * Wraps one MainActivity reference in a final field and does nothing else.
 */
package app.ui;

import com.ixvevik.drink.water.hourly.MainActivity;

public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
