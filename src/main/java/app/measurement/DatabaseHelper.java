/*
 * Wraps one SQLite file, drink_water.db at schema version 1, and gives the rest of the app thin
 * insert, update, delete and raw-query calls on its two tables. Each call asks the helper for the
 * database, which opens the file and runs onCreate on first use. The runnables in this package
 * reach it through the view helper's database field.
 */
package app.measurement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The drinks database: DrinkDailySubRecords holds one row a day (its target and wake-up time),
 * DrinkRecords one row a drink, joined by DateId.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "drink_water.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run on a file that already has the tables without
        // failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS DrinkDailySubRecords (DateId INTEGER PRIMARY KEY AUTOINCREMENT, Date INTEGER, DrinkTarget REAL, WakeUpTime INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS DrinkRecords (_id INTEGER PRIMARY KEY AUTOINCREMENT, DateId INTEGER, DrinkTime INTEGER, DrinkVolume REAL, CupVolume REAL, IsCustomizeVolume INTEGER, TypeImage INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The new row id, or -1 on failure. */
    public final long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    public final int update(String table, ContentValues values, String where, String[] args) {
        // Returns how many rows matched the where clause; a clause that matches nothing gives 0.
        return getWritableDatabase().update(table, values, where, args);
    }

    public final int delete(String table, String where, String[] args) {
        return getWritableDatabase().delete(table, where, args);
    }

    public final Cursor rawQuery(String sql, String... args) {
        // The caller owns the returned cursor and must close it, as TaskRunnable does in its
        // finally block.
        return getReadableDatabase().rawQuery(sql, args);
    }

    public final void clearAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("DrinkRecords", null, null);
        db.delete("DrinkDailySubRecords", null, null);
    }
}
