/*
 * Toggles a switch on click and saves its new state under one of three preference keys. Type 0
 * uses the alert-reminder key, type 1 the hide-tips key, and any other type the further-reminder
 * key.
 */
package app.drink;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.ixvevik.drink.water.hourly.preference.HealthSettings;

public final class SwitchToggleListener implements View.OnClickListener {
    public final SwitchCompat switchCompat;
    public final int type;

    public SwitchToggleListener(SwitchCompat switchCompat, int type) {
        this.type = type;
        this.switchCompat = switchCompat;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The value stored is the negation of the current checked state, read before the
                // flip. A switch that is off therefore stores true and then becomes checked, so
                // the saved value matches the new state.
                HealthSettings.getPreferences().edit().putBoolean("PREF_UNLOCK_ALERT_REMINDER_ENABLE", !this.switchCompat.isChecked()).commit();
                this.switchCompat.setChecked(!this.switchCompat.isChecked());
                return;
            case 1:
                HealthSettings.getPreferences().edit().putBoolean("PREF_UNLOCK_HIDE_TIPS_ENABLE", !this.switchCompat.isChecked()).commit();
                this.switchCompat.setChecked(!this.switchCompat.isChecked());
                return;
            default:
                HealthSettings.getPreferences().edit().putBoolean("PREF_FURTHER_REMINDER_ENABLE", !this.switchCompat.isChecked()).commit();
                this.switchCompat.setChecked(!this.switchCompat.isChecked());
                return;
        }
    }
}
