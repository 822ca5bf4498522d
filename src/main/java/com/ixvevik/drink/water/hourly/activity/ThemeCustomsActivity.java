package com.ixvevik.drink.water.hourly.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;

import j.BackClickListener;

import java.util.ArrayList;

import app.helpers.PermissionHelper;

import util.ThemePreferences;

import app.ui.BaseActivity;

import app.onboarding.ui.OptionListAdapter;

import adutil.AdHelper;

/**
 * Theme chooser that lists three options in a RecyclerView through OptionListAdapter and shows a
 * bottom banner. onBackPressed reports whether a choice was made, using the static
 * ThemePreferences.selectedPosition.
 */
public class ThemeCustomsActivity extends BaseActivity {
  /**
   * Holds this same activity. It is assigned at the start of onCreate.
   */
  public ThemeCustomsActivity activity;
  /**
   * Raw list filled in a fixed order: position 0 is default, 1 is dark and 2 is light.
   */
  public final ArrayList themeNames = new ArrayList();

  @Override
  public final void attachBaseContext(Context base) {
    super.attachBaseContext(WaterApp.appDelegate.wrapContext(base));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.activity = this;
    // The names are added before the adapter is created, so all three exist when OptionListAdapter
    // is built.
    this.themeNames.add(this.getString(R.string.str_default));
    this.themeNames.add(this.getString(R.string.str_dark));
    this.themeNames.add(this.getString(R.string.str_light));

    setContentView(R.layout.activity_theme);
    PermissionHelper.setupRootView(this.findViewById(R.id.root));
    this.findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this, 4));

    // The theme list reuses the recycler_language view id from its layout.
    RecyclerView recyclerTheme = this.findViewById(R.id.recycler_language);
    // A fixed size lets RecyclerView skip relayout of itself when items change.
    recyclerTheme.setHasFixedSize(true);
    recyclerTheme.setLayoutManager(new LinearLayoutManager(this));
    OptionListAdapter adapter = new OptionListAdapter(this);
    recyclerTheme.setAdapter(adapter);
    this.bannerView = AdHelper.loadBanner(this, this.findViewById(R.id.ln_ads_bottom));
  }

  @Override
  public final void onBackPressed() {
    // RESULT_OK is returned only when ThemePreferences.selectedPosition is not -1; otherwise the caller
    // gets the default RESULT_CANCELED.
    if (ThemePreferences.selectedPosition != -1) {
      // setResult has to come before super.onBackPressed, because the result is fixed when the
      // activity finishes.
      this.setResult(RESULT_OK);
    }
    super.onBackPressed();
  }
}
