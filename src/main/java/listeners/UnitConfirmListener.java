package listeners;

import android.app.Dialog;
import android.view.View;

import com.ixvevik.drink.water.hourly.preference.HealthSettings;
import com.ixvevik.drink.water.hourly.toggleswitch.SwitchView;

import app.drink.SettingsFragment;

/**
 * OK of the units dialog: stores both switches and refreshes the labels that show a unit.
 */
public final class UnitConfirmListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final SwitchView weightSwitch;
    public final SwitchView capacitySwitch;
    public final Dialog dialog;

    public UnitConfirmListener(SettingsFragment fragment, SwitchView weightSwitch, SwitchView capacitySwitch, Dialog dialog) {
        this.fragment = fragment;
        this.weightSwitch = weightSwitch;
        this.capacitySwitch = capacitySwitch;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Position 1 is the right side: 100 (lb, fl oz); position 0 is 101 (kg, ml).
        HealthSettings.setUnit(weightSwitch.getPosition() == 1 ? 100 : 101);
        HealthSettings.getPreferences().edit().putInt("PREF_CAPACITY", capacitySwitch.getPosition() == 1 ? 100 : 101).commit();
        fragment.unitText.setText(HealthSettings.getUnitNames());
        fragment.weightText.setText(HealthSettings.formatWeightLabel(HealthSettings.getWeight()));
        fragment.goalText.setText(HealthSettings.formatVolumeLabel(HealthSettings.getDrinkTarget()));
        dialog.dismiss();
    }
}
