/*
 * Draws a half-circle progress gauge: a track arc over the upper half of a square whose side is
 * the view width, then a gradient-shaded arc covering the progress fraction of that track.
 * onSizeChanged sets the arc bounds and rebuilds the gradient around the centre before a sized
 * draw. setProgress stores a capped value and invalidates, so onDraw repaints with the one shared
 * paint, switching its shader between the two arcs.
 */
package com.ixvevik.drink.water.hourly.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevik.drink.water.hourly.R;

import androidx.core.content.ContextCompat;

import app.util.BackgroundTaskDispatcher;

public class DrinkProgress extends View {
    public static final int trackColor = BackgroundTaskDispatcher.getColor(R.color.fp);
    public static final int strokeWidth = BackgroundTaskDispatcher.dpToPx(4);
    public final RectF arcBounds = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int startColor;
    public final int endColor;
    public SweepGradient gradient;
    public float progress;
    public ValueAnimator animator;

    static {
        BackgroundTaskDispatcher.getColor(R.color.fq);
    }

    public DrinkProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(trackColor);
        int highlightRes = BackgroundTaskDispatcher.resolveAttribute(context, R.attr.color_highlight);
        this.startColor = ContextCompat.getColor(context, highlightRes);
        this.endColor = ContextCompat.getColor(context, BackgroundTaskDispatcher.resolveAttribute(context, R.attr.color_highlight));
        // This first gradient is centred at the origin and is replaced in onSizeChanged once the
        // real size is known.
        gradient = new SweepGradient(0.0F, 0.0F, this.endColor, this.startColor);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final Paint paint = this.paint;
        // Clearing the shader first makes the full track draw in plain trackColor.
        paint.setShader(null);
        final RectF rectF = this.arcBounds;
        // The arc starts at 180 degrees, the left point, and sweeps 180 degrees clockwise over the
        // top to the right point, which gives the upper half-circle.
        canvas.drawArc(rectF, 180.0F, 180.0F, false, paint);
        paint.setShader(this.gradient);
        // The filled arc sweeps progress times 180 degrees, so 0.5 ends at the top and 1 covers
        // the whole track.
        canvas.drawArc(rectF, 180.0F, this.progress * 180.0F, false, paint);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The bounds are a square of side width, inset by half the stroke so the stroke stays
        // inside the view, and height is not used; width 200 with an 8 px stroke gives 4 to 196.
        this.arcBounds.set((float) (strokeWidth / 2), (float) (strokeWidth / 2), (float) (width - (strokeWidth / 2)), (float) (width - (strokeWidth / 2)));
        float center = (float) (width / 2);
        this.gradient = new SweepGradient(center, center, this.endColor, this.startColor);
        Matrix matrix = new Matrix();
        // Rotating the gradient 90 degrees about the centre moves its seam from the right point to
        // the bottom, away from the drawn upper half.
        matrix.setRotate(90.0F, center, center);
        gradient.setLocalMatrix(matrix);
        invalidate();
    }

    public void setProgress(float progress) {
        // Values above 1 are capped at 1, and lower values are stored as given.
        this.progress = progress > 1.0F ? 1.0F : progress;
        invalidate();
    }
}
