/*
 * Handles three kinds of click, chosen by kind: picking a language row, opening a time picker for
 * a drink entry, and confirming a weight. onClick casts owner, picker and anchor to the types its
 * branch expects, so each kind must be built with matching objects or a ClassCastException
 * follows. Kind 0 saves language settings and closes the language screen, kind 1 shows a
 * TimePickerDialog, and every other kind saves the weight and refreshes the settings fragment.
 */
package app.onboarding.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.activity.LanguageActivity;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.core.AppDelegate;
import app.drink.DrinkTimeDialog;
import app.drink.HomeFragment;
import app.drink.SettingsFragment;
import app.drink.TimePickerDismissListener;
import app.ui.actions.DelayedActionRunnable;

import java.util.Calendar;

public final class ActionClickListener
implements View.OnClickListener { 
    /**
     * Picks the branch in onClick: 0 and 1 are handled explicitly, and any other value takes the
     * weight branch.
     */
    public final int kind;
    public final Object owner;
    public final Object picker;
    /**
     * A View in kind 0, where delayed work is posted on it, and a Dialog in the weight branch,
     * which dismisses it; kind 1 does not use it.
     */
    public final KeyEvent.Callback anchor;

    public ActionClickListener(Object owner, Object picker, KeyEvent.Callback anchor, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.picker = picker;
        this.anchor = anchor;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // commit() writes synchronously, so the flag is stored before the activity
                // finishes below.
                WaterApp.instance.getSharedPreferences("water_preference", Context.MODE_PRIVATE).edit().putBoolean("water_initialize_language", true).commit();
                LanguageViewHolder holder = (LanguageViewHolder)this.owner;
                // The code is looked up by the holder's adapter position, so the activity's code
                // list must line up index for index with the languageNames the adapter shows.
                String languageCode = ((LanguageActivity)holder.adapter.host).languageCodes.get(holder.getAdapterPosition());
                OptionListAdapter adapter = holder.adapter;
                if (TextUtils.isEmpty(languageCode)) {
                    ((SharedPreferences)WaterApp.appDelegate.target).edit().putBoolean("language_key_default", true).commit();
                    AppDelegate delegate = WaterApp.appDelegate;
                    LanguageActivity activity = (LanguageActivity)adapter.host;
                    // No explicit language: follow the system language
                    Configuration configuration = Resources.getSystem().getConfiguration();
                    // Resources.getSystem() reports the device configuration rather than this
                    // app's own locale; API 24 and later read the first entry of the locale list,
                    // older versions the single locale field.
                    String language = (Build.VERSION.SDK_INT >= 24 ? configuration.getLocales().get(0) : configuration.locale).getLanguage();
                    ((SharedPreferences)delegate.target).edit().putString("language_key", language).commit();
                    AppDelegate.withLocale(activity, language);
                } else {
                    ((SharedPreferences)WaterApp.appDelegate.target).edit().putBoolean("language_key_default", false).commit();
                    AppDelegate delegate = WaterApp.appDelegate;
                    LanguageActivity activity = (LanguageActivity)adapter.host;
                    ((SharedPreferences)delegate.target).edit().putString("language_key", languageCode).commit();
                    AppDelegate.withLocale(activity, languageCode);
                }
                ((View)this.anchor).post(new DelayedActionRunnable(6, this));
                ((LanguageActivity)adapter.host).finish();
                return;
            }
            case 1: {
                Calendar calendar = Calendar.getInstance();
                DrinkTimeDialog timeDialog = (DrinkTimeDialog)this.owner;
                calendar.setTimeInMillis(timeDialog.timeMillis);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                HomeFragment fragment = timeDialog.fragment;
                String timeFormat = Settings.System.getString(fragment.activity.getContentResolver(), "time_12_24");
                // A missing or empty system setting, or any value but "24", gives the 12-hour
                // clock.
                boolean is24Hour = !TextUtils.isEmpty((CharSequence)timeFormat) && timeFormat.equals("24");
                TimePickerDialog timePicker = new TimePickerDialog(fragment.activity, new TimeSetListener(this, 1), hour, minute, is24Hour);
                // The picker is shown, and the drink dialog's dismiss listener replaced, only
                // while the host activity is not finishing.
                if (!fragment.activity.isFinishing()) {
                    timePicker.show();
                    timeDialog.setOnDismissListener(new TimePickerDismissListener(timePicker));
                }
                return;
            }
            default: {
                // Picker values are pounds unless the unit is 101; weight is stored in kilograms
                float weight = HealthSettings.getUnit() == 101 ? (float)(((NumberPickerView)this.picker).getValue() + 1) : (float)(((NumberPickerView)this.picker).getValue() + 1) / 2.2046225f;
                HealthSettings.setWeight(weight);
                // Any weight change overwrites the current drink target with the recommended one
                // before both labels are refreshed.
                HealthSettings.setDrinkTarget(HealthSettings.getRecommendedTarget());
                SettingsFragment settingsFragment = (SettingsFragment)this.owner;
                settingsFragment.weightText.setText(HealthSettings.formatWeightLabel(weight));
                settingsFragment.goalText.setText(HealthSettings.formatVolumeLabel(HealthSettings.getDrinkTarget()));
                ((Dialog)this.anchor).dismiss();
                return;
            }
        }
    }
}
