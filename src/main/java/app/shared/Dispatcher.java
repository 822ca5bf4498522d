package app.shared;

import android.view.View;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import java.util.List;
import java.util.Random;

import app.drink.HomeFragment;
import app.drink.view.ListResultListener;

public final class Dispatcher implements ListResultListener {
    // Selects which role this instance plays; loadedUrls holds the matching target
    public final int kind;
    public Object loadedUrls;

    /**
     * Does nothing once the fragment has lost its activity or is detached, or when tips are hidden
     * by preference. An empty list shows the start prompt. Otherwise nextInt(7) yields 0 to 6,
     * which picks health_content_1 through health_content_7.
     */
    @Override
    public final void onResult(List list) {
        HomeFragment homeFragment = (HomeFragment) this.loadedUrls;
        if (homeFragment.activity == null || !homeFragment.isAdded() || HealthSettings.getPreferences().getBoolean("PREF_UNLOCK_HIDE_TIPS_ENABLE", false)) {
            return;
        }

        if (list.size() == 0) {
            ((HomeFragment) this.loadedUrls).tipText.setText(((HomeFragment) this.loadedUrls).activity.getString(R.string.start_drink));
        } else {
            int nextInt = new Random().nextInt(7);
            String string = nextInt != 0 ? nextInt != 1 ? nextInt != 2 ? nextInt != 3 ? nextInt != 4 ? nextInt != 5 ? nextInt != 6 ?
                    ((HomeFragment) this.loadedUrls).activity.getString(R.string.home_some_small) : ((HomeFragment) this.loadedUrls).activity.getString(R.string.health_content_7) :
                    ((HomeFragment) this.loadedUrls).activity.getString(R.string.health_content_6) : ((HomeFragment) this.loadedUrls).activity.getString(R.string.health_content_5) :
                    ((HomeFragment) this.loadedUrls).activity.getString(R.string.health_content_4) : ((HomeFragment) this.loadedUrls).activity.getString(R.string.health_content_3) :
                    ((HomeFragment) this.loadedUrls).activity.getString(R.string.health_content_2) : ((HomeFragment) this.loadedUrls).activity.getString(R.string.health_content_1);
            ((HomeFragment) this.loadedUrls).tipText.setText(string);
        }
        ((HomeFragment) this.loadedUrls).tipText.setVisibility(View.VISIBLE);
    }

    public Dispatcher(int kind) {
        this.kind = kind;
    }

    public Dispatcher(int kind, Object loadedUrls) {
        this.kind = kind;
        this.loadedUrls = loadedUrls;
    }
}
