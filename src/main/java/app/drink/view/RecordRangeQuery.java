/*
 * Reads DrinkRecords rows on a worker and turns them into DrinkRecord objects. The finished list
 * is then posted once, so the listener never sees a partial list and runs on whichever thread the
 * chosen handler's looper serves.
 */
package app.drink.view;

import android.database.Cursor;
import android.os.Handler;

import app.measurement.DatabaseHelper;

import java.util.ArrayList;

/**
 * Reads the drinks from start (inclusive) to end (exclusive), newest first, on the helper's worker
 * and hands them to the listener on the given handler, or on the main thread when it is null.
 */
public final class RecordRangeQuery implements Runnable {
    public final DrinkViewHelper helper;
    public final long start;
    public final long end;
    public final Handler handler;
    public final ListResultListener listener;

    public RecordRangeQuery(DrinkViewHelper helper, long start, long end, Handler handler, ListResultListener listener) {
        this.helper = helper;
        this.start = start;
        this.end = end;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ArrayList<DrinkRecord> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Because start is inclusive and end is exclusive, adjacent ranges such as one day
            // start to the next can meet without counting a drink twice.
            cursor = ((DatabaseHelper) helper.database).rawQuery(
                    "select * from DrinkRecords where DrinkTime >= ? and DrinkTime < ? order by DrinkTime desc",
                    String.valueOf(start), String.valueOf(end));
            while (cursor.moveToNext()) {
                // Columns are looked up by name for every row. A nonzero IsCustomizeVolume marks a
                // custom cup.
                list.add(new DrinkRecord(cursor.getLong(cursor.getColumnIndex("DrinkTime")),
                        cursor.getFloat(cursor.getColumnIndex("DrinkVolume")),
                        cursor.getFloat(cursor.getColumnIndex("CupVolume")),
                        cursor.getInt(cursor.getColumnIndex("IsCustomizeVolume")) != 0,
                        cursor.getInt(cursor.getColumnIndex("TypeImage"))));
            }
        } finally {
            // The cursor is closed even when a read throws. It stays null if rawQuery itself
            // throws, hence the check.
            if (cursor != null) {
                cursor.close();
            }
        }
        (handler != null ? handler : (Handler) helper.host).post(() -> listener.onResult(list));
    }
}
