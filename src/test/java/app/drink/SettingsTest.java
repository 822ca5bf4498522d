/*
 * Drives the Settings tab of MainActivity under Robolectric. Each test taps a row, works the
 * dialog or screen it opens, then checks two things: the value stored through HealthSettings or
 * the database, and the text the tab shows afterwards. setUp builds a fresh activity turned to
 * page 2, and the open, click and shown helpers all reach that activity through the settings
 * field, so they only work after setUp. start, settle and storedDrinks are borrowed from
 * MainScreenTest, and every click is followed by settle before anything is asserted.
 */
package app.drink;

import static com.ixvevik.drink.water.hourly.MainScreenTest.settle;
import static com.ixvevik.drink.water.hourly.MainScreenTest.start;
import static com.ixvevik.drink.water.hourly.MainScreenTest.storedDrinks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.activity.FAQActivity;
import com.ixvevik.drink.water.hourly.activity.LanguageActivity;
import com.ixvevik.drink.water.hourly.activity.PrivacyActivity;
import com.ixvevik.drink.water.hourly.activity.ScheduleActivity;
import com.ixvevik.drink.water.hourly.activity.SetupActivity;
import com.ixvevik.drink.water.hourly.activity.SoundActivity;
import com.ixvevik.drink.water.hourly.activity.ThemeCustomsActivity;
import com.ixvevik.drink.water.hourly.database.alarm.AlarmProvider;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import dialog.TargetSettingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.drink.view.DrinkRecord;
import app.drink.view.DrinkViewHelper;
import app.util.TimeUtils;

