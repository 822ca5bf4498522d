/*
 * Runs one of two jobs chosen by the step field, each casting the shared owner field to the type
 * that job needs. Step 4 loads ads into a MainActivity: a native ad whose layout depends on the
 * screen's aspect ratio, then an exit-app native ad, then an interstitial if ads are enabled and
 * allowed. Any other step asks an IndicatorSeekBar to lay itself out again.
 */
package app.ui.actions;

import android.util.DisplayMetrics;

import app.ads.InterstitialLoader;
import app.ads.callback.CombinedLoadCallback;
import app.ads.request.Uploader;
import app.shared.Dispatcher;
import app.ui.ActivityHolder;
import app.ui.AdsCallbackAdapter;
import app.ui.InterstitialLoadCallback;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.warkiz.widget.IndicatorSeekBar;

// Taken out of DelayedActionRunnable: step 4 (ad loading; nothing in the app creates its
// ActivityHolder owner) and the default branch (IndicatorSeekBar's own relayout, library code).
public final class DelayedActionRunnable implements Runnable {
    public final void run() {
        switch (this.step) {

            case 4: {
                final MainActivity mainActivity=((ActivityHolder)this.owner).activity;
                // Throws NullPointerException before the try when the holder's activity is null,
                // so that case is not swallowed below.
                mainActivity.getClass();
                // Any Exception from these loads is caught and discarded, so a failure in one load
                // skips every load after it.
                try {
                    final DisplayMetrics displayMetrics=new DisplayMetrics();
                    mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // Tall screens get the padded native template
                    if (displayMetrics.heightPixels/ (float)displayMetrics.widthPixels >2.0f) {
                        // For example, 1080x2400 gives a ratio of about 2.22 and takes this
                        // branch, while 1080x1920 gives about 1.78 and takes the else.
                        final int padding=(int)mainActivity.getResources().getDimension(R.dimen._8sdp);
                        mainActivity.nativeAdContainer.setPadding(padding,0,padding,0);
                        mainActivity.loadNativeTemplate(mainActivity.nativeAdContainer,mainActivity.getString(R.string.native_templates_2));
                    }
                    else {
                        mainActivity.loadNativeAd(mainActivity.getString(R.string.native_id));
                    }
                    // Runs whichever native layout was chosen above.
                    mainActivity.loadExitNativeAd(mainActivity.getString(R.string.native_ads_exit_app));
                    if (!mainActivity.adsDisabled && mainActivity.canLoadAds(mainActivity)) {
                        final String unitId=mainActivity.getString(R.string.full_back_quit_openhistory);
                        final InterstitialLoadCallback interstitialLoadCallback=new InterstitialLoadCallback(mainActivity);
                        final AdsCallbackAdapter adsCallbackAdapter=new AdsCallbackAdapter(0,mainActivity);
                        final Dispatcher dispatcher=new Dispatcher(8);
                        InterstitialLoader.load(mainActivity,unitId,new Uploader(dispatcher),new CombinedLoadCallback(interstitialLoadCallback,adsCallbackAdapter));
                    }
                }
                catch (Exception ex2) {
                }
                return;
            }
            // A step other than 4 needs owner to be an IndicatorSeekBar, or the cast throws
            // ClassCastException.
            default: {
                ((IndicatorSeekBar)this.owner).requestLayout();
                return;
            }
        }
    }
}
