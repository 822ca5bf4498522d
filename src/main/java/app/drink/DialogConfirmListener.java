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
        // Radio ids map to stored reminder-mode codes. An unmatched id gives 0.
        int mode;
        switch (this.type) {
            case 0:
                SettingsFragment settingsFragment = this.fragment;
                RadioGroup radioGroup = this.radioGroup;
                Dialog dialog = this.dialog;
                switch (radioGroup.getCheckedRadioButtonId()) {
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
                    HealthSettings.getPreferences().edit().putInt("PREF_REMINDER_MODE", mode).commit();
                    AlarmScheduler.postRemindUpdate();
                }
                // The label is refreshed and the dialog closed even when nothing was stored.
                settingsFragment.modeText.setText(HealthSettings.getReminderModeLabel());
                dialog.dismiss();
                return;
            default:
                SettingsFragment settingsFragment2 = this.fragment;
                RadioGroup radioGroup2 = this.radioGroup;
                Dialog dialog2 = this.dialog;
                // With neither button checked the gender is left unchanged.
                int checkedRadioButtonId = radioGroup2.getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.id_female) {
                    HealthSettings.setGender(201);
                    settingsFragment2.genderText.setText(settingsFragment2.getString(R.string.female));
                } else if (checkedRadioButtonId == R.id.id_male) {
                    HealthSettings.setGender(200);
                    settingsFragment2.genderText.setText(settingsFragment2.getString(R.string.male));
                }
                // The target is always reset to the recommended one here, replacing any custom
                // target, even if gender did not change.
                HealthSettings.setDrinkTarget(HealthSettings.getRecommendedTarget());
                settingsFragment2.goalText.setText(HealthSettings.formatVolumeLabel(HealthSettings.getDrinkTarget()));
                dialog2.dismiss();
                return;
        }
    }
}
