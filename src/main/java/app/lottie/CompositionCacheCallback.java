/*
 * Listener that ends an in-flight composition load by removing its key from the factory's task
 * cache. Type 0 only removes the key. Every other type first stores the delivered composition in
 * the composition cache when the key is non-null.
 */
package app.lottie;

import d2.CompositionCache;

public final class CompositionCacheCallback implements CompositionListener {
    public final int type;
    public final String cacheKey;

    public CompositionCacheCallback(String cacheKey, int type) {
        this.type = type;
        this.cacheKey = cacheKey;
    }

    @Override // app.lottie.CompositionListener
    public final void onResult(Object result) {
        String cacheKey = this.cacheKey;
        switch (this.type) {
            case 0:
                LottieCompositionFactory.taskCache.remove(cacheKey);
                return;
            default:
                LottieComposition lottieComposition = (LottieComposition) result;
                if (cacheKey != null) {
                    CompositionCache.INSTANCE.cache.put(cacheKey, lottieComposition);
                }
                // Removal happens even when the key is null, so a finished load never stays listed
                // as pending.
                LottieCompositionFactory.taskCache.remove(cacheKey);
                return;
        }
    }
}
