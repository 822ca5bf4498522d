package app.shared;

import android.view.View;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import java.util.List;
import java.util.Random;

import app.drink.HomeFragment;
import app.drink.view.ListResultListener;

public final class Dispatcher implements ListResultListener {
    // Selects which role this instance plays; target holds the object that role uses
    public final int kind;
    public Object target;

    /**
     * Does nothing once the fragment has lost its activity or is detached, or when tips are hidden
     * by preference. An empty list shows the start prompt. Otherwise nextInt(7) yields 0 to 6,
     * which picks health_content_1 through health_content_7.
     */
    @Override
    public final void onResult(List list) {
        HomeFragment homeFragment = (HomeFragment) this.target;
        if (homeFragment.activity == null || !homeFragment.isAdded() || HealthSettings.getPreferences().getBoolean("PREF_UNLOCK_HIDE_TIPS_ENABLE", false)) {
            return;
        }

        if (list.size() == 0) {
            ((HomeFragment) this.target).tipText.setText(((HomeFragment) this.target).activity.getString(R.string.start_drink));
        } else {
            int tipIndex = new Random().nextInt(7);
            String tip = tipIndex != 0 ? tipIndex != 1 ? tipIndex != 2 ? tipIndex != 3 ? tipIndex != 4 ? tipIndex != 5 ? tipIndex != 6 ?
                    ((HomeFragment) this.target).activity.getString(R.string.home_some_small) : ((HomeFragment) this.target).activity.getString(R.string.health_content_7) :
                    ((HomeFragment) this.target).activity.getString(R.string.health_content_6) : ((HomeFragment) this.target).activity.getString(R.string.health_content_5) :
                    ((HomeFragment) this.target).activity.getString(R.string.health_content_4) : ((HomeFragment) this.target).activity.getString(R.string.health_content_3) :
                    ((HomeFragment) this.target).activity.getString(R.string.health_content_2) : ((HomeFragment) this.target).activity.getString(R.string.health_content_1);
            ((HomeFragment) this.target).tipText.setText(tip);
        }
        ((HomeFragment) this.target).tipText.setVisibility(View.VISIBLE);
    }

    public Dispatcher(int kind) {
        this.kind = kind;
    }

    public Dispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
