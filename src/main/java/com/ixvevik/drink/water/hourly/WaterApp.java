package com.ixvevik.drink.water.hourly;

import android.app.Application;
import android.content.Context;

import app.core.AppDelegate;

/**
 * The application. Its statics are set in attachBaseContext, because content providers are created
 * before onCreate.
 */
public class WaterApp extends Application {
    public static WaterApp instance;
    public static Context appContext;
    public static AppDelegate appDelegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        appContext = this;
        appDelegate = new AppDelegate(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The only rescheduling after a reboot or an update: the process start itself.
        app.drink.view.AlarmScheduler.postRemindUpdate();
    }

    /** Every way out of setup ends here: the first-run flag is set, so later starts open the main screen. */
    public static void onSetupFinished() {
        appContext.getSharedPreferences("water_preference", Context.MODE_PRIVATE).edit().putBoolean("water_initialize_fist", true).commit();
        // The first reminder list: every 90 minutes from wake-up to bed time, then the next alarm.
        app.alarm.AlarmScheduler scheduler = app.alarm.AlarmScheduler.getInstance();
        scheduler.handler.post(new app.ui.actions.DelayedActionRunnable(9, scheduler));
    }
}
