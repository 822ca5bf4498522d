/*
 * Shows help for reminders that do not arrive. The back button and the go-to-settings button both
 * use FaqClickListener, told apart by kinds 0 and 1, and a banner loads into ln_ads_bottom.
 */
package com.ixvevik.drink.water.hourly.activity;

import android.content.Context;
import android.os.Bundle;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;

import adutil.AdHelper;
import app.helpers.PermissionHelper;
import app.onboarding.ui.FaqClickListener;
import app.ui.BaseActivity;

/**
 * Help for reminders that do not arrive, with a button to this app's system settings.
 */
public class FAQActivity extends BaseActivity {
  @Override
  public final void attachBaseContext(Context base) {
    // WaterApp creates appDelegate in its own attachBaseContext, so the delegate already exists
    // before any screen attaches.
    super.attachBaseContext(WaterApp.appDelegate.wrapContext(base));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_faq);
    PermissionHelper.setupRootView(findViewById(R.id.root));
    findViewById(R.id.btn_back).setOnClickListener(new FaqClickListener(this, 0));
    findViewById(R.id.btn_go_settings).setOnClickListener(new FaqClickListener(this, 1));
    bannerView = AdHelper.loadBanner(this, findViewById(R.id.ln_ads_bottom));
  }
}
