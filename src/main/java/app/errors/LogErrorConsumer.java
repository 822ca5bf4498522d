package app.errors;

import android.util.Log;

import java.util.concurrent.Callable;

import app.drink.view.AlarmScheduler;
import io.reactivex.functions.Consumer;

/**
 * One class for several Rx lambdas: 18 and 20 are Callables that read the next reminder time for
 * the Home list's first row; 19, 21 and 23 are error Consumers that log the Throwable.
 */
public final class LogErrorConsumer implements Callable, Consumer {
    public final int type;

    public LogErrorConsumer(int type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 18:
            case 20:
                return Long.valueOf(AlarmScheduler.getProviderNextRemindTime());
            default:
                return null;
        }
    }

    @Override
    public final void accept(Object error) {
        Log.e("LogErrorConsumer", "error " + this.type, (Throwable) error);
    }
}
