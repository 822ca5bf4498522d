/*
 * Follows the same steps as DrinkUpdateRunnable, but deletes instead of updating and posts
 * DelayedActionRunnable 10 instead of 11.
 */
package app.measurement;

import android.os.Handler;

import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.database.drink.DrinkUris;

import app.drink.view.DrinkViewHelper;
import app.ui.actions.DelayedActionRunnable;

/** Deletes the drink recorded at drinkTime, on the helper's worker; the listeners refresh after. */
public final class RemindRunnable implements Runnable {
    public final DrinkViewHelper viewHelper;
    public final long drinkTime;
    public final int kind;

    public RemindRunnable(DrinkViewHelper viewHelper, long drinkTime, int kind) {
        this.viewHelper = viewHelper;
        this.drinkTime = drinkTime;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            ((DatabaseHelper) viewHelper.database).delete("DrinkRecords", "DrinkTime = ?", new String[]{String.valueOf(drinkTime)});
            WaterApp.instance.getContentResolver().notifyChange(DrinkUris.CONTENT_URI, null);
            ((Handler) viewHelper.host).post(new DelayedActionRunnable(10, this));
        } catch (Throwable e) {
            // A thrown error stops the steps after it and is only printed.
            e.printStackTrace();
        }
    }
}
