/*
 * Dispatches a float result by kind: kind 19 writes a rounded daily count into the history
 * fragment's total text, and any other kind does nothing.
 */
package app.task;

import android.text.TextUtils;

import app.drink.HistoryFragment;

import com.ixvevik.drink.water.hourly.R;

/**
 * Receives a figure computed on the data worker. Kind 19: the history's drinks per day.
 */
public final class TaskCallback {
    public final int kind;
    public final Object owner;

    public TaskCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void onResult(float value) {
        switch (this.kind) {
            case 19: {
                HistoryFragment fragment = (HistoryFragment) this.owner;
                // The unit is loaded from resources once and kept on the fragment, so later
                // results reuse it.
                if (TextUtils.isEmpty(fragment.timesUnit)) {
                    fragment.timesUnit = fragment.getString(R.string.times_day);
                }
                // Math.round gives a whole number, e.g. 6.5 becomes 7 and 6.4 becomes 6. The
                // number is placed before the times unit and the fragment's day unit.
                fragment.dailyTotalText.setText(Math.round(value) + " " + fragment.timesUnit + " / " + fragment.getDayUnit());
                return;
            }
            default:
                return;
        }
    }
}
