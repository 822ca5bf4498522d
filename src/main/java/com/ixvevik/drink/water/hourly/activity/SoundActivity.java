package com.ixvevik.drink.water.hourly.activity;

import android.content.Context;
import android.os.Bundle;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.activity.sound.MyViewPager;
import com.ixvevik.drink.water.hourly.toggleswitch.SwitchViewSound;

import callback.SoundListener;

import j.BackClickListener;

import app.helpers.PermissionHelper;

import app.ui.BaseActivity;

import adutil.AdHelper;

import app.core3.SoundSeekTask;

import app.sound2.SoundTabsAdapter;

/**
 * Sound settings screen built on a MyViewPager of tabs with swiping turned off. Tabs change only
 * through selectTab, the SoundListener callback, or through the restore task. The current tab
 * index is saved under KEY_TAB_SOUND and read back when the activity is recreated. switchView is
 * public so code given this activity can reach it.
 */
public class SoundActivity extends BaseActivity implements SoundListener {

  public MyViewPager viewPager;
  public SwitchViewSound switchView;

  @Override
  public final void attachBaseContext(Context base) {
    super.attachBaseContext(WaterApp.appDelegate.wrapContext(base));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sound);
    PermissionHelper.setupRootView(findViewById(R.id.root));
    findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this, 3));
    switchView = findViewById(R.id.switch_sound);
    SoundTabsAdapter pagerAdapter = new SoundTabsAdapter(this, getSupportFragmentManager());
    viewPager = findViewById(R.id.view_pager);
    viewPager.setAdapter(pagerAdapter);
    // With scrolling disabled, a swipe cannot change the page, so selectTab is the only path for
    // the user.
    viewPager.setEnableScroll(false);
    if (savedInstanceState != null) {
      // A missing key falls back to tab 0. SoundSeekTask is posted to the pager, so it runs after
      // onCreate returns, once the pager is attached.
      int currentItem = savedInstanceState.getInt("KEY_TAB_SOUND", 0);
      viewPager.post(new SoundSeekTask(this, currentItem, 1));
    } else {
      // On a fresh start the switch is set to the pager's current item, which is 0 for a new
      // pager.
      switchView.setPosition(viewPager.getCurrentItem());
    }
    bannerView = AdHelper.loadBanner(this, findViewById(R.id.ln_ads_bottom));
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The null check covers a save that happens before onCreate assigned the pager.
    if (viewPager != null) {
      outState.putInt("KEY_TAB_SOUND", viewPager.getCurrentItem());
    }
  }


  @Override
  public final void selectTab(int position) {
    if (viewPager != null) {
      viewPager.setCurrentItem(position);
    }
  }
}
