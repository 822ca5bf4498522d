// Stand-in for IndicatorSeekBar (com.warkiz.widget, not served): a SeekBar over a float range whose progress keeps its fraction.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
    private float min;
    private float max = 100f;
    private float progressFloat;
    private OnSeekChangeListener seekListener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Drags give only whole numbers here, because they come from the int SeekBar
                    // beneath. The library's bar can report fractional progress when set to
                    // floats.
                    updateProgress(progress, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    seekListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    seekListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setMin(float min) {
        this.min = min;
        if (max < min) {
            setMax(min);
        }
        super.setMin(Math.round(min));
        setProgress(progressFloat);
    }

    public void setMax(float max) {
        this.max = Math.max(min, max);
        super.setMax(Math.round(this.max));
        setProgress(progressFloat);
    }

    public void setProgress(float progress) {
        updateProgress(progress < min ? min : Math.min(progress, max), false);
    }

    public float getProgressFloat() {
        return progressFloat;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        seekListener = listener;
    }

    private void updateProgress(float progress, boolean fromUser) {
        boolean changed = progress != progressFloat;
        progressFloat = progress;
        if (!fromUser) {
            super.setProgress(Math.round(progress));
        }
        if (changed && seekListener != null) {
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            params.progressFloat = progressFloat;
            params.fromUser = fromUser;
            seekListener.onSeeking(params);
        }
    }
}
