/*
 * Keeps a lazily created single DrinkViewHelper that owns a main-thread Handler, a Handler on its
 * own worker HandlerThread, a copy-on-write listener list and a DatabaseHelper. Daily records are
 * inserted and date ids looked up on the calling thread, while drink records are built on the
 * caller and posted to the worker handler. Construction needs WaterApp.instance to be set.
 */
package app.drink.view;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.database.CupType;

import app.measurement.DatabaseHelper;
import app.measurement.DispatchRunnable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The drink data manager: host is the main-thread Handler, backing the worker Handler that runs
 * the database tasks, cache the list of RefreshListeners told after a write, database the
 * DatabaseHelper. (Its other merged roles are in unused/.)
 */
public final class DrinkViewHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed helper
     * to other threads.
     */
    public static volatile DrinkViewHelper instance;
    public Object host;
    public Object backing;
    public Object cache;
    public Object database;

    public DrinkViewHelper(int kind) {
        host = new Handler(Looper.getMainLooper());
        cache = new CopyOnWriteArrayList<>();
        database = new DatabaseHelper(WaterApp.instance);
        // The thread must be started before getLooper, which returns null for a thread that isn't
        // alive and otherwise waits until its looper exists.
        final HandlerThread workThread = new HandlerThread("drink_data_manager_work_thread");
        workThread.start();
        backing = new Handler(workThread.getLooper());
    }

    /**
     * Returns whatever the helper's insert returns (the new DateId).
     */
    public static long insertDailyRecord(DrinkViewHelper drinkViewHelper, long date, float target, long wakeUpTime) {
        // Runs the insert on whatever thread calls it, not on the worker handler.
        DatabaseHelper databaseHelper = (DatabaseHelper) drinkViewHelper.database;
        ContentValues values = new ContentValues();
        values.put("Date", Long.valueOf(date));
        values.put("DrinkTarget", Float.valueOf(target));
        values.put("WakeUpTime", Long.valueOf(wakeUpTime));
        return databaseHelper.insert("DrinkDailySubRecords", values);
    }

    public static DrinkViewHelper getInstance() {
        // Checked again under the lock so two racing callers create only one helper.
        if (instance == null) {
            synchronized (DrinkViewHelper.class) {
                if (instance == null) {
                    instance = new DrinkViewHelper(0);
                }
            }
        }
        return instance;
    }

    public final long findDateId(long date) {
        // Stays -1 when there is no database or no row matches the date.
        long dateId = -1;
        if (this.database == null) {
            return dateId;
        }
        Cursor cursor = null;
        try {
            // Only the first matching row is read.
            cursor = ((DatabaseHelper) database).rawQuery("select DateId from DrinkDailySubRecords where Date = " + date);
            if (cursor.moveToNext()) {
                dateId = cursor.getLong(cursor.getColumnIndex("DateId"));
            }
        } finally {
            // The cursor is closed even when the query or read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return dateId;
    }

    /**
     * Flattens the record and its cup type into row values, then posts them with this helper to
     * the worker handler, returning before that work runs; cupType must not be null.
     */
    public final void saveDrinkRecord(DrinkRecord drinkRecord) {
        // A null record is ignored without posting anything.
        if (drinkRecord != null) {
            ContentValues values = new ContentValues();
            values.put("DrinkTime", Long.valueOf(drinkRecord.drinkTime));
            values.put("DrinkVolume", Float.valueOf(drinkRecord.drinkVolume));
            CupType cupType = drinkRecord.cupType;
            values.put("CupVolume", Float.valueOf(cupType.cupSize));
            // The custom flag is stored as 1 or 0.
            values.put("IsCustomizeVolume", Integer.valueOf(cupType.isCustom ? 1 : 0));
            values.put("TypeImage", Integer.valueOf(cupType.typeImage));
            ((Handler) backing).post(new DispatchRunnable(19, this, values));
        }
    }
}
