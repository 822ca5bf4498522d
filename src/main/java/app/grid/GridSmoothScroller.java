/*
 * Drives a RecyclerView smooth scroll towards an adapter position in a GridLayoutManager. While
 * the target view is not laid out, computeScrollVectorForPosition picks a unit direction along the
 * manager's axis and onSeekTargetStep queues 12000-pixel linear runs, tracking what is left of
 * each run in dxTotal and dyTotal. Once the view appears, onTargetFound uses snapDistance to
 * measure how far the view's edge is from the padded box and finishes with a decelerating scroll
 * of that length. onStop clears the totals and lastVector.
 */
package app.grid;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSmoothScroller extends RecyclerView.SmoothScroller {
    public final DecelerateInterpolator decelInterpolator = new DecelerateInterpolator();
    /**
     * Pixels still left in the current seek run, signed by direction; when both totals reach zero
     * a new run is queued.
     */
    public int dxTotal = 0;
    public int dyTotal = 0;
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();
    /**
     * Direction of the latest seek run, set in onSeekTargetStep and read by onTargetFound to
     * choose the horizontal snap side; null before the first run and after onStop.
     */
    public PointF lastVector;
    public final GridLayoutManager layoutManager;
    public final float millisPerPixel;
    public final PointF reusableVector;

    public GridSmoothScroller(Context context, GridLayoutManager layoutManager) {
        // Milliseconds per pixel: at 400 dpi this is 50 / 400 = 0.125 ms, so 1000 px take 125 ms,
        // and denser screens cover more pixels per millisecond.
        this.millisPerPixel = 50.0F / context.getResources().getDisplayMetrics().densityDpi;
        this.reusableVector = new PointF(0.0F, 0.0F);
        this.layoutManager = layoutManager;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        GridLayoutManager manager = this.layoutManager;
        int firstVisible = manager.findFirstCompletelyVisibleItemPosition();
        // Targets before the first fully visible item scroll backwards and all others forwards;
        // when no item is fully visible the library returns -1, so every target gives 1.
        int direction = targetPosition < firstVisible ? -1 : 1;
        int orientation = manager.getOrientation();
        // Every call returns this same PointF. onSeekTargetStep keeps it as lastVector, so a later call
        // overwrites that value.
        PointF vector = this.reusableVector;
        float directionF = (float) direction;
        // Orientation 0 is GridLayoutManager.HORIZONTAL, so the vector lies on the x axis; any
        // other value puts it on y.
        if (orientation == 0) {
            vector.set(directionF, 0.0F);
            return vector;
        }
        vector.set(0.0F, directionF);
        return vector;
    }

    @Override
    protected final void onStart() {
    }

    @Override
    public final void onSeekTargetStep(int dx, int dy, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // With no children there is nothing to measure, so the scroll stops at once.
        if (getChildCount() == 0) {
            stop();
            return;
        }
        int oldDx = this.dxTotal;
        int newDx = oldDx - dx;
        // Subtracts the pixels just scrolled; if the sign flips or the result is zero the run is
        // used up and clamps to zero. Example: 500 left and 800 scrolled gives -300, the product
        // is negative, so 0.
        if (oldDx * newDx <= 0) {
            newDx = 0;
        }
        this.dxTotal = newDx;
        int oldDy = this.dyTotal;
        int newDy = oldDy - dy;
        if (oldDy * newDy <= 0) {
            newDy = 0;
        }
        this.dyTotal = newDy;
        // The target is not laid out yet: keep moving towards it.
        if (newDx == 0 && newDy == 0) {
            PointF vector = this.computeScrollVectorForPosition(getTargetPosition());
            if (vector.x == 0.0F && vector.y == 0.0F) {
                action.jumpTo(getTargetPosition());
                stop();
                return;
            }
            float fx = vector.x;
            float fy = vector.y;
            // Scales the vector to length one; an axis vector such as (0, -1) stays (0, -1).
            float sqrt = (float) Math.sqrt(fy * fy + fx * fx);
            float x = vector.x / sqrt;
            vector.x = x;
            float y = vector.y / sqrt;
            vector.y = y;
            this.lastVector = vector;
            // Queues a 10000-pixel run along the unit vector, so (0, -1) gives dyTotal -10000 and
            // dxTotal 0.
            int targetDx = (int) (x * 10000.0F);
            this.dxTotal = targetDx;
            int targetDy = (int) (y * 10000.0F);
            this.dyTotal = targetDy;
            // Duration is ceil(10000 × millisPerPixel) times 1.2, the same factor applied to the
            // distance: at 400 dpi 1250 ms becomes 1500 ms for 12000 px, at a steady linear speed.
            int duration = (int) ((int) Math.ceil(Math.abs(10000) * this.millisPerPixel) * 1.2F);
            action.update((int) (targetDx * 1.2F), (int) (targetDy * 1.2F), duration, this.linearInterpolator);
        }

    }

    @Override
    public final void onStop() {
        this.dyTotal = 0;
        this.dxTotal = 0;
        this.lastVector = null;
    }

    @Override
    public final void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // Horizontal snap side follows the last seek direction: x > 0 aligns the view's end, x < 0
        // its start, and with no vector it moves only as far as needed to fit.
        int horizontalDirection = 0;
        if (this.lastVector != null) {
            float x = this.lastVector.x;
            if (x != 0.0F) {
                horizontalDirection = x > 0.0F ? 1 : -1;
            }
        }

        RecyclerView.LayoutManager horizontalManager = getLayoutManager();
        int dx;
        if (horizontalManager != null && horizontalManager.canScrollHorizontally()) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Margins widen the decorated bounds and padding narrows the box, so the view settles
            // inside the padding with its margins visible.
            dx = this.snapDistance(horizontalManager.getDecoratedLeft(view) - lp.leftMargin, horizontalManager.getDecoratedRight(view) + lp.rightMargin, horizontalManager.getPaddingLeft(), horizontalManager.getWidth() - horizontalManager.getPaddingRight(), horizontalDirection);
        } else {
            dx = 0;
        }

        RecyclerView.LayoutManager verticalManager = getLayoutManager();
        int dy;
        if (verticalManager != null && verticalManager.canScrollVertically()) {
            RecyclerView.LayoutParams verticalLp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Vertical snapping always passes -1, aligning the view's top edge plus margin with
            // the top padding.
            dy = this.snapDistance(verticalManager.getDecoratedTop(view) - verticalLp.topMargin, verticalManager.getDecoratedBottom(view) + verticalLp.bottomMargin, verticalManager.getPaddingTop(), verticalManager.getHeight() - verticalManager.getPaddingBottom(), -1);
        } else {
            dy = 0;
        }

        int distance = (int) Math.sqrt(dx * dx + dy * dy);
        // Time is ceil(distance × millisPerPixel) divided by 0.3356 and rounded up: at 400 dpi a
        // 300 px snap gives 38 ms, then 114 ms.
        int timeForScrolling = (int) Math.ceil((int) Math.ceil(Math.abs(distance) * this.millisPerPixel) / 0.3356);
        if (timeForScrolling > 0) {
            // The offsets are negated because snapDistance gives how far the view must move, while
            // a scroll moves content the other way; a zero time means no distance, so no update.
            action.update(-dx, -dy, timeForScrolling, this.decelInterpolator);
        }

    }

    /**
     * Returns the signed offset that moves the view into the box: -1 aligns starts, 1 aligns ends,
     * 0 moves only the edge that sticks out (start checked first) and gives 0 if it fits. Example:
     * box 0–1000, view 950–1100, preference 0 gives -100. Other preferences throw.
     */
    public final int snapDistance(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        switch (snapPreference) {
            case -1:
                return boxStart - viewStart;
            case 0:
                int start = boxStart - viewStart;
                if (start > 0) {
                    return start;
                }

                int end = boxEnd - viewEnd;
                if (end < 0) {
                    return end;
                }

                return 0;
            case 1:
                return boxEnd - viewEnd;
            default:
                throw new IllegalArgumentException("snap preference should be one of the constants defined in SmoothScroller, starting with SNAP_");
        }
    }
}
