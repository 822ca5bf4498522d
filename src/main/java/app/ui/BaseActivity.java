/*
 * Abstract activity base that applies the day or night theme and owns the banner, native and
 * full-screen ad objects. onPause and onResume run the framework step first, then pause or resume
 * the banner. onDestroy releases each ad it holds and nulls its field, ending in
 * destroyFullscreenAd, which is where super.onDestroy is actually called.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.gs1;
import com.google.android.gms.internal.ads.nh;
import com.google.android.gms.internal.ads.qq;
import com.ixvevik.drink.water.hourly.R;

import ads.AdViewBase;
import ads.BannerAdView;
import app.billing.query.BillingProcessor;
import androidx.appcompat.app.AppCompatActivity;
import logging.AdLogger;
import nativead.LoadedNativeAd;
import purchase.DismissListener;
import purchase.PurchaseResultCallback;
import util.ThemePreferences;

public abstract class BaseActivity extends AppCompatActivity implements PurchaseResultCallback {
    public BannerAdView bannerView;
    public LoadedNativeAd nativeAd;
    public NativeAdView nativeAdView;
    public qq ad;
    public gs1 fullscreenAd;
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Uses NightTheme when ThemePreferences reports night mode for this context, and AppTheme
        // otherwise.
        setTheme(ThemePreferences.isNightMode(this) ? R.style.NightTheme : R.style.AppTheme);
    }

    @Override
    public void onDestroy() {
        AdViewBase ad = bannerView;
        if (ad != null) {
            ad.destroy();
            bannerView = null;
        }

        LoadedNativeAd loadedAd = nativeAd;
        if (loadedAd != null) {
            loadedAd.destroy();
            nativeAd = null;
        }

        // The view's field t is called only when it is non-null. A RemoteException from it is
        // logged, and the field is cleared either way.
        NativeAdView nativeAdView = this.nativeAdView;
        if (nativeAdView != null) {
            nativeAdView.removeAllViews();
            nh nativeAd = nativeAdView.t;
            if (nativeAd != null) {
                try {
                    // lets the compiler accept the RemoteException catch
                    if (false) {
                        throw (RemoteException) null;
                    }
                    nativeAd.s();
                } catch (RemoteException e) {
                    AdLogger.logException("Unable to destroy native ad view", e);
                }
            }
            this.nativeAdView = null;
        }

        // Must stay last: it ends by calling super.onDestroy, after all the ad fields above are
        // released.
        destroyFullscreenAd();
    }

    @Override
    public void onPause() {
        pauseBase();
        AdViewBase ad = bannerView;
        if (ad != null) {
            ad.pause();
        }
    }

    @Override
    public void onResume() {
        resumeBase();
        AdViewBase ad = bannerView;
        if (ad != null) {
            ad.resume();
        }
    }

    /**
     * Field e of the gs1 is treated as a BillingProcessor, and its connection is ended only if it
     * reports ready; fullscreenAd is cleared regardless. This method always calls super.onDestroy,
     * even when no full-screen ad is held, so calling it outside onDestroy would run the framework
     * destroy step.
     */
    public final void destroyFullscreenAd() {
        gs1 fullscreenAd = this.fullscreenAd;
        if (fullscreenAd != null) {
            BillingProcessor billingProcessor = (BillingProcessor) fullscreenAd.e;
            if (billingProcessor != null && billingProcessor.isReady()) {
                ((BillingProcessor) fullscreenAd.e).endConnection();
                fullscreenAd.e = null;
            }
            this.fullscreenAd = null;
        }
        super.onDestroy();
    }

    /**
     * Runs only the AppCompatActivity pause, without the banner pause that onPause adds.
     */
    public final void pauseBase() {
        super.onPause();
    }

    public final void resumeBase() {
        super.onResume();
    }

    /**
     * The message is read from this activity while the dialog is built on owner. Nothing is shown
     * once this activity is finishing or destroyed, an outside touch cannot cancel the dialog, and
     * dismissFlag goes to the DismissListener.
     */
    public final void showErrorDialog(BaseActivity owner, int titleRes, int messageRes, boolean dismissFlag) {
        String message = this.getString(messageRes);
        boolean unavailable = this.isFinishing() || this.isDestroyed();
        if (!unavailable) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle(titleRes).setMessage(message).setPositiveButton(R.string.iap_dlg_button_close, null);
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setOnDismissListener(new DismissListener(this, dismissFlag));
            // Any exception from show is swallowed, so the dialog may simply not appear.
            try {
                alertDialog.show();
            } catch (Exception exception) {
            }
        }
    }
}
