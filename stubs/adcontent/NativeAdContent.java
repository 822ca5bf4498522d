// Stand-in for the ads SDK's native-ad content: the texts a loaded native ad offers; none ever loads.
package adcontent;

public interface NativeAdContent {
    String getHeadline();

    String getBody();
}
