package app.lottie;

import d2.CompositionCache;

public final class CompositionCacheCallback implements CompositionListener {
    public final int type;
    public final String cacheKey;

    public CompositionCacheCallback(String str, int type) {
        this.type = type;
        this.cacheKey = str;
    }

    @Override // app.lottie.CompositionListener
    public final void onResult(Object obj) {
        int type = this.type;
        String str = this.cacheKey;
        switch (type) {
            case 0:
                Throwable th = (Throwable) obj;
                // On failure, nothing is cached; only the pending entry under this key is removed.
                LottieCompositionFactory.taskCache.remove(str);
                return;
            default:
                LottieComposition lottieComposition = (LottieComposition) obj;
                // A null key means the result is not cached, but the pending entry is still
                // removed.
                if (str != null) {
                    CompositionCache.INSTANCE.cache.put(str, lottieComposition);
                }
                LottieCompositionFactory.taskCache.remove(str);
                return;
        }
    }
}
