// Stand-in for the old ads SDK's base ad view: a() destroy, b() pause, c() resume; no ad loads.
package d.d.b.a.a;

import android.content.Context;
import android.view.View;

public class g_2 extends View {
    public g_2(Context context) {
        super(context);
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
