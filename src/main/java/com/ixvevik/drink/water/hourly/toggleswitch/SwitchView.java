/*
 * A two-position sliding toggle. It inflates sliding_toggle_switch into itself and reads left and
 * right texts and two backgrounds from the SwitchView styleable. The selected side is kept in
 * position. A click on either button flips position, animates movableButton's x to that button
 * over 200 ms and swaps the text colours. Each layout pass snaps the marker to the current side
 * without animation. Position survives recreation by being saved in a Bundle that wraps the
 * superclass state.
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

public class SwitchView extends FrameLayout implements View.OnClickListener {
    /**
     * 0 means left. onLayout and updateTextColors treat any other value as right, and onClick
     * moves any value other than 1 to 1.
     */
    public int position = 0;
    public final Context context;
    public final Button movableButton;
    public final Button buttonLeft;
    public final Button buttonRight;


    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children become children of this FrameLayout.
        final View rootView = inflater.inflate(R.layout.sliding_toggle_switch, this, true);


        movableButton = (Button) rootView.findViewById(R.id.movable_button);
        buttonLeft = (Button) rootView.findViewById(R.id.button_left);
        buttonRight = (Button) rootView.findViewById(R.id.button_right);

        // Both buttons share one handler that ignores which view was clicked. At position 0,
        // tapping the left button still moves the marker right.
        buttonLeft.setOnClickListener(SwitchView.this);
        buttonRight.setOnClickListener(SwitchView.this);


        // The array is recycled once all values are read.
        TypedArray themedAttributes = context.obtainStyledAttributes(attrs, R.styleable.SwitchView, 0, 0);
        String text1 = themedAttributes.getString(R.styleable.SwitchView_leftText);
        String text2 = themedAttributes.getString(R.styleable.SwitchView_rightText);
        Drawable mainBackground = themedAttributes.getDrawable(R.styleable.SwitchView_switchBackground);
        Drawable movableBlockBackground = themedAttributes.getDrawable(R.styleable.SwitchView_blockDrawable);
        themedAttributes.recycle();

        // A missing or empty attribute keeps the text set in the layout.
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

        // Lets onSaveInstanceState run; the framework saves state only for views that have an id.
        setSaveEnabled(true);
    }

    public final void updateTextColors() {
        // Position 0 gives black on the left and white on the right. Any other value reverses
        // them.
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
        if (position == 1) {

            position = 0;
            // The target x is read from the button at click time, so it reflects the latest
            // layout.
            animatorX = ObjectAnimator.ofFloat(movableButton, "x", buttonLeft.getX());

        } else {

            position = 1;
            animatorX = ObjectAnimator.ofFloat(movableButton, "x", buttonRight.getX());
        }
        animatorX.setDuration(200);
        animatorX.start();

        updateTextColors();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Runs on every layout pass, so a restored or newly set position takes effect here without
        // animation.
        View markerButton = (position == 0) ? buttonLeft : buttonRight;
        movableButton.setX(markerButton.getX());
        invalidate();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // A missing key reads as 0, the left side.
            position = bundle.getInt("position");
            state = bundle.getParcelable("superState");
        }
        // A state that is not a Bundle passes to the superclass unchanged.
        super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onRestoreInstanceState.
        bundle.putParcelable("superState", superState);
        bundle.putInt("position", position);
        return bundle;
    }
    /**
     * Only the text colours change at once. The marker moves on the next layout pass because
     * nothing here requests one.
     */
    public void setPosition(int position) {
        this.position = position;
        updateTextColors();
    }
}
