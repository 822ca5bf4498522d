package app.drink;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

public final class RecordLoadCallback implements tasks.ResultCallback {
    public final HomeFragment fragment;
    public final int position;

    public RecordLoadCallback(HomeFragment homeFragment, int position) {
        this.fragment = homeFragment;
        this.position = position;
    }

    @Override // tasks.ResultCallback
    public final void onResult(Object ret) {
        // The result must be a Long, otherwise the cast throws.
        Long value = (Long) ret;
        HomeFragment homeFragment = this.fragment;
        Activity activity = homeFragment.activity;
        // Drops the result once the activity is gone or there are no records to update.
        if (activity == null || activity.isFinishing() || homeFragment.activity.isDestroyed() || homeFragment.recordsthis.isEmpty()) {
            return;
        }
        RecyclerView recyclerView = homeFragment.recordListdetail;
        if (recyclerView == null || recyclerView.getAdapter() == null || homeFragment.detailData == null) {
            return;
        }
        // Apply the loaded result on the list's thread
        homeFragment.recordListdetail.post(new androidx.activity.c_2(homeFragment, value, this.position, 8));
    }
}
