package app.drink.view;

import android.database.Cursor;
import android.os.Handler;

import app.measurement.DatabaseHelper;
import app.task.TaskCallback;
import app.util.TimeUtils;

/**
 * Counts the drinks recorded from one day start up to another on the helper's worker and hands
 * the drinks per day to the callback on the given handler.
 */
public final class RecordQueryTask implements Runnable {
    public final DrinkViewHelper helper;
    public final long from;
    public final long to;
    public final Handler handler;
    public final TaskCallback callback;

    public RecordQueryTask(DrinkViewHelper helper, long from, long to, Handler handler, TaskCallback callback) {
        this.helper = helper;
        this.from = from;
        this.to = to;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int count = 0;
        Cursor cursor = ((DatabaseHelper) helper.database).rawQuery(
                "select count(*) from DrinkRecords where DrinkTime >= ? and DrinkTime < ?",
                String.valueOf(from), String.valueOf(to));
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        final float perDay = (float) count / TimeUtils.daysBetween(from, to);
        handler.post(() -> callback.onResult(perDay));
    }
}
