/*
 * Builds the settings screen: inflateContent fills the row labels from HealthSettings and the
 * theme and language preferences, and wires each row to this fragment's onClick or to a
 * SwitchToggleListener. onClick either opens another activity, starts a mail or share chooser, or
 * builds a dialog whose buttons go to separate listener objects that are given this fragment. A
 * picked time comes back through onTimeSet, which saves it, updates its label and posts alarm
 * rescheduling to the AlarmScheduler handler. The goal label follows PREF_DRINK_TARGET through the
 * preference listener, and the last dialog shown is kept in a field so onDestroy can dismiss it.
 */
package app.drink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.activity.FAQActivity;
import com.ixvevik.drink.water.hourly.activity.LanguageActivity;
import com.ixvevik.drink.water.hourly.activity.PrivacyActivity;
import com.ixvevik.drink.water.hourly.activity.ScheduleActivity;
import com.ixvevik.drink.water.hourly.activity.SoundActivity;
import com.ixvevik.drink.water.hourly.activity.ThemeCustomsActivity;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;
import com.ixvevik.drink.water.hourly.toggleswitch.SwitchView;

import app.alarm.AlarmScheduler;
import app.core.AppDelegate;
import app.onboarding.ui.ActionClickListener;
import app.ui.LazyFragment;
import app.ui.actions.DelayedActionRunnable;
import listeners.UnitConfirmListener;
import dialog.TargetSettingDialog;
import util.ThemePreferences;
import app.util.TimeUtils;
import app.util.BackgroundTaskDispatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SettingsFragment extends LazyFragment implements View.OnClickListener, TimePickerDialog.OnTimeSetListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onAttach from the attached context. The cast requires the host to be MainActivity.
     */
    public com.ixvevik.drink.water.hourly.MainActivity mainActivity;
    /**
     * The last dialog this fragment showed, kept so onDestroy can dismiss it.
     */
    public Dialog dialog;
    /**
     * Label views looked up in inflateContent; they stay null until it has run, and goalText is
     * rewritten later by onSharedPreferenceChanged.
     */
    public TextView modeText;
    public TextView unitText;
    public TextView goalText;
    public TextView genderText;
    public TextView weightText;
    /**
     * Rewritten by onTimeSet, which therefore relies on inflateContent having run before any time
     * picker is shown.
     */
    public TextView wakeUpText;
    public TextView bedtimeText;
    /**
     * Written by showTimePicker and read by onTimeSet to choose between the wake-up and sleep
     * time; it tracks a single picker at a time, so a second picker opened before the first
     * returns redirects where the first result is saved.
     */
    public boolean isWakeUpTime;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null field means no dialog was ever opened; a dialog that is already closed is left
        // alone.
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the registration in onResume. Without it the preferences keep calling
        // onSharedPreferenceChanged after this point.
        HealthSettings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so goal updates arrive only between those two calls.
        HealthSettings.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragment_settings;
    }

    @Override
    public final void inflateContent(View view, Bundle bundle) {
        // The code list and getLanguageNames are read by the same index, so the two lists must
        // stay aligned; a language code missing from the list gives -1 and falls back to the
        // default label.
        List<String> languageCodes = BackgroundTaskDispatcher.getLanguageCodes();
        AppDelegate appDelegate = WaterApp.appDelegate;
        String defaultValue = appDelegate.getLocalizedString(this.mainActivity, R.string.str_default);
        int languageIndex = languageCodes.indexOf(WaterApp.appDelegate.getLanguage());
        String languageName = languageIndex < 0 ? defaultValue : BackgroundTaskDispatcher.getLanguageNames().get(languageIndex);
        // The localized default label is shown unless language_key_default is stored as false, in
        // which case the current language's name is shown instead.
        if (! ((SharedPreferences) WaterApp.appDelegate.target).getBoolean("language_key_default", true)) {
            defaultValue = languageName;
        }
        ((TextView) view.findViewById(R.id.text_language)).setText(defaultValue);

        RelativeLayout alert = view.findViewById(R.id.reminder_alert);
        SwitchCompat switchAlert = view.findViewById(R.id.switch_alert);
        // Each switch shows its stored flag with its own default: alert on, hide tips off, further
        // reminder off. A tap anywhere on the row goes to a SwitchToggleListener holding that
        // switch and a distinct int code 0, 1 or 2.
        switchAlert.setChecked(HealthSettings.getPreferences()
                        .getBoolean("PREF_UNLOCK_ALERT_REMINDER_ENABLE", true));
        alert.setOnClickListener(new SwitchToggleListener(switchAlert, 0));

        LinearLayout hideTips = view.findViewById(R.id.hide_tips);
        SwitchCompat switchHide = view.findViewById(R.id.switch_hide);
        switchHide.setChecked(HealthSettings.getPreferences()
                                                        .getBoolean("PREF_UNLOCK_HIDE_TIPS_ENABLE", false));
        hideTips.setOnClickListener(new SwitchToggleListener(switchHide, 1));

        RelativeLayout further = view.findViewById(R.id.reminder_further);
        SwitchCompat switchFurther = view.findViewById(R.id.switch_further);
        switchFurther.setChecked(HealthSettings.getPreferences()
                        .getBoolean("PREF_FURTHER_REMINDER_ENABLE", false));

        further.setOnClickListener(new SwitchToggleListener(switchFurther, 2));

        // All of these rows share onClick, which tells them apart by view id.
        view.findViewById(R.id.reminder_schedule).setOnClickListener(this);
        view.findViewById(R.id.reminder_sound).setOnClickListener(this);
        view.findViewById(R.id.reminder_mode).setOnClickListener(this);
        view.findViewById(R.id.unit).setOnClickListener(this);
        view.findViewById(R.id.intake_goal).setOnClickListener(this);
        view.findViewById(R.id.language).setOnClickListener(this);
        view.findViewById(R.id.gender).setOnClickListener(this);
        view.findViewById(R.id.weight).setOnClickListener(this);
        view.findViewById(R.id.wake_up).setOnClickListener(this);
        view.findViewById(R.id.bedtime).setOnClickListener(this);
        view.findViewById(R.id.why_not_work).setOnClickListener(this);
        view.findViewById(R.id.privacy_policy).setOnClickListener(this);
        view.findViewById(R.id.terms_of_service).setOnClickListener(this);
        view.findViewById(R.id.reset_data).setOnClickListener(this);

        TextView changeTheme = view.findViewById(R.id.change_theme);
        Context context = this.mainActivity;
        // A stored theme of 1 shows the dark label; 2, also used when nothing is stored, shows the
        // light label; any other value shows the default label.
        int theme = ThemePreferences.getPreferences(context).getInt("THEME_KEY_DEFAULT", 2);
        changeTheme.setText(context.getString(theme != 1 ? theme != 2 ? R.string.str_default : R.string.str_light : R.string.str_dark));

        view.findViewById(R.id.view_theme).setOnClickListener(this);
        view.findViewById(R.id.feedback).setOnClickListener(this);
        view.findViewById(R.id.share_app).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.tv_label_remove_ads))
                    .setVisibility(View.GONE);
        modeText = view.findViewById(R.id.text_mode);
        unitText = view.findViewById(R.id.text_unit);
        goalText = view.findViewById(R.id.text_goal);
        genderText = view.findViewById(R.id.text_gender);
        weightText = view.findViewById(R.id.text_weight);

        modeText.setText(HealthSettings.getReminderModeLabel());

        unitText.setText(HealthSettings.getUnitNames());

        goalText.setText(HealthSettings.formatVolumeLabel(HealthSettings.getDrinkTarget()));

        // Only gender 201 shows the female label; 200 and any other value show male.
        final boolean female = HealthSettings.getGender() == 201;
        genderText.setText(WaterApp.appDelegate.getLocalizedString(WaterApp.appContext, female ?
                R.string.female : R.string.male));


        weightText.setText(HealthSettings.formatWeightLabel(HealthSettings.getWeight()));

        wakeUpText = view.findViewById(R.id.text_wake_up);
        bedtimeText = view.findViewById(R.id.text_bedtime);

        // Stored wake-up and sleep times are added to the start of the current day before
        // formatting, the same way onTimeSet renders a freshly picked time.
        wakeUpText.setText(TimeUtils.formatTime(
                TimeUtils.getStartOfDay() + HealthSettings.getWakeUpTime()));
        bedtimeText.setText(TimeUtils.formatTime(
                TimeUtils.getStartOfDay() + HealthSettings.getSleepTime()));
    }

    /**
     * Presets a TimePickerDialog to the stored wake-up or sleep time. It rebuilds today's
     * timestamp and reads the hour and minute back through Calendar, so a stored offset of seven
     * and a half hours opens the picker at 7:30. The 24-hour style follows the system setting, and
     * the result arrives in onTimeSet because this fragment is the listener.
     */
    public final void showTimePicker(boolean isWakeUpTime) {
        this.isWakeUpTime = isWakeUpTime;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(
                TimeUtils.getStartOfDay() + (isWakeUpTime ? HealthSettings.getWakeUpTime()
                        : HealthSettings.getSleepTime()));
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteOfHour = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                this,
                hourOfDay,
                minuteOfHour,
                DateFormat.is24HourFormat(getActivity()));
        // Kept so onDestroy can dismiss the picker.
        dialog = timePickerDialog;
        timePickerDialog.show();
    }

    /**
     * Rows that open an activity or start an intent return from inside the switch, while rows that
     * build a dialog break out so the shared code after it can store and show that dialog. An
     * unknown id returns without action, but only after the view has been disabled and handed to
     * the delayed runnable.
     */
    public void onClick(View view) {
        // Block repeated taps; the view is handed to a delayed runnable.
        view.setEnabled(false);
        new Handler().postDelayed(new DelayedActionRunnable(13, view), 500L);
        Intent intent;
        Dialog dialog;
        switch (view.getId()) {
            case R.id.reminder_mode:
                dialog = BackgroundTaskDispatcher.createDialog(mainActivity);
                dialog.setContentView(R.layout.dialog_mode_setting);
                RadioGroup rgMode = dialog.findViewById(R.id.rg_mode);
                // Stored modes 300 to 304 each check one radio button; any other value checks
                // auto.
                switch (HealthSettings.getReminderMode()) {
                    case 301:
                        rgMode.check(R.id.sound_vibrate);
                        break;
                    case 302:
                        rgMode.check(R.id.vibrate_only);
                        break;
                    case 303:
                        rgMode.check(R.id.display_only);
                        break;
                    case 304:
                        rgMode.check(R.id.sound_only);
                        break;
                    case 300:
                        rgMode.check(R.id.turn_off);
                        break;
                    default:
                        rgMode.check(R.id.auto);
                        break;
                }

                // The radio group is only preset here and nothing is saved in this method; the OK
                // listener is handed the group and the dialog together with code 0.
                dialog.findViewById(R.id.cancel).setOnClickListener(new ResetDialogClickListener(this, dialog, 3));
                dialog.findViewById(R.id.ok).setOnClickListener(new DialogConfirmListener(this, rgMode, dialog, 0));
                break;
            case R.id.reminder_sound:
                intent = new Intent(getActivity(), SoundActivity.class);
               startActivity(intent);
                return;
            case R.id.reminder_schedule:
                intent = new Intent(getActivity(), ScheduleActivity.class);
                startActivity(intent);
                return;
            case R.id.unit:
                dialog = BackgroundTaskDispatcher.createDialog(mainActivity);
                dialog.setContentView(R.layout.dialog_unit_setting);
                SwitchView switchWeightUnit = dialog.findViewById(R.id.switch_weight);
                SwitchView switchCapacity = dialog.findViewById(R.id.switch_capacity);

                // Unit 100 puts the weight switch at position 1 and any other unit at position 0;
                // capacity follows the same rule with its own stored value.
                if (HealthSettings.getUnit() == 100) {
                    switchWeightUnit.setPosition(1);
                } else {
                    switchWeightUnit.setPosition(0);
                }

                if (HealthSettings.getCapacity() == 100) {
                    switchCapacity.setPosition(1);
                } else {
                    switchCapacity.setPosition(0);
                }

                dialog.findViewById(R.id.cancel).setOnClickListener(new ResetDialogClickListener(this, dialog, 4));
                dialog.findViewById(R.id.ok).setOnClickListener(
                        new UnitConfirmListener( this, switchWeightUnit, switchCapacity, dialog));
                break;
            case R.id.intake_goal:
                // No content or listeners are set on this dialog here; it is shown by the shared
                // code after the switch, and the goal label is refreshed whenever
                // PREF_DRINK_TARGET changes.
                dialog = new TargetSettingDialog(mainActivity);
                break;
            case R.id.language:
                intent = new Intent(mainActivity, LanguageActivity.class);
                startActivity(intent);
                return;
            case R.id.gender:
                dialog = BackgroundTaskDispatcher.createDialog(mainActivity);
                dialog.setContentView(R.layout.dialog_gender_seting);
                RadioGroup radio = dialog.findViewById(R.id.group_radio);
                // Gender 200 checks the male button; any other stored value checks female.
                radio.check(HealthSettings.getGender() == 200 ? R.id.id_male : R.id.id_female);
                dialog.findViewById(R.id.cancel).setOnClickListener(new ResetDialogClickListener(this, dialog, 5));
                dialog.findViewById(R.id.ok).setOnClickListener(new DialogConfirmListener(this, radio, dialog, 1));
                break;
            case R.id.weight:
                dialog = BackgroundTaskDispatcher.createDialog(mainActivity);
                dialog.setContentView(R.layout.dialog_weight_setting);
                TextView textUnit = dialog.findViewById(R.id.tv_unit_weight);
                // Unit 101 selects one suffix string and any other unit the other, matching the
                // list choice made below.
                textUnit.setText(getString(HealthSettings.getUnit() == 101 ? R.string.ed : R.string.eg));
                NumberPickerView picker = dialog.findViewById(R.id.na);
                ArrayList<String> kgLabels = new ArrayList<>();

                // The labels run from 1 to 400 and from 1 to 880, while picker indices start at 0,
                // so index i shows the value i + 1.
                for (int index = 1; index <= 400; index++) {
                    kgLabels.add(String.valueOf(index));
                }
                String[] kilogram = kgLabels.toArray(new String[0]);

                ArrayList<String> lbLabels = new ArrayList<>();
                for (int index = 1; index <= 880; index++) {
                    lbLabels.add(String.valueOf(index));
                }
                String[] pound = lbLabels.toArray(new String[0]);

                // The 400-entry list is set up first; the branch below either sets it again or
                // replaces it with the 880-entry list.
                picker.setWrapSelectorWheel(false);
                picker.setDisplayedValues(kilogram);
                picker.setMinValue(0);
                picker.setMaxValue(kilogram.length - 1);

                if (HealthSettings.getUnit() == 101) {
                    picker.setMinValue(0);
                    picker.setMaxValue(kilogram.length - 1);
                    picker.setDisplayedValues(kilogram);
                    // For unit 101 the stored weight is used directly: 70.4 becomes round(69.4) =
                    // 69, which shows 70. Values below 1 clamp to index 0 and values above 400
                    // clamp to index 399.
                    picker.setValue(Math.min(Math.max(Math.round(HealthSettings.getWeight() - 1), 0),
                            kilogram.length - 1));
                } else {
                    picker.setDisplayedValues(pound);
                    picker.setMinValue(0);
                    picker.setMaxValue(pound.length - 1);
                    // For any other unit the stored weight is multiplied by 2.2046225: 70 gives
                    // 154.32, which rounds to 154, so index 153 is selected. The result clamps to
                    // the range 0 to 879.
                    picker.setValue(Math.min(Math.max(Math.round(HealthSettings.getWeight() * 2.2046225f) - 1, 0),
                            pound.length - 1));
                }

                dialog.findViewById(R.id.cancel).setOnClickListener(new ResetDialogClickListener(this, dialog, 0));
                // The OK listener is given the picker, so the selected index is read when OK is
                // tapped rather than here.
                dialog.findViewById(R.id.ok).setOnClickListener(
                        new ActionClickListener(this, picker, dialog, 2));
                break;
            case R.id.wake_up:
                showTimePicker(true);
                return;
            case R.id.bedtime:
                showTimePicker(false);
                return;
            case R.id.why_not_work:
                intent = new Intent(getActivity(), FAQActivity.class);
                startActivity(intent);
                return;
            case R.id.view_theme:
                // The new-feature flag is cleared before the theme screen opens. Request code 2131
                // is matched in onActivityResult.
                ThemePreferences.getPreferences(getActivity()).edit().putBoolean("NEW_FUNC_KEY_DEFAULT", false).apply();
                startActivityForResult(new Intent(getActivity(), ThemeCustomsActivity.class), 2131);
                return;
            case R.id.terms_of_service:
            case R.id.privacy_policy:
                intent = new Intent(getActivity(), PrivacyActivity.class);
                startActivity(intent);
                return;
            case R.id.feedback:
                Context context = getContext();
                // ACTION_SENDTO with a mailto URI offers only apps that handle mail, and the
                // subject gets a fixed suffix after the localized title.
                Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO);
                feedbackIntent.setData(Uri.parse("mailto:feedback@mail.example"));
                feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_title) + " WaterReminder V46");
                try {
                    context.startActivity(Intent.createChooser(feedbackIntent, context.getString(R.string.lbl_send_feedback)));
                } catch (ActivityNotFoundException e) {
                    String message =  WaterApp.appDelegate.wrapContext(context).getString(R.string.msg_no_email_app);
                    if (!message.isEmpty()) {
                        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.BOTTOM, 0, (int) BackgroundTaskDispatcher.dpToPx(80.0f));
                        toast.show();
                    }
                }
                return;
            case R.id.share_app:
                Context shareContext = getContext();
                if (shareContext == null) {
                    return;
                }
                // For each keyword a SEND intent is resolved against the installed activities. It
                // is kept only if some activity's package or class name contains the keyword,
                // ignoring case, and the first match fixes its package and adds the subject and
                // store link. A keyword with no match adds nothing.
                ArrayList shareIntents = new ArrayList();
                for (String appKeyword : new String[]{"facebook", "twitter", "plus", "line", "zalo", "gmail"}) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType(appKeyword.equals("gmail") ? "*/*" : "text/plain");
                    boolean found = false;
                    List<ResolveInfo> activities = shareContext.getPackageManager().queryIntentActivities(shareIntent, 0);
                    if (!activities.isEmpty()) {
                        Iterator<ResolveInfo> iterator = activities.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            ResolveInfo info = iterator.next();
                            if (info.activityInfo.packageName.toLowerCase().contains(appKeyword) || info.activityInfo.name.toLowerCase().contains(appKeyword)) {
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "WaterReminder");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.ixvevik.drink.water.hourly");
                                shareIntent.setPackage(info.activityInfo.packageName);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            shareIntent = null;
                        }
                    } else {
                        shareIntent = null;
                    }
                    if (shareIntent != null) {
                        shareIntents.add(shareIntent);
                    }
                }
                // The first collected intent becomes the chooser's main target and the rest are
                // passed as EXTRA_INITIAL_INTENTS; with facebook and gmail matched, facebook is
                // the main target and gmail an extra. With no match nothing is shown, and any
                // exception from starting the chooser ends the method silently.
                if (!shareIntents.isEmpty()) {
                    try {
                        Intent chooser = Intent.createChooser((Intent) shareIntents.remove(0), shareContext.getString(R.string.lbl_share_app));
                        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) shareIntents.toArray(new Parcelable[shareIntents.size()]));
                        shareContext.startActivity(chooser);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    return;
                }
            case R.id.reset_data:
                // Both buttons use ResetDialogClickListener, with code 1 for cancel and code 2 for
                // OK.
                dialog = BackgroundTaskDispatcher.createDialog(mainActivity);
                dialog.setContentView(R.layout.dialog_reset_setting);
                dialog.findViewById(R.id.cancel).setOnClickListener(new ResetDialogClickListener(this, dialog, 1));
                dialog.findViewById(R.id.ok).setOnClickListener(new ResetDialogClickListener(this, dialog, 2));
                break;
            default:
                return;
        }
        // Reached only from rows that built a dialog. Stored so onDestroy can dismiss it.
        this.dialog = dialog;
        dialog.show();
    }

    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Null keys and changes arriving while mainActivity is unset are ignored. Only
        // PREF_DRINK_TARGET updates the view, and only while the fragment is added.
        if (key != null && mainActivity != null) {
            if (isAdded()) {
                if (key.equals("PREF_DRINK_TARGET")) {
                    // goalText is used without a null check, so this relies on inflateContent
                    // having run before the listener is registered in onResume.
                    goalText.setText(HealthSettings.formatVolumeLabel(HealthSettings.getDrinkTarget()));
                }
            }
        }
    }

    /**
     * Saves the picked hour and minute through TimeUtils.toMillis into the wake-up or sleep
     * setting chosen by isWakeUpTime and updates that label. It then posts a DelayedActionRunnable
     * carrying the scheduler to the scheduler's handler, so that work runs on the handler's looper
     * rather than inside this callback.
     */
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        long time = TimeUtils.toMillis(hour, minute);
        TextView timeText;

        if (isWakeUpTime) {
            HealthSettings.setWakeUpTime(time);
            timeText = wakeUpText;
        } else {
            HealthSettings.setSleepTime(time);
            timeText = bedtimeText;
        }

        timeText.setText(TimeUtils.formatTime(
                TimeUtils.getStartOfDay() + TimeUtils.toMillis(hour, minute)));
        AlarmScheduler scheduler = AlarmScheduler.getInstance();
        Handler handler = scheduler.handler;
        handler.post(new DelayedActionRunnable(9, scheduler));

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 2131, sent when the theme screen is opened, combined with RESULT_OK
        // recreates the activity; any other result leaves the current screen as it is.
        if (requestCode == 2131 && resultCode == Activity.RESULT_OK) {
            Log.d("Settings", "Alex: onActivityResult recreate");
            // The theme-changed flag is reset before recreate, so it is in place when the activity is rebuilt.
            ThemePreferences.selectedPosition = -1;
            getActivity().recreate();
        }
    }
}
