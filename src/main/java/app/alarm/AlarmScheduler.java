package app.alarm;

import android.content.ContentValues;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixvevik.drink.water.hourly.activity.ScheduleActivity;

import app.drink.view.ReminderTime;

import startLayout.HandlerFactory;

import java.lang.reflect.InvocationTargetException;

public final class AlarmScheduler {

	public Handler handler;
    public static volatile AlarmScheduler INSTANCE;

    /** Mode 1 creates an asynchronous handler on the main looper, any other mode a plain handler. */
    public AlarmScheduler(int mode) {
        // Mode 1 builds an asynchronous handler on the main looper, and asynchronous messages are
        // not held by sync barriers.
        if (mode != 1) {
            handler = new Handler();
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        Handler mainHandler;
        if (Build.VERSION.SDK_INT >= 28) {
            mainHandler = HandlerFactory.createAsync(mainLooper);
        } else {
            try {
                // Before API 28 the hidden constructor is reached by reflection. If it is
                // unavailable, a plain main-looper handler is used.
                mainHandler = (Handler) Handler.class
                        .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                        .newInstance(mainLooper, null, Boolean.TRUE);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                mainHandler = new Handler(mainLooper);
            } catch (InvocationTargetException e) {
                // Failures thrown inside the constructor are unwrapped and rethrown rather than
                // falling back.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
        handler = mainHandler;
    }

    public static AlarmScheduler getInstance() {
        if (null == INSTANCE) {
            synchronized (AlarmScheduler.class) {
                if (null == INSTANCE) {
                    // Mode 0 uses new Handler(), which binds to the calling thread's looper. The
                    // first caller therefore needs one, and later tasks run on that thread. The
                    // volatile field keeps the double-checked creation safe to publish.
                    INSTANCE = new AlarmScheduler(0);
                }
            }
        }
        return INSTANCE;
    }

    public final void scheduleAlarm(ScheduleActivity context, ReminderTime alarm) {
        ContentValues values = new ContentValues();
        // Enable is stored as 1 or 0.
        values.put("Enable", alarm.enabled ? 1: 0);
        values.put("Hour", alarm.hour);
        values.put("Minute", alarm.minute);
        values.put("SelectedDaysOfWeek", alarm.repeatDays.value);

    	this.handler.post(new AlarmUpdateTask(context, alarm, values));
    }

	public final synchronized void updateAlarm(ScheduleActivity context, ReminderTime updatedAlarm, ReminderTime currentAlarm) {
        // A null updatedAlarm posts nothing. The values come from updatedAlarm, while the row is
        // located by currentAlarm's hour and minute.
        if (null != updatedAlarm) {
            ContentValues values = new ContentValues();
            values.put("Enable", updatedAlarm.enabled ? 1: 0);
            values.put("Hour", updatedAlarm.hour);
            values.put("Minute", updatedAlarm.minute);
            values.put("SelectedDaysOfWeek", updatedAlarm.repeatDays.value);

	    	this.handler.post(new AlarmUpdateTask(context, values, currentAlarm));
        }
    }
}
