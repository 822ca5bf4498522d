/*
 * Runs one SQL query on the helper's database, wraps each row in a DailyRecord and posts the
 * finished list back as a single onResult call. The list is built fully on the calling thread
 * before the post, so the listener never sees a partly filled list.
 */
package app.task;

import android.database.Cursor;
import android.os.Handler;

import app.drink.view.DailyRecord;
import app.drink.view.DrinkViewHelper;
import app.drink.view.ListResultListener;
import app.measurement.DatabaseHelper;

import java.util.ArrayList;

/**
 * Kind 29: loads every day's summary (date, volume drunk, target), oldest first, on the helper's
 * worker and hands the list to the listener on the given handler, or on the main thread when it
 * is null.
 */
public final class TaskRunnable implements Runnable {
    public final DrinkViewHelper helper;
    public final Handler handler;
    public final ListResultListener listener;
    public final int kind;

    public TaskRunnable(DrinkViewHelper helper, Handler handler, ListResultListener listener, int kind) {
        this.helper = helper;
        this.handler = handler;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ArrayList<DailyRecord> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The left join keeps a day with no drinks as one row, and ifnull turns its null sum
            // into 0. For example, a day with drinks of 250 and 300 gives 550, and a day with none
            // gives 0.
            cursor = ((DatabaseHelper) helper.database).rawQuery(
                    "select d.Date as Date, d.DrinkTarget as DrinkTarget, ifnull(sum(r.DrinkVolume), 0) as DrinkVolumeSum"
                            + " from DrinkDailySubRecords d left join DrinkRecords r on r.DateId = d.DateId"
                            + " group by d.DateId order by d.Date asc");
            // Rows come back by Date ascending, one for each DateId, so the list is oldest first.
            while (cursor.moveToNext()) {
                list.add(new DailyRecord(cursor.getLong(cursor.getColumnIndex("Date")),
                        cursor.getFloat(cursor.getColumnIndex("DrinkVolumeSum")),
                        cursor.getFloat(cursor.getColumnIndex("DrinkTarget"))));
            }
        } finally {
            // The cursor is null only if rawQuery threw; that exception then leaves run without
            // posting anything.
            if (cursor != null) {
                cursor.close();
            }
        }
        (handler != null ? handler : (Handler) helper.host).post(() -> listener.onResult(list));
    }
}
