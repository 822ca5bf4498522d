/*
 * Builds the scheduler's handler in one of two ways. Any mode other than 1 gets a plain Handler on
 * the calling thread's looper. Mode 1 gets an asynchronous handler on the main looper, whose
 * messages are not held back by synchronization barriers.
 */
package app.alarm;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.os.HandlerCompat;

import java.lang.reflect.InvocationTargetException;

// Taken out of AlarmScheduler(int): mode 1 (an asynchronous main-looper handler, HandlerCompat's
// code); nothing in the app creates a mode-1 scheduler.
public final class AlarmScheduler {
    public AlarmScheduler(int mode) {
        if (mode != 1) {
            // new Handler() binds to the current thread's looper, so a scheduler of any other mode
            // must be built on a thread that has one, or the constructor throws.
            handler = new Handler();
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        Handler mainHandler;
        // From API 28, HandlerCompat reaches the platform's Handler.createAsync. Below 28, the
        // hidden Handler(Looper, Callback, boolean async) constructor is called by reflection with
        // async set to true.
        if (Build.VERSION.SDK_INT >= 28) {
            mainHandler = HandlerCompat.createAsync(mainLooper);
        } else {
            try {
                mainHandler = (Handler) Handler.class
                        .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                        .newInstance(mainLooper, null, Boolean.TRUE);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                // When reflection cannot reach that constructor, this logs a warning and falls
                // back to an ordinary main-looper handler, whose messages are not asynchronous.
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                mainHandler = new Handler(mainLooper);
            } catch (InvocationTargetException e) {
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
}
