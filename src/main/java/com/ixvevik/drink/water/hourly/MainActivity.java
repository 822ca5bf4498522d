package com.ixvevik.drink.water.hourly;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The main screen: the tab pager over the Home, History and Settings pages, and a bottom container.
 */
public class MainActivity extends app.ui.BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ViewGroup adContainer;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(WaterApp.contextManager.wrapContext(base));
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        adContainer = findViewById(R.id.ln_ads_bottom);
    }
}
