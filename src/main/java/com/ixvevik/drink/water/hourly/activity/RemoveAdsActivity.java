/*
 * Offers two ways to remove ads, paying or watching videos, plus a back button. All three click
 * targets share RemoveAdsClickListener and differ only by a code: 0 for back, 1 for pay and 2 for
 * the video option. On creation it also posts a DelayedActionRunnable with code 7.
 */
package com.ixvevik.drink.water.hourly.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;

import app.helpers.PermissionHelper;

import app.ui.actions.DelayedActionRunnable;

import app.ui.BaseActivity;

import app.onboarding.ui.RemoveAdsClickListener;

public class RemoveAdsActivity extends BaseActivity {
  public static final int DEFAULT_CODE = 0;

  @Override
  public final void attachBaseContext(Context base) {
    super.attachBaseContext(WaterApp.appDelegate.wrapContext(base));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_remove_ads);
    PermissionHelper.setupRootView(findViewById(R.id.root));
    // The count 8 fills the format argument of iap_setting_opt_view_video, which becomes the video
    // option's label.
    int numberView = 8;
    TextView tvChoiceViewVideo = findViewById(R.id.bt_choice_view_video);
    tvChoiceViewVideo.setText(String.format(getString(R.string.iap_setting_opt_view_video), numberView));
    // A Handler built in onCreate is bound to the main looper. The posted runnable therefore runs
    // on a later message, after onCreate has returned.
    Handler handler = new Handler();
    handler.post(new DelayedActionRunnable(7, this));
    findViewById(R.id.btn_back).setOnClickListener(new RemoveAdsClickListener(this, DEFAULT_CODE));
    findViewById(R.id.bt_choice_pay).setOnClickListener(new RemoveAdsClickListener(this, 1));
    tvChoiceViewVideo.setOnClickListener(new RemoveAdsClickListener(this, 2));
  }
}
