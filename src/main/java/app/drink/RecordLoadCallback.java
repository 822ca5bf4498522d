/*
 * Receives a Long result for the home fragment. Once the fragment's activity, record list, adapter
 * and cup type are all still in place, it posts the result to the list through dispatch code 16.
 */
package app.drink;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.measurement.DispatchRunnable;
import io.reactivex.functions.Consumer;

public final class RecordLoadCallback implements Consumer {
    public final HomeFragment fragment;
    public final int kind;

    public RecordLoadCallback(HomeFragment homeFragment, int kind) {
        this.fragment = homeFragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object ret) {
        Long value = (Long) ret;
        HomeFragment homeFragment = this.fragment;
        Activity activity = homeFragment.activity;
        // The result is dropped if the activity is missing, finishing or destroyed, or if there
        // are no records to show it against.
        if (activity == null || activity.isFinishing() || homeFragment.activity.isDestroyed() || homeFragment.records.isEmpty()) {
            return;
        }
        RecyclerView recyclerView = homeFragment.recordList;
        if (recyclerView == null || recyclerView.getAdapter() == null || homeFragment.cupType == null) {
            return;
        }
        // Apply the loaded result on the list's thread
        homeFragment.recordList.post(new DispatchRunnable(16, value, homeFragment));
    }
}
