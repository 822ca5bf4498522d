package com.ixvevik.drink.water.hourly.activity;

import d.d.b.a.a.c_2;

/**
 * Leaves the health screen once its exit ad is closed.
 */
public final class ExitAdListener extends c_2 {
  public final HealthActivity activity;

  public ExitAdListener(HealthActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAdClosed() {
    this.activity.superBackPressed();
  }
}
