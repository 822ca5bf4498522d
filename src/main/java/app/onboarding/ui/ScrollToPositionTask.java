package app.onboarding.ui;

import app.listener.ClickDispatcher;
import com.ixvevik.drink.water.hourly.activity.ScheduleActivity;

/**
 * Posted after a time is set. All three types make the same call with selectedPosition, which is read
 * when the task runs, so it sees the row index assigned just before the post.
 */
public final class ScrollToPositionTask implements Runnable {
    public final int type;
    public final TimeSetListener listener;

    public ScrollToPositionTask(TimeSetListener timeSetListener, int type) {
        this.type = type;
        this.listener = timeSetListener;
    }

    @Override
    public final void run() {
        int type = this.type;
        TimeSetListener timeSetListener = this.listener;
        switch (type) {
            case 0:
                ClickDispatcher clickDispatcher = (ClickDispatcher) timeSetListener.target;
                ((ScheduleActivity) clickDispatcher.hostActivity).recycler.smoothScrollToPosition(((ScheduleActivity) clickDispatcher.activity).selectedPosition);
                break;
            case 1:
                ClickDispatcher clickDispatcher2 = (ClickDispatcher) timeSetListener.target;
                ((ScheduleActivity) clickDispatcher2.hostActivity).recycler.smoothScrollToPosition(((ScheduleActivity) clickDispatcher2.activity).selectedPosition);
                break;
            default:
                ClickDispatcher clickDispatcher3 = (ClickDispatcher) timeSetListener.target;
                ((ScheduleActivity) clickDispatcher3.hostActivity).recycler.smoothScrollToPosition(((ScheduleActivity) clickDispatcher3.activity).selectedPosition);
                break;
        }


    }
}
