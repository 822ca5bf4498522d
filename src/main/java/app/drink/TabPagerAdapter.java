/*
 * Supplies the three tab pages, Home, History and Settings. Each fragment is created with a
 * section_number argument on its first request, then kept in a field so that later requests return
 * the same instance. Titles come from TAB_TITLES, and the page count is whatever the caller passes
 * in.
 */
package app.drink;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final FragmentManager fragmentManager;
    /**
     * Set by the caller; positions above 2 have no fragment and no title, so values above 3 lead
     * to failures in getItem and getPageTitle.
     */
    public int tabCount;

    public HistoryFragment historyFragment;
    public SettingsFragment settingsFragment;
    public HomeFragment homeFragment;

    /**
     * Ordered to match the positions in getItem: 0 home, 1 history, 2 settings.
     */
    public static final int[] TAB_TITLES = new int[]{com.ixvevik.drink.water.hourly.R.string.tab_main, com.ixvevik.drink.water.hourly.R.string.tab_history, com.ixvevik.drink.water.hourly.R.string.tab_settings};

    public TabPagerAdapter(Context context, FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.tabCount = tabCount;
    }

    @Override
    public final int getCount() {
        return this.tabCount;
    }

    @Override
    public final String getPageTitle(int position) {
        // A position of 3 or more throws ArrayIndexOutOfBoundsException.
        return this.context.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 0) {
            if (this.homeFragment == null) {
                HomeFragment homeFragment = new HomeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("section_number", 0);
                homeFragment.setArguments(bundle);

                this.homeFragment = homeFragment;
            }
            return this.homeFragment;
        } else if (position == 1) {
            if (this.historyFragment == null) {
                HistoryFragment historyFragment = new HistoryFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("section_number", 1);
                historyFragment.setArguments(bundle);

                this.historyFragment = historyFragment;
            }
            return this.historyFragment;
        } else if (position != 2) {
            return null;
        } else {
            if (this.settingsFragment == null) {
                SettingsFragment settingsFragment = new SettingsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("section_number", 2);
                settingsFragment.setArguments(bundle);

                this.settingsFragment = settingsFragment;
            }
            return this.settingsFragment;
        }
    }
}
