/*
 * Finds the row to rewrite by its DrinkTime rather than its _id, so every record stored at that
 * same millisecond gets the new values. Afterwards it notifies observers of the drinks URI and
 * posts DelayedActionRunnable 11, carrying itself, to the helper's host handler.
 */
package app.measurement;

import android.content.ContentValues;
import android.os.Handler;

import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.database.drink.DrinkUris;

import app.drink.view.DrinkViewHelper;
import app.ui.actions.DelayedActionRunnable;

/** Writes new values over the drink recorded at oldDrinkTime, on the helper's worker; the listeners refresh after. */
public final class DrinkUpdateRunnable implements Runnable {
    public final DrinkViewHelper viewHelper;
    public final ContentValues values;
    public final long oldDrinkTime;
    public final int kind;
    public final int flags;

    public DrinkUpdateRunnable(DrinkViewHelper viewHelper, ContentValues values, long oldDrinkTime, int kind, int flags) {
        this.viewHelper = viewHelper;
        this.values = values;
        this.oldDrinkTime = oldDrinkTime;
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public final void run() {
        try {
            ((DatabaseHelper) viewHelper.database).update("DrinkRecords", values, "DrinkTime = ?", new String[]{String.valueOf(oldDrinkTime)});
            WaterApp.instance.getContentResolver().notifyChange(DrinkUris.CONTENT_URI, null);
            ((Handler) viewHelper.host).post(new DelayedActionRunnable(11, this));
        } catch (Throwable e) {
            // A failure in the update, notify or post is only printed, and the steps after it
            // never run.
            e.printStackTrace();
        }
    }
}
