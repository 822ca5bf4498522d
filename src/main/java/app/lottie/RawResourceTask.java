/*
 * Callable that loads an animation composition from a raw resource. It caches the result under the
 * key "rawRes_" plus the id, so id 42 becomes "rawRes_42".
 */
package app.lottie;

import android.content.Context;
import android.content.res.Resources;

import java.util.concurrent.Callable;

public final class RawResourceTask implements Callable {
    public final Context context;
    public final int resId;

    public RawResourceTask(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        LottieResult lottieResult;
        Context context = this.context;
        int resId = this.resId;
        try {
            lottieResult = LottieCompositionFactory.fromInputStream(context.getResources().openRawResource(resId), "rawRes_" + resId, true);
        } catch (Resources.NotFoundException e) {
            lottieResult = new LottieResult(e);
        }
        return lottieResult;
    }
}
