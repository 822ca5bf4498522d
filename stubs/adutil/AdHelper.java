// Stand-in for the ads helper: the ads SDK is absent, so ads are off and no ad ever loads.
package adutil;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ads.BannerAdView;

public class AdHelper {
    public static boolean isAdEnabled(Context context) {
        return false;
    }

    public static boolean canShowAds(Context context) {
        return isAdEnabled(context);
    }

    public static int getScreenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    public static BannerAdView loadBanner(Activity activity, android.view.View container) {
        return null;
    }

    public static d.d.b.a.a.f_2 loadBanner(Activity activity, String unitId) {
        return null;
    }

    public static d.d.b.a.a.i loadInterstitial(Activity activity, String unitId) {
        return new d.d.b.a.a.i(activity);
    }

    public static BannerAdView createBanner(Activity activity, String unitId, m3.b_2 listener) {
        return new BannerAdView(activity);
    }

    public static void attachBanner(Activity activity, ViewGroup container, BannerAdView banner) {
        if (container != null && banner != null) {
            container.removeAllViews();
            container.addView(banner);
        }
    }
}
