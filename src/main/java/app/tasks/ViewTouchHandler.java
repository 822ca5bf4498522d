package app.tasks;

import android.view.MotionEvent;
import android.view.View;

import app.drink.HomeFragment;

/**
 * Touch handler by kind. Kind 2 is the Home drink button: lifting the finger logs one cup and
 * plays the "+amount" text.
 */
public final class ViewTouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public ViewTouchHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 2: {
                HomeFragment fragment = (HomeFragment) this.owner;
                // Taken while a drink is still being recorded, the touch is dropped, as
                // addDefaultRecord does.
                if (event.getAction() == MotionEvent.ACTION_UP && !fragment.isRecording && fragment.recordList != null) {
                    HomeFragment.addDefaultRecord(fragment);
                    fragment.showGoalReached();
                }
                return true;
            }
            default:
                return false;
        }
    }
}
