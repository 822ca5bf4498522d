// Stand-in for the old ads SDK's interstitial: it never loads, so a() (isLoaded) stays false.
package d.d.b.a.a;

import android.content.Context;

public class i {
    public final i a = this;
    public c_2 listener;

    public i(Context context) {
    }

    public boolean a() {
        return false;
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public void c() {
    }
}
