/*
 * Holds one parsed animation: its layers, a lookup of layers by id, precompositions, images, fonts
 * and characters, plus frame range, frame rate and bounds. Warnings are both logged and collected
 * in a set, so duplicates are stored once.
 */
package app.lottie;

import android.graphics.Rect;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class LottieComposition {
    public Map precomps;
    public Map images;

    public Map fonts;

    public p.IndexedArray characters;

    public p.LongKeyedArray layerMap;

    public List layers;

    public Rect bounds;

    public float startFrame;

    public float endFrame;

    public float frameRate;

    public final PerformanceTracker performanceTracker = new PerformanceTracker();

    public final HashSet warnings = new HashSet();

    public final void addWarning(String warning) {
        Log.w("LOTTIE", warning);
        this.warnings.add(warning);
    }

    // Duration in milliseconds, truncated to a whole number.
    public final float getDuration() {
        // For example, frames 0 to 60 at rate 30 give 60 / 30 · 1000 = 2000 ms. The cast to long
        // drops any fraction before widening back to float.
        return (long) ((this.endFrame - this.startFrame) / this.frameRate * 1000.0f);
    }

    public final g2.Layer getLayer(long id) {
        // Passes null as the fallback value for an id with no entry.
        return (g2.Layer) this.layerMap.get(id, null);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LottieComposition:\n");
        // Requires a non-null list whose elements are all layers, and appends each one's
        // description indented by a tab.
        for (g2.Layer layer : (List<g2.Layer>) this.layers) {
            builder.append(layer.describe("\t"));
        }
        return builder.toString();
    }
}
