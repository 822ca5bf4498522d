/*
 * Shows the health screen with a back button, a banner and an exit interstitial, both obtained
 * from AdHelper. Back presses go through the interstitial when AdHelper.canShowAds allows it and
 * its readiness check passes, and otherwise fall through to the default behavior. The banner
 * receives a call in each of onPause, onResume and onDestroy.
 */
package com.ixvevik.drink.water.hourly.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;
import adutil.AdHelper;

import d.d.b.a.a.f_2;
import d.d.b.a.a.g_2;
import d.d.b.a.a.i;

import j.BackClickListener;

public class HealthActivity extends AppCompatActivity {

    public f_2 bannerAd;
    public i exitAd;

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by wrapContext.
        super.attachBaseContext(WaterApp.appDelegate.wrapContext(newBase));
    }

    /**
     * Lets other code run the default back handling directly, skipping the interstitial check in
     * onBackPressed.
     */
    public void superBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Show the exit interstitial when it is ready, otherwise leave right away
        if(exitAd!=null && AdHelper.canShowAds(this) && exitAd.a())
        {
            exitAd.a.c();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));

        bannerAd = AdHelper.loadBanner(this,"");

        exitAd = AdHelper.loadInterstitial(this,getString(R.string.full_back_from_moretip));

        // The listener is given this activity, so it can reach superBackPressed.
        exitAd.a(new ExitAdListener(this));

    }

    @Override
    public void onDestroy() {
        g_2 banner = this.bannerAd;
        if (banner != null) {
            // The banner is handled before super.onDestroy tears the activity down.
            banner.a();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        g_2 banner = this.bannerAd;
        if (banner != null) {
            banner.b();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        g_2 banner = this.bannerAd;
        if (banner != null) {
            banner.c();
        }
    }
}
