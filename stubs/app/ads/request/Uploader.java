// Stand-in for the ads SDK's ad request, built from the request builder it is given.
package app.ads.request;

public class Uploader {
    public final Object builder;

    public Uploader(Object builder) {
        this.builder = builder;
    }
}
