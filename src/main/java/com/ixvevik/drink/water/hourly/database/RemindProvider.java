/*
 * Exposes reminder scheduling to other components through ContentProvider.call() rather than
 * through tables: query, insert, update, delete and getType do nothing and return null or 0.
 * call() dispatches on the method name to the AlarmScheduler singleton, either rescheduling the
 * alarm or returning the next reminder time as a long in the result Bundle.
 */
package com.ixvevik.drink.water.hourly.database;

import app.drink.view.AlarmScheduler;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RemindProvider extends ContentProvider {
    /**
     * URI callers hand to ContentResolver.call to reach call() below.
     */
    public static final Uri remindUri = Uri.parse("content://com.ixvevik.drink.water.hourly.database.remind");
    public static final String METHOD_UPDATE_REMIND_ALARM = "METHOD_UPDATE_REMIND_ALARM";
    public static final String METHOD_GET_NEXT_REMIND_TIME = "METHOD_GET_NEXT_REMIND_TIME";
    public static final String EXTRA_NEXT_REMIND_TIME = "EXTRA_NEXT_REMIND_TIME";
    public static final String METHOD_GET_SHOW_TO_USER_NEXT_REMIND_TIME = "METHOD_GET_SHOW_TO_USER_NEXT_REMIND_TIME";
    public static final String EXTRA_SHOW_TO_USER_NEXT_REMIND_TIME = "EXTRA_SHOW_TO_USER_NEXT_REMIND_TIME";

    public RemindProvider() {

    }

    @Override
    public final boolean onCreate() {
        // Nothing is initialised here; each call() fetches AlarmScheduler.getInstance() when it
        // needs it.
        return true;
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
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
        AlarmScheduler alarmScheduler;
        // A null method name would throw NullPointerException at this String switch.
        switch (method) {
            case METHOD_UPDATE_REMIND_ALARM:
                alarmScheduler = AlarmScheduler.getInstance();
                alarmScheduler.scheduleAlarm();
                break;
            case METHOD_GET_NEXT_REMIND_TIME:
                alarmScheduler = AlarmScheduler.getInstance();
                alarmScheduler.getNextRemindTime();

                alarmScheduler = AlarmScheduler.getInstance();
                long nextTime = alarmScheduler.calculateNextRemindTime();

                result.putLong(EXTRA_NEXT_REMIND_TIME, nextTime);
                break;

            // Returns the same calculation as the case above, only under
            // EXTRA_SHOW_TO_USER_NEXT_REMIND_TIME, so callers must read the key matching the
            // method they called.
            case METHOD_GET_SHOW_TO_USER_NEXT_REMIND_TIME:
                alarmScheduler = AlarmScheduler.getInstance();
                result.putLong(EXTRA_SHOW_TO_USER_NEXT_REMIND_TIME,
                        alarmScheduler.calculateNextRemindTime());
                break;
            default:
                break;
        }
        // A Bundle is returned for every method; unknown names and METHOD_UPDATE_REMIND_ALARM
        // yield it empty, where Bundle.getLong reports 0.
        return result;
    }
}
