package com.ixvevik.drink.water.hourly;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.drink.HistoryFragment;
import app.drink.HomeFragment;
import app.drink.SettingsFragment;
import app.drink.TabPagerAdapter;
import app.ui.LazyFragment;
import app.ui.MainActivityTask;
import app.ui.PageChangeListener;
import dialog.ExitDialogFragment;

/**
 * The main screen: the tab pager over the Home, History and Settings pages, and a bottom container.
 */
public class MainActivity extends app.ui.BaseActivity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    // The bottom bar, hidden while the exit sheet shows.
    public ViewGroup adContainer;
    public Dialog promptDialog;
    public boolean skipRequested;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(WaterApp.appDelegate.wrapContext(base));
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // A first run (setup never finished, and not sent here by setup itself) goes to setup.
        if (!getSharedPreferences("water_preference", Context.MODE_PRIVATE).getBoolean("water_initialize_fist", false)
                && getIntent().getStringExtra("FIRST_TIME") == null) {
            startActivity(new Intent(this, com.ixvevik.drink.water.hourly.activity.SetupActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        adContainer = findViewById(R.id.ln_ads_bottom);
        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), 3);
        // After a recreate the pager shows the fragments the manager restored, so the adapter
        // hands out those.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                pagerAdapter.homeFragment = (HomeFragment) fragment;
            } else if (fragment instanceof HistoryFragment) {
                pagerAdapter.historyFragment = (HistoryFragment) fragment;
            } else if (fragment instanceof SettingsFragment) {
                pagerAdapter.settingsFragment = (SettingsFragment) fragment;
            }
        }
        // Page 0 is shown without an onPageSelected call, so it inflates at once.
        ((LazyFragment) pagerAdapter.getItem(0)).shouldInflate = true;
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        tabLayout.setupWithViewPager(viewPager);
        handler.post(new MainActivityTask(this, 1));
        handler.postDelayed(new MainActivityTask(this, 2), 300L);
        consumeDrinkUnlock();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        consumeDrinkUnlock();
    }

    /**
     * The notification's drink action sets the flag before this screen exists. It is cleared and
     * set again once Home has loaded today's list, so Home's preference listener logs the drink.
     */
    public final void consumeDrinkUnlock() {
        if (HealthSettings.getPreferences().getBoolean("PREF_KEY_UNLOCK_DRINK", false)) {
            HealthSettings.setDrinkUnlocked(false);
            handler.postDelayed(new MainActivityTask(this, 3), 500L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A language picked in Settings takes effect when this screen shows again.
        SharedPreferences preferences = getSharedPreferences("water_preference", Context.MODE_PRIVATE);
        if (preferences.getBoolean("water_initialize_language", false)) {
            preferences.edit().putBoolean("water_initialize_language", false).apply();
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        new ExitDialogFragment().show(getSupportFragmentManager(), "exit");
    }
}
