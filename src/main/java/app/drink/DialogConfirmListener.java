/*
 * Handles the confirm button of two settings dialogs, with type choosing which one. Type 0 reads
 * the reminder-mode radio group, and every other type reads the gender radio group. Each branch
 * writes the choice through HealthSettings, refreshes the matching labels on the settings fragment
 * and dismisses the dialog.
 */
package app.drink;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.drink.view.AlarmScheduler;

public final class DialogConfirmListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int type;

    public final RadioGroup radioGroup;

    public final Dialog dialog;

    public DialogConfirmListener(SettingsFragment settingsFragment, RadioGroup radioGroup, Dialog dialog, int type) {
        this.type = type;
        this.fragment = settingsFragment;
        this.radioGroup = radioGroup;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode;
        // In type 0 each reminder radio button maps to a stored mode code. An unchecked group
        // falls to default and gives 0.
        switch (this.type) {
            case 0:
                switch (this.radioGroup.getCheckedRadioButtonId()) {
                    case R.id.auto:
                        mode = 410;
                        break;
                    case R.id.display_only:
                        mode = 303;
                        break;
                    case R.id.sound_only:
                        mode = 304;
                        break;
                    case R.id.sound_vibrate:
                        mode = 301;
                        break;
                    case R.id.turn_off:
                        mode = 300;
                        break;
                    case R.id.vibrate_only:
                        mode = 302;
                        break;
                    default:
                        mode = 0;
                        break;
                }
                // Nothing is stored when no option is checked. A stored mode arms the next reminder,
                // or cancels it when reminders are turned off.
                if (mode != 0) {
                    // commit writes the mode synchronously before the reminder update is posted.
                    HealthSettings.getPreferences().edit().putInt("PREF_REMINDER_MODE", mode).commit();
                    AlarmScheduler.postRemindUpdate();
                }
                // The label is refreshed from stored settings even when nothing new was saved.
                this.fragment.modeText.setText(HealthSettings.getReminderModeLabel());
                this.dialog.dismiss();
                return;
            default:
                int checkedRadioButtonId = this.radioGroup.getCheckedRadioButtonId();
                // Female is stored as 201 and male as 200. If neither is checked, the gender and
                // its label stay as they were.
                if (checkedRadioButtonId == R.id.id_female) {
                    HealthSettings.setGender(201);
                    this.fragment.genderText.setText(this.fragment.getString(R.string.female));
                } else if (checkedRadioButtonId == R.id.id_male) {
                    HealthSettings.setGender(200);
                    this.fragment.genderText.setText(this.fragment.getString(R.string.male));
                }
                // The goal is reset to the recommended target on every confirm, even when the
                // gender did not change, so any custom goal is replaced.
                HealthSettings.setDrinkTarget(HealthSettings.getRecommendedTarget());
                this.fragment.goalText.setText(HealthSettings.formatVolumeLabel(HealthSettings.getDrinkTarget()));
                this.dialog.dismiss();
                return;
        }
    }
}
