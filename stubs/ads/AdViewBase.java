// Stand-in for the ads SDK's ad view: no ad loads, so there is nothing to destroy, pause or resume.
package ads;

import android.content.Context;
import android.view.View;

public class AdViewBase extends View {
    public AdViewBase(Context context) {
        super(context);
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
