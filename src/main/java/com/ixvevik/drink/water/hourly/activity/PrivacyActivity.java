/*
 * Shows the privacy policy page in a WebView, with a back button, a consent click target and a
 * bottom banner ad. onCreate wires the views and starts loading the page. The view held as
 * loadingView is handed both to the ErrorFallbackWebViewClient and to the ConsentClickListener.
 * onDestroy takes the WebView apart before the superclass destroys the activity.
 */
package com.ixvevik.drink.water.hourly.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;

import app.helpers.PermissionHelper;

import app.ui.BaseActivity;

import app.onboarding.ui.ButtonClickListener;
import app.onboarding.ui.ConsentClickListener;
import app.onboarding.ui.ErrorFallbackWebViewClient;

import adutil.AdHelper;

public class PrivacyActivity extends BaseActivity {
  public static final int DEFAULT_CODE = 0;
  public static final String POLICY_URL = "https://sites.google.com/view/example-app-privacy";
  public WebView webView;

  @Override
  public final void attachBaseContext(Context base) {
    // The base context goes through WaterApp.appDelegate.wrapContext before it is attached. All
    // five activities in these files do the same.
    super.attachBaseContext(WaterApp.appDelegate.wrapContext(base));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_privacy);
    PermissionHelper.setupRootView(findViewById(R.id.root));
    findViewById(R.id.btn_back).setOnClickListener(new ButtonClickListener(DEFAULT_CODE, this));
    View loadingView = findViewById(R.id.ma);
    webView = findViewById(R.id.tl);
    // A software layer draws the WebView without hardware acceleration.
    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // LOAD_NO_CACHE makes each load of POLICY_URL fetch the page again instead of reusing a cached
    // copy.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.setWebViewClient(new ErrorFallbackWebViewClient(loadingView));
    webView.loadUrl(POLICY_URL);

    findViewById(R.id.m_).setOnClickListener(new ConsentClickListener(this, loadingView, DEFAULT_CODE));

    // The result is stored in the bannerView field inherited from BaseActivity.
    bannerView = AdHelper.loadBanner(this, findViewById(R.id.ln_ads_bottom));
  }

  @Override
  public final void onDestroy() {
    // The guard covers a destroy that happens before onCreate assigned the WebView.
    if (webView != null) {
      try {
        // The WebView is removed from its parent first, because destroy() is meant to be called
        // only on a WebView that is no longer in the view hierarchy.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
          parent.removeView(webView);
        }
        webView.stopLoading();
        // Loading about:blank and then clearing both clients stops any further page callbacks from
        // reaching this activity while it is being torn down.
        webView.loadUrl("about:blank");
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.clearHistory();
        webView.clearCache(true);
      } catch (Exception e) {
        Log.e("PrivacyActivity", "Jordan: onDestroy ", e);
      } finally {
        // The finally block makes destroy() run even if a cleanup step threw. Setting the field to
        // null makes any later pass through onDestroy skip the teardown.
        if (webView != null) {
          webView.destroy();
          webView = null;
        }
      }
    }
    // The superclass is destroyed only after the WebView has been released.
    super.onDestroy();
  }
}
