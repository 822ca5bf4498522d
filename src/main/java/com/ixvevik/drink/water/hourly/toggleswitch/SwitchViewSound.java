/*
 * The same sliding toggle as SwitchView, inflated from switch_view_sound, that also drives tabs in
 * the hosting SoundActivity. The constructor casts the context to SoundListener, so only a context
 * of that type can host this view; each click and each layout pass casts it to SoundActivity and
 * calls selectTab with the current side. setPosition animates the marker over 200 ms instead of
 * waiting for layout. Position is saved and restored through a Bundle, as in SwitchView.
 */
package com.ixvevik.drink.water.hourly.toggleswitch;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.SoundActivity;

import callback.SoundListener;

public class SwitchViewSound extends FrameLayout implements View.OnClickListener {
    /**
     * 0 means left; onLayout and the text colours treat any other value as right.
     */
    public int position = 0;
    public final Context context;
    public final Button movableButton;
    public final Button buttonLeft;
    public final Button buttonRight;
    public final SoundListener activityListener;
    public SwitchViewSound(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rootView = inflater.inflate(R.layout.switch_view_sound, this, true);


        movableButton = (Button) rootView.findViewById(R.id.movable_button);
        buttonLeft = (Button) rootView.findViewById(R.id.button_left);
        buttonRight = (Button) rootView.findViewById(R.id.button_right);

        buttonLeft.setOnClickListener(SwitchViewSound.this);
        buttonRight.setOnClickListener(SwitchViewSound.this);
        // The constructor throws ClassCastException unless the inflating context implements
        // SoundListener.
        activityListener = (SoundListener) context;

        // Reuses SwitchView's styleable, so both toggles accept the same XML attributes.
        TypedArray themedAttributes = context.obtainStyledAttributes(attrs, R.styleable.SwitchView, 0, 0);
        String text1 = themedAttributes.getString(R.styleable.SwitchView_leftText);
        String text2 = themedAttributes.getString(R.styleable.SwitchView_rightText);
        Drawable mainBackground = themedAttributes.getDrawable(R.styleable.SwitchView_switchBackground);

        Drawable movableBlockBackground = themedAttributes.getDrawable(R.styleable.SwitchView_blockDrawable);
        themedAttributes.recycle();

        if (!TextUtils.isEmpty(text1)) {
            buttonLeft.setText(text1);
        }
        if (!TextUtils.isEmpty(text2)) {
            buttonRight.setText(text2);
        }
        updateTextColors();


        if (mainBackground != null) {
            this.setBackground(mainBackground);
        }
        if (movableBlockBackground != null) {
            movableButton.setBackground(movableBlockBackground);
        }

        setSaveEnabled(true);
    }

    public final void updateTextColors() {
        int colorLeft = position == 0 ? context.getResources().getColor(android.R.color.black) : context.getResources().getColor(android.R.color.white);
        buttonLeft.setTextColor(colorLeft);

        int colorRight = position == 0 ? context.getResources().getColor(android.R.color.white) : context.getResources().getColor(android.R.color.black);
        buttonRight.setTextColor(colorRight);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public final void onClick(View view) {


        ObjectAnimator animatorX;
        // The tab is selected before the marker animation starts, with the new position.
        if (position == 1) {

            position = 0;
            ((SoundActivity) activityListener).selectTab(0);
            animatorX = ObjectAnimator.ofFloat(movableButton, "x", buttonLeft.getX());

        } else {

            position = 1;
            ((SoundActivity) activityListener).selectTab(1);
            animatorX = ObjectAnimator.ofFloat(movableButton, "x", buttonRight.getX());
        }
        animatorX.setDuration(200);
        animatorX.start();

        updateTextColors();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // selectTab runs on every layout pass, not only on change, so the activity gets repeated
        // calls for the same tab.
        int tabPosition = 0;
        if (position == 0) {
            movableButton.setX(buttonLeft.getX());
            tabPosition = 0;

        } else {
            movableButton.setX(buttonRight.getX());
            tabPosition = 1;

        }
        ((SoundActivity) activityListener).selectTab(tabPosition);
        invalidate();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // A missing key reads as 0, so the left tab is selected on the next layout.
            position = bundle.getInt("position");
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", superState);
        bundle.putInt("position", position);
        return bundle;
    }
    /**
     * Unlike SwitchView, this animates the marker right away. It does not call selectTab, which
     * waits for the next layout pass.
     */
    public void setPosition(int position) {
        this.position = position;
        // Only 1 animates to the right button; every other value animates to the left button.
        if (position == 1) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(movableButton, "x", buttonRight.getX());
            animatorX.setDuration(200);
            animatorX.start();
        } else {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(movableButton, "x", buttonLeft.getX());
            animatorX.setDuration(200);
            animatorX.start();
        }
        updateTextColors();
    }
}
