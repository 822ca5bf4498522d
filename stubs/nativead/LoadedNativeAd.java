// Stand-in for the ads SDK's loaded native ad: none ever loads, so destroy has nothing to free.
package nativead;

public class LoadedNativeAd {
    public void destroy() {
    }
}
