/*
 * Drag callback for a SwipeDismissBehavior: a capture records the pointer and the starting left
 * edge, and movement is held to the row and to one view width around that edge. Opacity changes
 * between two positions derived from behavior.e and f, and release decides between dismissing and
 * returning. originalX, set in onViewCaptured, is the reference for every later clamp, fade and
 * release computation, so a capture must come first. activePointerId stays set until release,
 * which blocks a second capture in the meantime.
 */
package swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.d0_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import compat.AnimationCompat;
import compat.LayoutDirectionCompat;
import compat.ViewCompatState;

import drag.DragCallback;

import java.util.WeakHashMap;

public final class SwipeDismissDragCallback extends DragCallback {
    public int activePointerId = -1;
    public int originalX;
    public final SwipeDismissBehavior behavior;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        super(null);
        this.behavior = behavior;
    }

    @Override
    public int clampHorizontal(View child, int left) {
        int computedMinX;
        int computedMaxX;

        WeakHashMap viewMap = ViewCompatState.viewMap;
        // Layout direction 1 is right-to-left, which mirrors the allowed side.
        boolean isRtl = LayoutDirectionCompat.getLayoutDirection(child) == 1;
        int swipeDirection = behavior.c;
        if (swipeDirection == 0) {
            // Start-to-end swipe
            if (isRtl) {
                computedMinX = originalX - child.getWidth();
                computedMaxX = originalX;
            } else {
                computedMinX = originalX;
                computedMaxX = originalX + child.getWidth();
            }
        } else if (swipeDirection == 1) {
            // End-to-start swipe
            if (isRtl) {
                computedMinX = originalX;
                computedMaxX = originalX + child.getWidth();
            } else {
                computedMinX = originalX - child.getWidth();
                computedMaxX = originalX;
            }
        } else {
            // Any direction
            computedMinX = originalX - child.getWidth();
            computedMaxX = originalX + child.getWidth();
        }
        return Math.min(Math.max(computedMinX, left), computedMaxX);
    }

    @Override
    public int clampVertical(View child, int top) {
        // Returning the current top keeps the view from moving vertically.
        return child.getTop();
    }

    @Override
    public int getHorizontalDragRange(View child) {
        return child.getWidth();
    }

    @Override
    public void onViewCaptured(View child, int pointerId) {
        activePointerId = pointerId;
        originalX = child.getLeft();
        ViewParent parent = child.getParent();
        if (parent != null) {
            // Stops ancestors from intercepting later touch events of this gesture, so the swipe
            // is not taken over mid-drag.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onDragStateChanged(int state) {
        behavior.getClass();
    }

    @Override
    public void onPositionChanged(View child, int left, int top) {
        float startAlphaSwipe =
                originalX + (child.getWidth() * behavior.e);
        float endAlphaSwipe =
                originalX + (child.getWidth() * behavior.f);
        // Example: originalX 0, width 200, e 0.1 and f 0.6 give 20 and 120; left 70 yields alpha 1
        // - 50/100 = 0.5.
        float value = left;
        if (value <= startAlphaSwipe) {
            child.setAlpha(1.0f);
        } else if (value >= endAlphaSwipe) {
            child.setAlpha(0.0f);
        } else {
            float alpha = Math.min(
                    Math.max(0f, 1.0f - ((value - startAlphaSwipe) / (endAlphaSwipe - startAlphaSwipe))),
                    1.0f);
            child.setAlpha(alpha);
        }
    }

    @Override
    public void onViewReleased(View view, float xvel, float yvel) {
        boolean dismissThreshold;
        boolean dismiss;

        // Resetting here lets tryCaptureView accept a new capture.
        activePointerId = -1;
        int childWidth = view.getWidth();
        int targetLeft;
        // Any non-zero horizontal velocity decides by direction alone and ignores distance; with
        // behavior.c 2, every fling dismisses.
        if (xvel != 0.f) {
            WeakHashMap viewMap = ViewCompatState.viewMap;
            boolean isRtl = LayoutDirectionCompat.getLayoutDirection(view) == 1;
            final int dir = behavior.c;
            if (dir == 2) {
                // any direction
                dismissThreshold = true;
            } else if (dir == 0) {
                // start to end
                dismissThreshold = isRtl ? xvel < 0.f : xvel > 0.f;
            } else {
                // end to start
                dismissThreshold =
                        dir == 1
                        && (isRtl ? xvel > 0.f : xvel < 0.f);
            }
        } else {
            // Example: width 300 and behavior.d 0.5 give a threshold of 150, so a drop 160 pixels
            // from originalX dismisses and one at 140 returns.
            final int distance = view.getLeft() - originalX;
            final int thresholdDistance =
                    Math.round(view.getWidth() * behavior.d);
            dismissThreshold = Math.abs(distance) >= thresholdDistance;
        }
        if (dismissThreshold) {
            final int outOfScreenLeft = originalX - childWidth;
            final int outOfScreenRight = originalX + childWidth;
            // The exit side follows where the view is, not the fling direction: a view at or right
            // of originalX leaves to the right.
            final boolean isOutOfScreenLeft = view.getLeft() < originalX;
            targetLeft = isOutOfScreenLeft ? outOfScreenLeft : outOfScreenRight;
            dismiss = true;
        } else {
            targetLeft = originalX;
            dismiss = false;
        }
        // The runnable is posted when this call returns true. With nothing to settle it runs at
        // once, so a view already at its target is still dismissed.
        if (behavior.a.settleCapturedViewAt(targetLeft, view.getTop())) {
            d0_2 settleRunnable = new d0_2(behavior, view, dismiss);
            WeakHashMap viewMap = ViewCompatState.viewMap;
            AnimationCompat.postOnAnimation(view, settleRunnable);
        } else {
            new d0_2(behavior, view, dismiss).run();
        }
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Captures only when no pointer is tracked and behavior.s accepts the child.
        return activePointerId == -1 && behavior.s(child);
    }
}
