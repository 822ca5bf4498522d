/*
 * Rebuilds HomeFragment's in-memory record list from a delivered result, then redraws the progress
 * and the list in one pass. It reads and writes the fragment's activity, records, recordList,
 * cupType, handler, lastDrinkTime and pendingRecord fields directly.
 */
package app.callback;

import android.app.Activity;

import java.util.List;

import app.drink.HomeFragment;
import app.drink.view.AlarmScheduler;
import app.drink.view.DrinkRecord;
import app.drink.view.ListResultListener;
import app.measurement.DispatchRunnable;

import com.ixvevik.drink.water.hourly.database.CupType;

/**
 * Receives today's records for the Home list: the next-reminder placeholder goes first, then the
 * records; a drink requested before the list was ready is added afterwards.
 */
public final class FragmentHolder implements ListResultListener {
    public final HomeFragment owner;
    public final HomeFragment fragment;

    public FragmentHolder(HomeFragment owner, HomeFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List list) {
        HomeFragment fragment = this.fragment;
        Activity activity = fragment.activity;
        // A result that arrives after the screen is gone, or before the list view exists, is
        // dropped. In that case records stay as they were and pendingRecord is left set.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || fragment.recordList == null) {
            return;
        }
        CupType cup = fragment.cupType;
        fragment.records.clear();
        // Position 0 is always this placeholder, so real drinks start at index 1. Its drinkTime is
        // the provider's next remind time, which is 0 when none is set. The current cup's size
        // fills both the volume and the cup size.
        fragment.records.add(new DrinkRecord(AlarmScheduler.getProviderNextRemindTime(), cup.cupSize, cup.cupSize, cup.isCustom, cup.typeImage));
        // Records are appended in the order delivered. RecordRangeQuery supplies them newest
        // first.
        fragment.records.addAll(list);
        fragment.refreshProgress(false);
        fragment.recordList.getAdapter().notifyDataSetChanged();
        fragment.lastDrinkTime = System.currentTimeMillis();
        if (fragment.pendingRecord) {
            fragment.pendingRecord = false;
            // The flag is cleared before posting so a second delivery does not post again. Posting
            // runs the work after this notify pass.
            fragment.handler.post(new DispatchRunnable(17, this, null));
        }
    }
}
