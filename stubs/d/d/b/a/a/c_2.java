// Stand-in for the old ads SDK's ad listener: onAdClosed after a shown ad is closed.
package d.d.b.a.a;

public abstract class c_2 {
    public void onAdClosed() {
    }
}
