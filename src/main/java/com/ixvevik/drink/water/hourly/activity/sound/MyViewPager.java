/*
 * Gates ViewPager touch handling on a public flag: with no child pages or with the flag off,
 * touches are neither intercepted nor consumed, so they fall through to the children or the
 * parent.
 */
package com.ixvevik.drink.water.hourly.activity.sound;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned on or off with {@link #setEnableScroll(boolean)}.
 */
public class MyViewPager extends ViewPager{

    /**
     * Starts false, so swiping stays off until setEnableScroll(true) is called.
     */
    public boolean scrollEnabled;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        } else {
            // The && short-circuits, so while disabled the superclass never sees the event and
            // cannot start a drag.
            return scrollEnabled && super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        } else {
            return scrollEnabled && super.onTouchEvent(ev);
        }
    }

    public void setEnableScroll(boolean enable){
        scrollEnabled = enable;
    }
}
