package app.interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * The ease in-out curve of the setup and guide animations.
 */
public final class EaseInterpolator extends FastOutSlowInInterpolator {
}
