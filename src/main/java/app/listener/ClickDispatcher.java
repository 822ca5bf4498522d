package app.listener;

import android.app.TimePickerDialog;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import app.onboarding.ui.OptionListAdapter;
import app.onboarding.ui.ThemeViewHolder;
import app.onboarding.ui.TimeSetListener;
import util.ThemePreferences;
import com.ixvevik.drink.water.hourly.activity.ScheduleActivity;

import java.util.Calendar;

import com.ixvevik.drink.water.hourly.preference.HealthSettings;
import dialog.TargetSettingDialog;

/**
 * One click listener for several screens; kind selects the action, owner and arg are what it acts on.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object hostActivity;
    public final Object activity;

    public ClickDispatcher(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.hostActivity = owner;
        this.activity = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                // Add a reminder time: the picker starts at the current time.
                ScheduleActivity scheduleActivity = (ScheduleActivity) this.activity;
                Calendar calendar = Calendar.getInstance();
                String timeFormat = Settings.System.getString(scheduleActivity.getContentResolver(), "time_12_24");
                boolean is24Hour = !TextUtils.isEmpty(timeFormat) && timeFormat.equals("24");
                new TimePickerDialog(scheduleActivity, new TimeSetListener(this, 0), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24Hour).show();
                return;
            }
            case 3: {
                // Theme row: store the picked theme (0 default, 1 dark, 2 light) and mark the theme changed.
                ThemeViewHolder holder = (ThemeViewHolder) this.hostActivity;
                OptionListAdapter adapter = (OptionListAdapter) this.activity;
                int position = holder.getAdapterPosition();
                ThemePreferences.getPreferences(adapter.host).edit().putInt("THEME_KEY_DEFAULT", position).apply();
                ThemePreferences.selectedPosition = position;
                adapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                // History's add-record dialog: close it.
                ((android.app.Dialog) this.activity).dismiss();
                return;
            }
            case 5: {
                // Home's add-record dialog: close it.
                ((android.app.Dialog) this.activity).dismiss();
                return;
            }
            case 9: {
                // Back to the recommended target: the seek bar moves there and its listener shows it.
                TargetSettingDialog targetDialog = (TargetSettingDialog) this.hostActivity;
                float recommended = HealthSettings.getRecommendedTarget();
                targetDialog.seekBar.setProgress(targetDialog.unitMode == 101 ? (recommended - 800f) / 50f
                        : (float) Math.round(HealthSettings.convertVolumeForUnit(recommended)));
                return;
            }
            default:
                return;
        }
    }
}
