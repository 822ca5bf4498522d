// Stand-in for the ads SDK's banner view: it never loads an ad.
package ads;

import android.content.Context;

public class BannerAdView extends AdViewBase {
    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdListener(m3.b_2 listener) {
    }
}
