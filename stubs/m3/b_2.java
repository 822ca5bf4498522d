// Stand-in for the ads SDK's ad listener: a() closed, b(error) failed, d() loaded; no ad ever loads.
package m3;

public abstract class b_2 {
    public void a() {
    }

    public void b(k_2 error) {
    }

    public void d() {
    }
}
