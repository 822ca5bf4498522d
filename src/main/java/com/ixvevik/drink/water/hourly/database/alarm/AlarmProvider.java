/*
 * Backs the Alarms SQLite table behind a single content URI, opening the database through an
 * AlarmsDbHelper that onCreate builds and call() can rebuild. The four table methods act only when
 * the URI equals alarmUri exactly, and their writes then notify observers of alarmUri. call() also
 * replaces the whole table in one step from a parcelled list of ReminderTime entries, deleting
 * every row and inserting one per entry.
 */
package com.ixvevik.drink.water.hourly.database.alarm;

import app.drink.view.ReminderTime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.AlarmsDbHelper;
import com.ixvevik.drink.water.hourly.WaterApp;

import java.util.List;

public class AlarmProvider extends ContentProvider {
    public static final Uri alarmUri = Uri.parse("content://com.ixvevik.drink.water.hourly.database.alarm");
    public static final String METHOD_UPDATE_ALARMS_DB_HELPER = "METHOD_UPDATE_ALARMS_DB_HELPER";
    public static final String METHOD_REFRESH_ALARMS_TABLE = "METHOD_REFRESH_ALARMS_TABLE";
    public static final String EXTRA_ALARM_LIST = "EXTRA_ALARM_LIST";
    /**
     * Set in onCreate and swapped by METHOD_UPDATE_ALARMS_DB_HELPER; each operation asks it for a
     * database at call time, so the swap affects all later calls.
     */
    public AlarmsDbHelper dbHelper;

    @Override
    public final boolean onCreate() {
        dbHelper = new AlarmsDbHelper(getContext(), 1);
        return true;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Exact equality, so a URI with an appended id or path matches nothing and the call does
        // nothing.
        if (uri.equals(alarmUri)) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.update("Alarms", values, selection, selectionArgs);
            WaterApp.instance.getContentResolver().notifyChange(alarmUri, null);
        }
        // Returns 0 regardless of how many rows changed.
        return 0;
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Cursor c = null;
        if (uri.equals(alarmUri)) {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            c = database.query("Alarms", projection, selection, selectionArgs,
                    null, null, sortOrder);
        }
        // Null for any other URI, so callers must check for it before reading.
        return c;
    }

    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (uri.equals(alarmUri)) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.insert("Alarms", null, values);
            WaterApp.instance.getContentResolver().notifyChange(alarmUri, null);
        }
        return null;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (uri.equals(alarmUri)) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.delete("Alarms", selection, selectionArgs);
            WaterApp.instance.getContentResolver().notifyChange(alarmUri, null);
        }
        return 0;

    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public final Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Bundle result = new Bundle();
        switch (method) {
            case METHOD_UPDATE_ALARMS_DB_HELPER:
                dbHelper = new AlarmsDbHelper(getContext(), 1);
                break;
            case METHOD_REFRESH_ALARMS_TABLE:
                if (extras == null) {
                    return result;
                }
                // The Bundle needs this app's class loader to rebuild the ReminderTime parcelables
                // it carries.
                extras.setClassLoader(getClass().getClassLoader());
                List<ReminderTime> alarms = extras.getParcelableArrayList(EXTRA_ALARM_LIST);
                // An empty or missing list returns before the delete, so it leaves the existing
                // rows untouched rather than clearing the table.
                if (alarms == null || alarms.isEmpty()) {
                    return result;
                }

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.execSQL("delete from Alarms");
                StringBuilder insertString = new StringBuilder();
                // Builds one VALUES tuple per alarm: an enabled 7:30 alarm with bitmask 62
                // followed by a disabled 21:00 one with 127 gives "(1, 7, 30, 62), (0, 21, 0,
                // 127)".
                for (int i = 0; i < alarms.size(); i++) {
                    insertString.append("(");
                    insertString.append(alarms.get(i).enabled ? 1 : 0).append(", ");
                    insertString.append(alarms.get(i).hour).append(", ");
                    insertString.append(alarms.get(i).minute).append(", ");
                    insertString.append(alarms.get(i).repeatDays.bitmask);
                    insertString.append(")");

                    if (i < alarms.size() - 1) {
                        insertString.append(", ");
                    }
                }
                // Column order here must match the tuple order built above: enabled flag, hour,
                // minute, day bitmask.
                db.execSQL("INSERT INTO Alarms (Enable, Hour, Minute, SelectedDaysOfWeek )values "
                        + insertString.toString());

                // Observers are notified once after the whole replacement rather than per row.
                WaterApp.instance.getContentResolver().notifyChange(alarmUri, null);
                break;
            default:
                break;
        }
        return result;
    }
}
