package app.sound2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvevik.drink.water.hourly.R;

/**
 * Tab 0 shows bundled sounds and tab 1 shows device sounds. getCount must stay equal to the length
 * of TAB_TITLES.
 */
public final class SoundTabsAdapter extends FragmentPagerAdapter {

    public static final int[] TAB_TITLES = new int[]{R.string.app, R.string.phone};
    public final Context context;

    public SoundTabsAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public final String getPageTitle(int position) {
        return context.getResources()
                .getString(TAB_TITLES[position]);
    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 0)
            return new DefaultSoundFragment();
        if (position == 1)
            return new PickerSoundFragment();
        // Not reached while getCount returns 2.
        return null;
    }

    @Override
    public final int getCount() {
        return 2;
    }
}
