package com.ixvevik.drink.water.hourly;

import android.app.Application;
import android.content.Context;

import app.core.AppDelegate;

/**
 * The application. Its statics are set in attachBaseContext, because content providers are created
 * before onCreate. The language manager is one object, read under each name the code uses.
 */
public class WaterApp extends Application {
    public static WaterApp instance;
    public static Context appContext;
    public static AppDelegate appDelegate;
    public static AppDelegate delegate;
    public static AppDelegate localizer;
    public static AppDelegate localeManager;
    public static AppDelegate contextManager;
    public static AppDelegate contextHelper;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        appContext = this;
        appDelegate = new AppDelegate(this);
        delegate = localizer = localeManager = contextManager = contextHelper = appDelegate;
    }
}
