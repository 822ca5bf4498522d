/*
 * Receives a loaded native ad and, depending on kind, either parks it or shows it in MainActivity.
 * Kind 0 stores it in pendingNativeAd and sets a ready flag. Every other kind stores it in
 * nativeAd, builds a NativeAdView from the 60dp layout when AdHelper allows ads, binds the
 * headline, body, call to action, icon and media, and puts the view into adContainer. When the
 * activity is destroyed or ads are not allowed, the ad is passed to a() and the matching fields
 * are cleared instead.
 */
package app.ui;

import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.tn;
import com.google.android.gms.internal.ads.un;
import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;

import java.util.ArrayList;

import adutil.AdHelper;
import dialog.TextViewFactory;
import logging.AdLogger;
import nativead.NativeAdCallback;

public final class NativeAdLoadedListener implements NativeAdCallback {
    public final int kind;
    public final MainActivity activity;

    public NativeAdLoadedListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(un nativeAd) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Kind 0 checks AdHelper.isAdEnabled, while the other branch first checks the
                // activity's canShowAds.
                if (!AdHelper.isAdEnabled(activity) || activity.isDestroyed()) {
                    activity.pendingNativeAd = null;
                    nativeAd.a();
                    return;
                }
                activity.pendingNativeAd = nativeAd;
                activity.pendingNativeAdReady = true;
                return;

            default:
                if (!activity.canShowAds(activity) || activity.isDestroyed()) {
                    activity.nativeAd = null;
                    activity.nativeAdView = null;
                    nativeAd.a();
                    return;
                }
                // Stored before the view is built, so when AdHelper disables ads, nativeAd still
                // holds the ad while nativeAdView ends up null.
                activity.nativeAd = nativeAd;

                ViewGroup adContainer = activity.adContainer;
                NativeAdView adView = null;

                if (AdHelper.isAdEnabled(activity)) {
                    adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.layout_native_ads_60dp, null);

                    TextSwitcher headlineView = adView.findViewById(R.id.tv_ad_headline);
                    // A TextSwitcher needs its factory before setText, which the binding below
                    // calls.
                    headlineView.setFactory(new TextViewFactory(activity, 1));
                    adView.setHeadlineView(headlineView);

                    adView.setBodyView(adView.findViewById(R.id.tv_ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.tv_ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.iv_avatar));
                    adView.findViewById(R.id.tv_ad_label);

                    // Clearing the container first leaves a single ad view in it.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);

                    ((TextSwitcher) adView.getHeadlineView()).setText(nativeAd.c());
                    ((TextView) adView.getBodyView()).setText(nativeAd.b());
                    TextView callToActionView = (TextView) adView.getCallToActionView();

                    // Stays null if the remote call fails, and the button text is then set to
                    // null.
                    String callToActionText = null;
                    try {
                        // lets the compiler accept the RemoteException catch
                        if (false) {
                            throw (RemoteException) null;
                        }
                        callToActionText = nativeAd.a.v();
                    } catch (RemoteException e) {
                        AdLogger.logException("", e);
                    }
                    callToActionView.setText(callToActionText);

                    MediaView mediaView = adView.findViewById(R.id.ad_media);
                    adView.setMediaView(mediaView);

                    // Fallback order: field c when it is non-null, else the first element of list
                    // b, else the icon container is hidden; in both drawable cases the image comes
                    // from field b of a tn. Example: with c null and b empty,
                    // fl_icon_container_ads_bot is hidden.
                    tn icon = nativeAd.c;
                    if (icon == null) {
                        ArrayList icons = nativeAd.b;
                        if (icons == null || icons.size() <= 0) {
                            View iconContainer = adView.findViewById(R.id.fl_icon_container_ads_bot);
                            if (iconContainer != null) {
                                iconContainer.setVisibility(View.GONE);
                            }
                        } else {
                            ((ImageView) adView.getIconView()).setImageDrawable(((tn) icons.get(0)).b);
                        }
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(icon.b);
                    }

                    // Registered only after every asset view has been set and filled.
                    adView.setNativeAd(nativeAd);
                }

                activity.nativeAdView = adView;
                ViewGroup container2 = activity.adContainer;
                // The container is made visible even when adView stayed null.
                if (container2 != null && container2.getVisibility() != View.VISIBLE) {
                    container2.setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}
