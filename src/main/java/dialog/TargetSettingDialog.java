/*
 * Lets the user pick a daily drink target on a seek bar whose scale depends on
 * HealthSettings.getCapacity: mode 101 uses steps of 50 from 800, and other modes use whole units
 * from 27 to 152. The save and cancel buttons go to DialogClickListener, which reads seekBar,
 * unitMode and useRecommended from this dialog to compute and store the target.
 */
package dialog;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;
import com.warkiz.widget.IndicatorSeekBar;

import app.measurement.DispatchRunnable;

import app.listener.ClickDispatcher;

public final class TargetSettingDialog extends Dialog {

    /**
     * Starts true, so unless other code clears it, saving stores the recommended target instead of
     * the bar position.
     */
    public boolean useRecommended = true;
    public int unitMode;
    public TextView unitView;
    public TextView valueView;
    public IndicatorSeekBar seekBar;

    public TargetSettingDialog(MainActivity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final void onCreate(
            Bundle savedInstanceState
    ) {
        // A window feature must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_target_setting);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        seekBar = (IndicatorSeekBar) findViewById(R.id.gu);
        valueView = (TextView) findViewById(R.id.gw);
        unitView = (TextView) findViewById(R.id.gv);
        unitMode = HealthSettings.getCapacity();
        valueView.setText(String.valueOf(Math.round(HealthSettings.convertVolumeForUnit(HealthSettings.getDrinkTarget()))));
        unitView.setText(HealthSettings.getVolumeUnitLabel());
        if (unitMode == 101) {
            seekBar.setMin(0.0f);
            seekBar.setMax(74.0f);
            // For a target of 2000: (2000 - 800) / 50 = 24; the range 0 to 74 spans 800 to 4500.
            seekBar.setProgress((HealthSettings.getDrinkTarget() - 800f) / 50f);
        } else {
            seekBar.setMin(27.0f);
            seekBar.setMax(152.0f);
            seekBar.setProgress((float) Math.round(HealthSettings.convertVolumeForUnit(HealthSettings.getDrinkTarget())));
        }
        seekBar.setOnSeekChangeListener(new seek.TargetSeekListener(this, this));
        seekBar.post(new DispatchRunnable(20, this, this));
        findViewById(R.id.gt).setOnClickListener(new ClickDispatcher(9, this, this));
        findViewById(R.id.d3).setOnClickListener(new DialogClickListener(this, 0));
        findViewById(R.id.mq).setOnClickListener(new DialogClickListener(this, 1));
    }
}
