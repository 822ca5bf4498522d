package seek;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import dialog.TargetSettingDialog;

/**
 * Shows the target the seek bar points at. Once the bar has moved, OK stores the bar's value
 * instead of the recommended target.
 */
public final class TargetSeekListener implements OnSeekChangeListener {
    public final TargetSettingDialog dialog;
    public final TargetSettingDialog host;

    public TargetSeekListener(TargetSettingDialog dialog, TargetSettingDialog host) {
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public final void onSeeking(SeekParams seekParams) {
        host.useRecommended = false;
        // In mode 101 progress counts steps of 50 ml above 800; otherwise it is the shown value.
        dialog.valueView.setText(String.valueOf(dialog.unitMode == 101
                ? Math.round(seekParams.progressFloat * 50f + 800f) : seekParams.progress));
    }

    @Override
    public final void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }
}
