package com.ixvevik.drink.water.hourly.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.alarm.AlarmScheduler;
import app.drink.view.ReminderTime;

import com.google.ads.mediation.e_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.activity.schedule.recycler.SmoothScrollGridLayoutManager;

import app.shared.AlarmListLoader;

import j.BackClickListener;
import app.listener.ClickDispatcher;

import java.util.ArrayList;

import ads.BannerAdView;

import app.helpers.PermissionHelper;

import app.ui.actions.DelayedActionRunnable;

import app.ui.BaseActivity;

import app.onboarding.ui.ScheduleAdapter;
import app.onboarding.ui.ScheduleCallback;

import adutil.AdHelper;

import androidx.core.content.ContextCompat;

import app.util.BackgroundTaskDispatcher;

/**
 * Lists reminder schedules in a RecyclerView and loads them by posting AlarmListLoader to
 * AlarmScheduler's handler. The schedules list, selectedPosition and the two colors are public
 * state. ScheduleCallback and ScheduleAdapter both receive this activity, so they can reach that
 * state. On back, a short list triggers a scheduler action before the activity finishes.
 */
public class ScheduleActivity extends BaseActivity {
  public static final int DEFAULT_CODE = 0;

  public int backgroundColor;
  public int expandedColor;
  public RecyclerView recycler;
  public ScheduleAdapter adapter;
  /**
   * Starts at -1, a position that no row can have.
   */
  public int selectedPosition = -1;
  /**
   * The reference is final and never replaced. Its size decides what onBackPressed does.
   */
  public final ArrayList<ReminderTime> schedules = new ArrayList<>();

  @Override
  public final void attachBaseContext(Context base) {
    super.attachBaseContext(WaterApp.appDelegate.wrapContext(base));
  }

  @Override
  public final void onBackPressed() {
    // With one schedule or none, DelayedActionRunnable code 9 is posted to the scheduler's
    // handler. With two or more schedules, the activity just finishes.
    if (schedules != null && schedules.size() <= 1) {
      AlarmScheduler scheduler = AlarmScheduler.getInstance();
      scheduler.handler.post(new DelayedActionRunnable(9, scheduler));
    }

    // finish() is called directly instead of super.onBackPressed().
    finish();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_schedule);
    PermissionHelper.setupRootView(findViewById(R.id.root));
    // The theme attribute resolves to a color resource id. ContextCompat then turns that id into
    // an ARGB int.
    int backgroundRes = BackgroundTaskDispatcher.resolveAttribute(this, R.attr.background_color);
    backgroundColor = ContextCompat.getColor(this, backgroundRes);
    expandedColor = ContextCompat.getColor(this, BackgroundTaskDispatcher.resolveAttribute(this, R.attr.bg_schedule_expand));
    findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this, 2));
    AlarmScheduler scheduler = AlarmScheduler.getInstance();
    ScheduleCallback callback = new ScheduleCallback(this, this);
    Handler handler = scheduler.handler;
    // If the scheduler has no handler, the load is skipped and the list stays empty.
    if (handler != null) {
      handler.post(new AlarmListLoader(scheduler, this, callback));
    }

    recycler = findViewById(R.id.recycler_schedule);
    recycler.setLayoutManager(new SmoothScrollGridLayoutManager(this));
    adapter = new ScheduleAdapter(this);
    // The adapter gets its own ScheduleCallback, separate from the one given to AlarmListLoader.
    adapter.callback = new ScheduleCallback(this, this);
    recycler.setAdapter(adapter);
    FloatingActionButton fab = findViewById(R.id.fab_schedule);
    fab.setOnClickListener(new ClickDispatcher(2, this, this));
    BannerAdView handle = AdHelper.loadBanner(this, findViewById(R.id.ln_ads_bottom));
    bannerView = handle;
    // The e_2 ad listener, with code 2, is attached only when a banner was returned. It receives
    // the FAB.
    if (handle != null) {
      handle.setAdListener(new e_2(2, this, fab));
    }
  }
}