/** The Settings tab: each row's dialog or screen, and the rules the stored values follow. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Rebuilt for each test by setUp; settings is the fragment on its page 2.
     */
    MainActivity activity;
    SettingsFragment settings;

    /**
     * The preference flag is committed before start() so the activity is created with it already
     * stored. The DrinkViewHelper singleton is cleared so no drink data or listeners carry over
     * from an earlier test.
     */
    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("water_preference", 0).edit()
                .putBoolean("water_initialize_fist", true).commit();
        DrinkViewHelper.instance = null;
        activity = start();
        activity.viewPager.setCurrentItem(2);
        settle();
        settings = (SettingsFragment) activity.pagerAdapter.getItem(2);
    }

    /**
     * Taps a row of the settings view and returns the newest dialog ShadowDialog has seen. The row
     * must show a dialog, or an older dialog is returned.
     */
    Dialog open(int row) {
        settings.getView().findViewById(row).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a view inside a dialog and settles, so stored values and the tab's text are updated
     * before the caller asserts.
     */
    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        settle();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView of the settings page itself, not of a dialog. The tests use it to check
     * what the tab shows after a dialog closes.
     */
    String shown(int id) {
        return ((TextView) settings.getView().findViewById(id)).getText().toString();
    }

    /**
     * The daily target dialog has two exits to storage. mq stores the bar's value; gt first
     * replaces the bar's value with the recommended one.
     */
    @Test
    public void dailyTargetDialogStoresTheBarOrTheRecommendedValue() {
        HealthSettings.setDrinkTarget(2500f);
        TargetSettingDialog dialog = (TargetSettingDialog) open(R.id.intake_goal);
        assertEquals("2500", text(dialog, R.id.gw));
        // 34 steps, because (2500 - 800) / 50 = 34.
        assertEquals(34, dialog.seekBar.getProgress());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gr).getVisibility());

        // progress counts 50 ml steps above 800
        dialog.seekBar.setProgress(30f);
        // 30 steps give 800 + 30 × 50 = 2300.
        assertEquals("2300", text(dialog, R.id.gw));
        click(dialog, R.id.mq);
        assertFalse(dialog.isShowing());
        assertEquals(2300f, HealthSettings.getDrinkTarget(), 0f);
        assertEquals("2300 ml", shown(R.id.text_goal));

        dialog = (TargetSettingDialog) open(R.id.intake_goal);
        dialog.seekBar.setProgress(10f);
        click(dialog, R.id.gt);
        // gt moves the value to 2210 even though the bar was at 10, which would give 1300. 2210 is
        // also what recommendedTargetFollowsGenderAndWeightBands expects for gender 200 at 70 kg.
        assertEquals("2210", text(dialog, R.id.gw));
        click(dialog, R.id.mq);
        assertEquals(2210f, HealthSettings.getDrinkTarget(), 0f);
        assertEquals("2210 ml", shown(R.id.text_goal));
    }

    /**
     * PREF_CAPACITY 100 switches the dialog and the tab to fluid ounces, while the stored target
     * stays in millilitres.
     */
    @Test
    public void targetInFluidOuncesIsShownAndStoredConverted() {
        HealthSettings.getPreferences().edit().putInt("PREF_CAPACITY", 100).commit();
        HealthSettings.setDrinkTarget(2000f);
        TargetSettingDialog dialog = (TargetSettingDialog) open(R.id.intake_goal);
        // 2000 ml × 0.0341647 is about 68.3, shown as 68. In this unit the bar's progress equals
        // the ounce value itself.
        assertEquals("68", text(dialog, R.id.gw));
        assertEquals(68, dialog.seekBar.getProgress());
        dialog.seekBar.setProgress(70f);
        click(dialog, R.id.mq);
        // 70 / 0.0341647 + 0.5, rounded
        assertEquals(2049f, HealthSettings.getDrinkTarget(), 0f);
        assertEquals("70 fl oz", shown(R.id.text_goal));
    }

    /**
     * Both switches are set to their right button, which means 100, lbs and fl oz. The second pass
     * sets only the weight switch back, to show that the two values are stored independently.
     */
    @Test
    public void unitsDialogStoresBothSwitchesAndConvertsTheShownValues() {
        HealthSettings.setDrinkTarget(2000f);
        Dialog dialog = open(R.id.unit);
        dialog.findViewById(R.id.switch_weight).findViewById(R.id.button_right).performClick();
        dialog.findViewById(R.id.switch_capacity).findViewById(R.id.button_right).performClick();
        click(dialog, R.id.ok);
        assertEquals(100, HealthSettings.getUnit());
        assertEquals(100, HealthSettings.getCapacity());
        assertEquals("lbs, fl oz", shown(R.id.text_unit));
        // 70 kg × 2.2046 ≈ 154.3, shown as 154 lbs. The 2000 ml target is shown as 68 fl oz, as in
        // the test above.
        assertEquals("154 lbs", shown(R.id.text_weight));
        assertEquals("68 fl oz", shown(R.id.text_goal));

        dialog = open(R.id.unit);
        dialog.findViewById(R.id.switch_weight).findViewById(R.id.button_left).performClick();
        click(dialog, R.id.ok);
        // Unit 101 is kilograms; capacity keeps its 100 from the first pass.
        assertEquals(101, HealthSettings.getUnit());
        assertEquals(100, HealthSettings.getCapacity());
        assertEquals("70 kg", shown(R.id.text_weight));
    }

    /**
     * The target was set to 3000, and saving either gender or weight replaces it with the
     * recommended value.
     */
    @Test
    public void genderAndWeightResetTheTargetToTheRecommendedOne() {
        HealthSettings.setDrinkTarget(3000f);
        Dialog dialog = open(R.id.gender);
        ((RadioGroup) dialog.findViewById(R.id.group_radio)).check(R.id.id_female);
        click(dialog, R.id.ok);
        // 201 is the female code, and the recommended target changes with it.
        assertEquals(201, HealthSettings.getGender());
        assertEquals("Female", shown(R.id.text_gender));
        // weight unset: 60 kg for a woman, log formula times 0.9
        assertEquals(1650f, HealthSettings.getDrinkTarget(), 0f);
        assertEquals("1650 ml", shown(R.id.text_goal));

        dialog = open(R.id.weight);
        NumberPickerView picker = dialog.findViewById(R.id.na);
        // The picker value is one less than the weight: 59 shows the default 60 kg, and setting 69
        // stores 70 kg.
        assertEquals(59, picker.getValue());
        picker.setValue(69);
        click(dialog, R.id.ok);
        assertEquals(70f, HealthSettings.getWeight(), 0f);
        assertEquals("70 kg", shown(R.id.text_weight));
        // 1990 matches the band table's entry for a woman at 70 kg.
        assertEquals(1990f, HealthSettings.getDrinkTarget(), 0f);

        // the weight picker counts pounds when the unit is 100
        HealthSettings.setUnit(100);
        dialog = open(R.id.weight);
        picker = dialog.findViewById(R.id.na);
        // 70 kg is about 154.3 lbs, shown as picker value 153, again one below the weight. Setting
        // 219 means 220 lbs, which is stored in kilograms.
        assertEquals(153, picker.getValue());
        picker.setValue(219);
        click(dialog, R.id.ok);
        assertEquals(220f / 2.2046225f, HealthSettings.getWeight(), 0.001f);
        assertEquals("220 lbs", shown(R.id.text_weight));
    }

    /**
     * Each case is {gender, weight in kg, expected target}. The 44 and 45 kg rows sit on either
     * side of a band edge, where the target steps from 1100 to 1150.
     */
    @Test
    public void recommendedTargetFollowsGenderAndWeightBands() {
        // The last two rows reach the heavy end: a woman at 126 kg and a man at 200 kg.
        float[][] cases = {{200, 70, 2210}, {201, 70, 1990}, {200, 44, 1100}, {200, 45, 1150}, {201, 126, 3420}, {200, 200, 3800}};
        for (float[] c : cases) {
            HealthSettings.setGender((int) c[0]);
            HealthSettings.setWeight(c[1]);
            assertEquals(c[2], HealthSettings.getRecommendedTarget(), 0f);
        }
    }

    @Test
    public void reminderModeDialogStoresTheCheckedMode() {
        // A fresh install opens the dialog with auto checked. Vibrate only is stored as 302 and
        // shown as "Vibration only".
        Dialog dialog = open(R.id.reminder_mode);
        assertEquals(R.id.auto, ((RadioGroup) dialog.findViewById(R.id.rg_mode)).getCheckedRadioButtonId());
        ((RadioGroup) dialog.findViewById(R.id.rg_mode)).check(R.id.vibrate_only);
        click(dialog, R.id.ok);
        assertEquals(302, HealthSettings.getReminderMode());
        assertEquals("Vibration only", shown(R.id.text_mode));
        assertFalse(dialog.isShowing());
    }

    /**
     * onSetupFinished arms the first reminder. The turn_off mode must cancel it, and picking a
     * sounding mode again must arm a new one.
     */
    @Test
    public void turningRemindersOffCancelsTheAlarmAndBackOnArmsIt() {
        WaterApp.onSetupFinished();
        settle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertNotNull(alarms.getNextScheduledAlarm());
        Dialog dialog = open(R.id.reminder_mode);
        ((RadioGroup) dialog.findViewById(R.id.rg_mode)).check(R.id.turn_off);
        click(dialog, R.id.ok);
        // The next scheduled alarm is checked right after the dialog's ok, so the cancel has taken
        // effect by then.
        assertNull(alarms.getNextScheduledAlarm());
        dialog = open(R.id.reminder_mode);
        ((RadioGroup) dialog.findViewById(R.id.rg_mode)).check(R.id.sound_vibrate);
        click(dialog, R.id.ok);
        assertNotNull(alarms.getNextScheduledAlarm());
    }

    /**
     * A drink is saved first so that today has a row in DrinkDailySubRecords, where the wake-up
     * time is also written.
     */
    @Test
    public void wakeUpTimeIsStoredInTodaysRecordAndRebuildsTheDefaultReminders() {
        DrinkViewHelper.getInstance().saveDrinkRecord(new DrinkRecord(TimeUtils.getStartOfDay() + 3600000L, 200f, 200f, false, 0));
        settle();
        TimePickerDialog picker = (TimePickerDialog) open(R.id.wake_up);
        picker.updateTime(7, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        settle();
        // toMillis(7, 30) is an offset from midnight. The text shown is that offset added to the
        // start of today and then formatted.
        assertEquals(TimeUtils.toMillis(7, 30), HealthSettings.getWakeUpTime());
        assertEquals(TimeUtils.formatTime(TimeUtils.getStartOfDay() + TimeUtils.toMillis(7, 30)), shown(R.id.text_wake_up));
        Cursor day = ((app.measurement.DatabaseHelper) DrinkViewHelper.getInstance().database).rawQuery("select WakeUpTime from DrinkDailySubRecords");
        assertTrue(day.moveToFirst());
        assertEquals(TimeUtils.toMillis(7, 30), day.getLong(0));
        day.close();
        // 7:30 to 21:00 every 90 minutes, before the 22:00 bed time
        assertEquals(10, reminderCount());

        // With bed time at 12:00, only the reminders strictly before it remain: 7:30, 9:00 and
        // 10:30, so 3. 12:00 itself is not counted.
        picker = (TimePickerDialog) open(R.id.bedtime);
        picker.updateTime(12, 0);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(TimeUtils.toMillis(12, 0), HealthSettings.getSleepTime());
        assertEquals(3, reminderCount());
    }

    /**
     * Counts the rows AlarmProvider holds, which is the full reminder list whether or not each
     * reminder is enabled.
     */
    int reminderCount() {
        Cursor cursor = activity.getContentResolver().query(AlarmProvider.alarmUri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The three rows pair up by index with their switch, their preference key and their starting
     * state. Each key is read with its old value as the default, so the check only passes if the
     * tap wrote the flipped value.
     */
    @Test
    public void rowTapsFlipTheirSwitchAndPreference() {
        int[][] rows = {{R.id.reminder_alert, R.id.switch_alert}, {R.id.hide_tips, R.id.switch_hide}, {R.id.reminder_further, R.id.switch_further}};
        String[] keys = {"PREF_UNLOCK_ALERT_REMINDER_ENABLE", "PREF_UNLOCK_HIDE_TIPS_ENABLE", "PREF_FURTHER_REMINDER_ENABLE"};
        boolean[] before = {true, false, false};
        for (int i = 0; i < 3; i++) {
            SwitchCompat toggle = settings.getView().findViewById(rows[i][1]);
            assertEquals(before[i], toggle.isChecked());
            settings.getView().findViewById(rows[i][0]).performClick();
            assertEquals(!before[i], toggle.isChecked());
            assertEquals(!before[i], HealthSettings.getPreferences().getBoolean(keys[i], before[i]));
        }
    }

    /**
     * Cancel must leave the stored drink. OK must clear the preferences, the drinks and the daily
     * rows, then start SetupActivity.
     */
    @Test
    public void resetClearsPrefsAndDrinksAndRerunsSetupFromGender() {
        HealthSettings.setWeight(90f);
        DrinkViewHelper.getInstance().saveDrinkRecord(new DrinkRecord(TimeUtils.getStartOfDay() + 3600000L, 200f, 200f, false, 0));
        settle();
        assertEquals(1, storedDrinks());

        Dialog dialog = open(R.id.reset_data);
        click(dialog, R.id.cancel);
        assertEquals(1, storedDrinks());
        dialog = open(R.id.reset_data);
        click(dialog, R.id.ok);
        // PREF_USER_WEIGHT was written by setWeight at the start of the test, so its absence shows
        // the preferences were cleared.
        assertFalse(HealthSettings.getPreferences().contains("PREF_USER_WEIGHT"));
        assertEquals(0, storedDrinks());
        Cursor days = ((app.measurement.DatabaseHelper) DrinkViewHelper.getInstance().database).rawQuery("select * from DrinkDailySubRecords");
        assertEquals(0, days.getCount());
        days.close();

        // The started intent is used to build the setup screen itself. This checks that it starts
        // at step 1.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        SetupActivity setup = org.robolectric.Robolectric.buildActivity(SetupActivity.class, next).setup().get();
        assertEquals(1, setup.currentStep);
        // The flag is read with a default of true, so it must have been stored as false for the
        // assertion to hold.
        assertFalse(setup.getSharedPreferences("water_preference", 0).getBoolean("water_initialize_reset", true));
    }

    @Test
    public void entriesOpenTheirScreens() {
        // Each pair is a row id and the activity its tap starts. Privacy policy and terms of
        // service both open PrivacyActivity.
        Object[][] entries = {{R.id.reminder_sound, SoundActivity.class}, {R.id.reminder_schedule, ScheduleActivity.class},
                {R.id.language, LanguageActivity.class}, {R.id.why_not_work, FAQActivity.class}, {R.id.privacy_policy, PrivacyActivity.class},
                {R.id.terms_of_service, PrivacyActivity.class}};
        for (Object[] entry : entries) {
            settings.getView().findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Feedback wraps an ACTION_SENDTO mailto intent in a chooser.
        settings.getView().findViewById(R.id.feedback).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // A text/plain ACTION_SEND handler with this package name is registered. The share intent
        // is then expected to target that package and to carry the app's package id in its text.
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.android.ShareActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
        settings.getView().findViewById(R.id.share_app).performClick();
        chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.twitter.android", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.ixvevik.drink.water.hourly"));

        // The theme screen is started for a result. RESULT_CANCELED leaves the activity alive,
        // while RESULT_OK ends with it destroyed.
        settings.getView().findViewById(R.id.view_theme).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult theme = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ThemeCustomsActivity.class.getName(), theme.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(theme.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertFalse(activity.isDestroyed());
        settings.getView().findViewById(R.id.view_theme).performClick();
        theme = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(theme.intent, Activity.RESULT_OK, null);
        settle();
        assertTrue(activity.isDestroyed());
    }
}
