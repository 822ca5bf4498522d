/*
 * Handles a click on a settings dialog button. Index 2 performs a full reset, and every other
 * index only dismisses the dialog. The reset writes a marker flag to the water_preference file and
 * then clears all HealthSettings preferences. It then wipes the database, starts SetupActivity
 * from the settings fragment's MainActivity, and finally dismisses the dialog.
 */
package app.drink;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.activity.SetupActivity;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.drink.view.DrinkViewHelper;
import app.measurement.DatabaseHelper;

public final class ResetDialogClickListener implements View.OnClickListener {
    public final int which;
    public final SettingsFragment settingsFragment;
    public final Dialog dialog;

    public ResetDialogClickListener(SettingsFragment settingsFragment, Dialog dialog, int which) {
        this.which = which;
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SettingsFragment settings;
        switch (this.which) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;

            case 2:
                // commit() writes the marker synchronously, so it is stored before the preferences
                // and the database are cleared.
                WaterApp.instance.getSharedPreferences("water_preference", 0)
                        .edit()
                        .putBoolean("water_initialize_reset", true)
                        .commit();

                HealthSettings.getPreferences()
                        .edit()
                        .clear()
                        .commit();

                ((DatabaseHelper) DrinkViewHelper.getInstance().database).clearAll();

                settings = this.settingsFragment;
                // settings.mainActivity must be non-null here, which requires the fragment to be
                // attached.
                settings.startActivity(new Intent(settings.mainActivity, SetupActivity.class));

                this.dialog.dismiss();
                return;

            case 3:
                this.dialog.dismiss();
                return;

            case 4:
                this.dialog.dismiss();
                return;

            default:
                this.dialog.dismiss();
                return;
        }
    }
}
