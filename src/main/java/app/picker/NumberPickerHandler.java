/*
 * Handler that drives a NumberPickerView through timed messages. In mode 0, message 1 re-posts
 * itself to x0 every 32 ms while o0 is not finished; once finished it starts a last o0 scroll if
 * P0 is nonzero, computes an index with j, and posts message 2 carrying R and that index to y0 or
 * x0 as m0 decides. Message 2 hands its two arguments and object to NumberPickerView.a. In mode 1
 * each message first goes to Handler's own handling, then message 2 is forwarded the same way and
 * message 3 calls requestLayout.
 */
package app.picker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

public final class NumberPickerHandler extends Handler {

    public final NumberPickerView pickerView;
    // 0 when created with an explicit looper, 1 otherwise
    public final int mode;

    public NumberPickerHandler(NumberPickerView pickerView) {
        super();
        this.mode = 1;
        this.pickerView = pickerView;
    }

    public NumberPickerHandler(NumberPickerView pickerView, Looper looper) {
        super(looper);
        this.mode = 0;
        this.pickerView = pickerView;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (this.mode) {
            case 0: {
                int scrollDis;
                int startDuration;

                switch (msg.what) {
                    case 1:
                        Handler callbackHandler;
                        Message nextMessage;
                        long delayMs;

                        // While o0 is not finished, m(1) is called only when B0 is 0, and the same
                        // obj is sent again after 32 ms.
                        if (!this.pickerView.o0.isFinished()) {
                            if (this.pickerView.B0 == 0) {
                                this.pickerView.m(1);
                            }

                            callbackHandler = this.pickerView.x0;
                            nextMessage = NumberPickerView.g(1, 0, 0, msg.obj);
                            delayMs = 32L;

                        } else {
                            int index;

                            if (this.pickerView.P0 != 0) {
                                if (this.pickerView.B0 == 0) {
                                    this.pickerView.m(1);
                                }

                                // P0 is compared with -K0 / 2: below it the scroll goes on by K0 +
                                // P0, otherwise it moves by P0. Example: K0 = 100, P0 = -70 gives
                                // scrollDis 30 and 90 × 3 = 270 ms; P0 = -20 moves by -20 over 60
                                // × 3 = 180 ms.
                                if (this.pickerView.P0 < -this.pickerView.K0 / 2) {
                                    scrollDis = this.pickerView.K0 + this.pickerView.P0;
                                    startDuration = (int) (scrollDis * 300.0F / this.pickerView.K0);
                                    this.pickerView.o0.startScroll(0, this.pickerView.Q0, 0, scrollDis, startDuration * 3);
                                    // The index is computed by j from where this scroll ends, Q0
                                    // plus the distance moved.
                                    index = this.pickerView.j(this.pickerView.Q0 + this.pickerView.K0 + this.pickerView.P0);
                                } else {
                                    scrollDis = -this.pickerView.P0;
                                    startDuration = (int) (scrollDis * 300.0F / this.pickerView.K0);
                                    this.pickerView.o0.startScroll(0, this.pickerView.Q0, 0, this.pickerView.P0, startDuration * 3);
                                    index = this.pickerView.j(this.pickerView.Q0 + this.pickerView.P0);
                                }

                                this.pickerView.postInvalidate();

                            } else {
                                // With P0 at zero nothing moves, m(0) is called and message 2 goes
                                // out with no delay.
                                this.pickerView.m(0);
                                index = this.pickerView.j(this.pickerView.Q0);
                                startDuration = 0;
                            }

                            nextMessage = NumberPickerView.g(2, this.pickerView.R, index, msg.obj);

                            if (this.pickerView.m0) {
                                callbackHandler = this.pickerView.y0;
                                // Both branches wait twice startDuration; only the target handler
                                // differs.
                                delayMs = (long) (startDuration * 2);
                            } else {
                                callbackHandler = this.pickerView.x0;
                                delayMs = (long) (startDuration * 2);
                            }
                        }

                        callbackHandler.sendMessageDelayed(nextMessage, delayMs);
                        return;
                    case 2:
                        NumberPickerView.a(this.pickerView, msg.arg1, msg.arg2, msg.obj);
                        return;
                    default:
                        return;
                }
            }
            default: {
                // Handler's own handling runs first; messages other than 2 and 3 then do nothing
                // more.
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        NumberPickerView.a(this.pickerView, msg.arg1, msg.arg2, msg.obj);
                        return;
                    case 3:
                        this.pickerView.requestLayout();
                        return;
                }
            }


        }
    }


}
