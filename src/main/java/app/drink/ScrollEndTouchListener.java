/*
 * Clears the owning HistoryFragment's hasPendingLoad flag once a move gesture reaches the very
 * bottom of its scroll view. It always returns false, so the scroll view still receives and
 * handles the touch.
 */
package app.drink;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollEndTouchListener implements View.OnTouchListener {
    public final HistoryFragment owner;

    public ScrollEndTouchListener(HistoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            HistoryFragment fragment = this.owner;
            View child = fragment.scrollView.getChildAt(0);

            if (child != null && fragment.hasPendingLoad) {
                // The bottom offset is content height minus viewport height; for example, 3000 -
                // 1200 = 1800. Only an exact match of the scroll position counts.
                int bottom = child.getMeasuredHeight() - fragment.scrollView.getHeight();
                if (fragment.scrollView.getScrollY() == bottom) {
                    fragment.hasPendingLoad = false;
                }
            }
        }
        return false;
    }
}
