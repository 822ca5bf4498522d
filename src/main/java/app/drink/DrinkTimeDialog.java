/*
 * Edits the record at index in fragment.records, keeping the chosen time in timeMillis and the
 * chosen portion in mode. The time row hands the time label and save button to
 * ActionClickListener. Each radio button gets both this checked-change listener and a
 * RadioSelectListener. Save passes control to UpdateRecordClickListener along with the cup size.
 */
package app.drink;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.drink.view.DrinkRecord;
import app.onboarding.ui.ActionClickListener;
import app.util.TimeUtils;

/**
 * Edits one of today's drinks: its time (the row opens a time picker) and its portion of the cup,
 * mode 0 full, 1 a quarter, 2 a half, 3 three quarters. Save stores the edit.
 */
public final class DrinkTimeDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final HomeFragment fragment;
    public final int index;
    public final DrinkRecord record;
    public long timeMillis;
    public int mode;
    public RadioButton[] portionButtons;

    public DrinkTimeDialog(HomeFragment owner, HomeFragment fragment, MainActivity activity, int index) {
        super(activity, R.style.Dialog);
        this.owner = owner;
        this.fragment = fragment;
        this.index = index;
        // The record is read once here, so the dialog keeps working on this object even if the
        // list is rebuilt while it is open.
        this.record = fragment.records.get(index);
        this.timeMillis = this.record.drinkTime;
        // The stored portion picks the first checked button, e.g. 100 of a 200 cup is a half.
        int portion = Math.round(4.0f * this.record.drinkVolume / this.record.cupType.cupSize);
        // Any other rounded value falls to mode 0 (full), for example 4 for a whole cup or 0 for
        // less than an eighth. For instance, 30 of a 200 cup gives 0.6, which rounds to 1, a
        // quarter. A cupSize of 0 makes the ratio infinite or NaN; Math.round turns these into
        // Integer.MAX_VALUE or 0, which also land on mode 0.
        this.mode = portion == 1 ? 1 : portion == 2 ? 2 : portion == 3 ? 3 : 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_drink_time);
        TextView timeText = (TextView) findViewById(R.id.tv_drink_time);
        timeText.setText(TimeUtils.formatTime(this.timeMillis));
        Button save = (Button) findViewById(R.id.btn_save);
        findViewById(R.id.ll_drink_time).setOnClickListener(new ActionClickListener(this, timeText, save, 1));
        RadioButton full = (RadioButton) findViewById(R.id.rb_full);
        RadioButton quarter = (RadioButton) findViewById(R.id.rb_quarter);
        RadioButton half = (RadioButton) findViewById(R.id.rb_half);
        RadioButton threeQuarters = (RadioButton) findViewById(R.id.rb_three_quarters);
        // The array order matches mode: 0 full, 1 quarter, 2 half, 3 three quarters. The parts
        // array below follows the same order.
        this.portionButtons = new RadioButton[]{full, quarter, half, threeQuarters};
        float cupSize = this.record.cupType.cupSize;
        float[] parts = {1.0f, 0.25f, 0.5f, 0.75f};
        for (int i = 0; i < 4; i++) {
            // Each label shows that portion's volume; a 300 cup gives 300, 75, 150 and 225 before
            // formatVolumeLabel formats them.
            this.portionButtons[i].setText(HealthSettings.formatVolumeLabel(cupSize * parts[i]));
            // Each button is checked before its own listener is attached, so setting the initial
            // state does not call onCheckedChanged.
            this.portionButtons[i].setChecked(i == this.mode);
            this.portionButtons[i].setOnCheckedChangeListener(this);
            this.portionButtons[i].setOnClickListener(new RadioSelectListener(full, quarter, half, threeQuarters, i));
        }
        // The save handler gets the size of the record's cup, not the fragment's current cup.
        save.setOnClickListener(new UpdateRecordClickListener(this, cupSize));
        findViewById(R.id.btn_cancel).setOnClickListener(view -> dismiss());
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Uncheck events are ignored, so mode follows only the button that became checked.
        if (!isChecked) {
            return;
        }
        // Buttons are matched by identity; a button outside the array leaves mode unchanged.
        for (int i = 0; i < this.portionButtons.length; i++) {
            if (this.portionButtons[i] == button) {
                this.mode = i;
            }
        }
    }
}
