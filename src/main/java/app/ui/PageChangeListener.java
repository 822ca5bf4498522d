package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;


    public PageChangeListener(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a page starts the deferred inflation of a LazyFragment.
        Fragment fragment = activity.pagerAdapter.getItem(position);
        if (fragment instanceof LazyFragment) {
            LazyFragment lazyFragment = (LazyFragment) fragment;
            // Set even before the view exists, so onCreateView inflates right away when it later runs.
            lazyFragment.shouldInflate = true;

            // viewStub is null until onCreateView has run. hasInflated keeps an already replaced stub from
            // being inflated again.
            if (lazyFragment.viewStub != null && !lazyFragment.hasInflated) {
                View inflatedView = lazyFragment.viewStub.inflate();
                lazyFragment.inflateContent(inflatedView, lazyFragment.savedState);

                // getView() can be null, and then the progress bar is left as it is.
                View view = lazyFragment.getView();
                lazyFragment.hasInflated = true;

                if (view != null) {
                    View progressBar = view.findViewById(R.id.inflate_progressbar);
                    if (progressBar != null && progressBar.getVisibility() != View.GONE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int pixels) {

    }
}
