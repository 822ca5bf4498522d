package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.drink.HistoryFragment;
import app.drink.HistoryLoadCallback;
import app.drink.view.DrinkViewHelper;
import app.task.TaskRunnable;
import app.util.TimeUtils;

/**
 * Told every minute (TIME_TICK); once the day has changed since the history was opened or last
 * reloaded, it reloads the daily summaries, so today and yesterday move on.
 */
public final class TimeTickReceiver extends BroadcastReceiver {
    public final HistoryFragment activeHost;
    public final HistoryFragment targetHost;

    public TimeTickReceiver(HistoryFragment activeHost, HistoryFragment targetHost) {
        this.activeHost = activeHost;
        this.targetHost = targetHost;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        HistoryFragment fragment = this.targetHost;
        long now = System.currentTimeMillis();
        if (TimeUtils.isSameDay(fragment.openTime, now)) {
            return;
        }
        fragment.openTime = now;
        DrinkViewHelper repository = DrinkViewHelper.getInstance();
        HistoryLoadCallback loadCallback = new HistoryLoadCallback(this.activeHost, fragment, 1);
        ((Handler) repository.backing).post(new TaskRunnable(repository, fragment.handler, loadCallback, 29));
    }
}
