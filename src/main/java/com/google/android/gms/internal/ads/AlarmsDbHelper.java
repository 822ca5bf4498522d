package com.google.android.gms.internal.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's alarms database (an app class under an ads name): the Alarms table of AlarmProvider. */
public final class AlarmsDbHelper extends SQLiteOpenHelper {

    public AlarmsDbHelper(Context context, int version) {
        super(context, "alarms.db", null, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Alarms (_id INTEGER PRIMARY KEY AUTOINCREMENT, Enable INTEGER, Hour INTEGER, Minute INTEGER, SelectedDaysOfWeek INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
