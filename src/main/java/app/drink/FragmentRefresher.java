/*
 * Schedules a reload of the history screen. scheduleRefresh posts a TaskRunnable of kind 29 onto
 * the helper's backing Handler, handing it the fragment's own handler and a HistoryLoadCallback of
 * kind 0, both built around the same fragment.
 */
package app.drink;

import android.os.Handler;

import app.drink.listener.RefreshListener;
import app.drink.view.DrinkViewHelper;
import app.task.TaskRunnable;

public final class FragmentRefresher implements RefreshListener {

    public final HistoryFragment secondaryFragment;
    public final HistoryFragment fragment;

    public FragmentRefresher(HistoryFragment fragment) {
        this.secondaryFragment = fragment;
        this.fragment = fragment;
    }

    @Override
    public final void scheduleRefresh() {
        DrinkViewHelper helper = DrinkViewHelper.getInstance();
        HistoryFragment fragment = this.fragment;
        HistoryLoadCallback callback = new HistoryLoadCallback(this.secondaryFragment, fragment, 0);
        Handler handler = fragment.handler;
        ((Handler) helper.backing).post(new TaskRunnable(helper, handler, callback, 29));
    }
}
