/*
 * Builds two parallel lists, names and codes, where index 0 is the default entry with code "" and
 * later entries come from the dispatcher. The adapter shows these lists, selectedIndex marks the
 * current choice, and a posted task scrolls the list after creation.
 */
package com.ixvevik.drink.water.hourly.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;

import java.util.ArrayList;
import java.util.List;

import adutil.AdHelper;
import app.helpers.PermissionHelper;
import app.measurement.DispatchRunnable;
import app.onboarding.ui.OptionListAdapter;
import app.ui.BaseActivity;
import app.util.BackgroundTaskDispatcher;
import j.BackClickListener;

/**
 * The language list: "default" (code "", follow the system) first, then the offered languages.
 * The current choice is highlighted by name and scrolled to (selectedIndex is its row).
 */
public class LanguageActivity extends BaseActivity {
  /**
   * Runs in step with languageCodes, so the same index names the same language.
   */
  public List<String> languageNames;
  public List<String> languageCodes;
  public String selectedLanguage;
  public int selectedIndex;

  @Override
  public final void attachBaseContext(Context base) {
    super.attachBaseContext(WaterApp.appDelegate.wrapContext(base));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_language);
    PermissionHelper.setupRootView(findViewById(R.id.root));
    findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));

    languageNames = new ArrayList<>();
    languageNames.add(getString(R.string.str_default));
    languageNames.addAll(BackgroundTaskDispatcher.getLanguageNames());
    languageCodes = new ArrayList<>();
    languageCodes.add("");
    languageCodes.addAll(BackgroundTaskDispatcher.getLanguageCodes());
    // While the default flag is true or unset, row 0 is chosen whatever language is stored.
    if (((SharedPreferences) WaterApp.appDelegate.target).getBoolean("language_key_default", true)) {
      selectedIndex = 0;
    } else {
      // indexOf gives -1 for a code not in the list, and max turns that into row 0, so an unknown
      // stored code shows as default.
      selectedIndex = Math.max(0, languageCodes.indexOf(WaterApp.appDelegate.getLanguage()));
    }
    // This holds the display name, not the code.
    selectedLanguage = languageNames.get(selectedIndex);

    RecyclerView recyclerLanguage = findViewById(R.id.recycler_language);
    recyclerLanguage.setHasFixedSize(true);
    recyclerLanguage.setLayoutManager(new LinearLayoutManager(this));
    recyclerLanguage.setAdapter(new OptionListAdapter(this));
    // Posted to the view's queue, so it runs after onCreate returns rather than while the list is
    // still being set up.
    recyclerLanguage.post(new DispatchRunnable(14, this, recyclerLanguage));
    bannerView = AdHelper.loadBanner(this, findViewById(R.id.ln_ads_bottom));
  }
}
