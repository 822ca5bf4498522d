// Stand-in for the ads SDK's loaded native ad: none ever loads, so destroy has nothing to free.
package nativead;

import adcontent.NativeAdContent;

public class LoadedNativeAd implements NativeAdContent {
    public void destroy() {
    }

    @Override
    public String getHeadline() {
        return null;
    }

    @Override
    public String getBody() {
        return null;
    }
}
