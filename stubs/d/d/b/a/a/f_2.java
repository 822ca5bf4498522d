// Stand-in for the old ads SDK's banner view: it never loads an ad.
package d.d.b.a.a;

import android.content.Context;

public class f_2 extends g_2 {
    public f_2(Context context) {
        super(context);
    }
}
