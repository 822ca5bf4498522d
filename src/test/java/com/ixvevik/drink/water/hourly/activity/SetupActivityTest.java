/*
 * Robolectric tests for the first-run setup flow. The flow goes from the start page (step 0)
 * through gender, weight, wake-up and bed-time steps, saves each answer to HealthSettings, and
 * leaves for MainActivity or GuideActivity. The static helpers are shared: next taps the next
 * button and waits one second for the step change, and back sends a back key press. The
 * water_initialize_fist flag in water_preference is what makes MainActivity stop sending the user
 * to setup, and assertLeftToMain checks it together with the cup volume on every exit to the main
 * screen.
 */
package com.ixvevik.drink.water.hourly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
    static SharedPreferences waterPrefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("water_preference", 0);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void back(SetupActivity activity) {
        // Only a key-down event is sent, so the activity has to react to the down event alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static void next(SetupActivity activity) {
        activity.findViewById(R.id.btn_next).performClick();
        idle(1000);
    }

    static float saved(String key) {
        // The default of -1 makes a missing key show up as a value that the real settings never
        // hold.
        return HealthSettings.getPreferences().getFloat(key, -1f);
    }

    /** The way out of setup left MainActivity open with FIRST_TIME "1", the flag and the cup set. */
    static void assertLeftToMain(SetupActivity activity, float cup) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("FIRST_TIME"));
        assertTrue(activity.isFinishing());
        assertTrue(waterPrefs().getBoolean("water_initialize_fist", false));
        assertEquals(cup, saved("PREF_USER_CUP_VOLUME"), 0f);
    }

    @Test
    public void firstStartGoesToSetupAndLaterStartsStayOnMain() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no initialize flag set, MainActivity starts setup and finishes itself.
        assertEquals(SetupActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        setup.findViewById(R.id.qd).performClick();
        Intent toMain = shadowOf(setup).getNextStartedActivity();
        // The intent that setup started is handed on here, so that MainActivity receives the
        // FIRST_TIME extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertFalse(main.isFinishing());

        // The flag that the skip set makes this later launch stay on the main screen.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(later.isFinishing());
        // Only the notification permission request may follow: no screen is started.
        Intent next = shadowOf(later).getNextStartedActivity();
        // A permission request can show up as a started intent that has no component, so that case
        // counts as nothing being started.
        assertTrue(next == null || next.getComponent() == null);
    }

    @Test
    public void skipLeavesWithTheCupFromTheDefaultTarget() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        activity.findViewById(R.id.qd).performClick();
        // Male, 70 kg: target 2210 over 11 slots from 6:00 to 22:00 gives 200.
        assertLeftToMain(activity, 200f);
        // Skipping resets the customized-cup flag to false.
        assertFalse(HealthSettings.getPreferences().getBoolean("PREF_USER_CUP_IS_CUSTOMIZE", true));
    }

    @Test
    public void backTwiceOnTheStartPageLeavesAndTheArmLastsThreeSeconds() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // The first back on the start page only shows the i5 toast and arms the exit.
        back(activity);
        assertEquals(activity.getString(R.string.i5), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 3.1 s is past the 3 s window, so this back press arms the exit again instead of leaving.
        idle(3100);
        ShadowToast.reset();
        back(activity);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.i5), ShadowToast.getTextOfLatestToast());

        // 2 s is still inside the new window, so the second press leaves setup.
        idle(2000);
        back(activity);
        assertLeftToMain(activity, 200f);
    }

    @Test
    public void finishingTheBedTimeStepSavesEveryAnswerAndOpensTheGuide() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // ia starts the questions and moves to step 1.
        activity.findViewById(R.id.ia).performClick();
        idle(1000);
        assertEquals(1, activity.currentStep);
        activity.femaleOption.performClick();
        assertEquals(activity.getString(R.string.female), ((TextView) activity.findViewById(R.id.tab_txt_gender)).getText().toString());
        next(activity);
        // Leaving the gender step saves the female choice, which reads back as 201.
        assertEquals(201, HealthSettings.getGender());
        // The female default weight, 60 kg, once the picker has stepped into place.
        assertEquals(59, activity.weightPicker.getValue());
        next(activity);
        // Leaving the weight step saves the unit (101 with the unit picker at index 0) and the 60
        // kg weight.
        assertEquals(101, HealthSettings.getUnit());
        assertEquals(60f, HealthSettings.getWeight(), 0f);
        assertEquals(6, activity.wakeUpHourPicker.getValue());
        activity.wakeUpHourPicker.setValue(7);
        activity.wakeUpMinutePicker.setValue(30);
        next(activity);
        // Times are stored as milliseconds after midnight: 7:30 is (7 × 60 + 30) × 60000 =
        // 27,000,000.
        assertEquals(27000000L, HealthSettings.getWakeUpTime());
        assertEquals(22, activity.bedHourPicker.getValue());
        activity.bedHourPicker.setValue(23);
        // This is a click with no wait: the bed time is saved at once, but the guide is started
        // only after a delay.
        activity.findViewById(R.id.btn_next).performClick();
        // 23:00 is 23 × 3,600,000 = 82,800,000.
        assertEquals(82800000L, HealthSettings.getSleepTime());
        assertNull(shadowOf(activity).getNextStartedActivity());

        idle(1000);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(waterPrefs().getBoolean("water_initialize_fist", false));
        // Female, 60 kg: target 1660 over 11 slots from 7:30 to 23:00 gives 150.
        assertEquals(150f, saved("PREF_USER_CUP_VOLUME"), 0f);
    }

    @Test
    public void backGoesOneStepBackAndSavesTheStepItLeaves() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        activity.findViewById(R.id.ia).performClick();
        idle(1000);
        next(activity);
        next(activity);
        assertEquals(3, activity.currentStep);
        activity.wakeUpHourPicker.setValue(8);
        activity.wakeUpMinutePicker.setValue(15);

        back(activity);
        idle(1000);
        assertEquals(2, activity.currentStep);
        // Back saves the step it leaves: 8:15 is (8 × 60 + 15) × 60000 = 29,700,000.
        assertEquals(29700000L, HealthSettings.getWakeUpTime());
        assertEquals(View.VISIBLE, activity.weightLayout.getVisibility());
        assertEquals(View.GONE, activity.wakeUpLayout.getVisibility());
        back(activity);
        idle(1000);
        assertEquals(1, activity.currentStep);
        assertEquals(View.GONE, activity.weightLayout.getVisibility());
        back(activity);
        idle(1000);
        // Back from step 1 returns to the start page without finishing. The exit toast appears
        // only when back is pressed on the start page itself.
        assertEquals(0, activity.currentStep);
        assertEquals(View.GONE, activity.genderLayout.getVisibility());
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aBedTimeInTheZeroHourIsShownAndStoredAgainAfterBack() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        activity.findViewById(R.id.ia).performClick();
        idle(1000);
        next(activity);
        next(activity);
        next(activity);
        // Hour 0 checks that a midnight-hour time is kept and not treated as having no value.
        activity.bedHourPicker.setValue(0);
        activity.bedMinutePicker.setValue(30);
        back(activity);
        idle(1000);
        // 0:30 is 30 × 60000 = 1,800,000.
        assertEquals(1800000L, HealthSettings.getSleepTime());
        next(activity);
        assertEquals(0, activity.bedHourPicker.getValue());
        // The hour is shown with two digits, so 0:30 reads "00:30".
        assertEquals("00:30", ((TextView) activity.findViewById(R.id.tab_txt_bed_time)).getText().toString());
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(1800000L, HealthSettings.getSleepTime());
    }

    @Test
    public void aWakeUpTimeInTheZeroHourIsShownAndStoredAgainAfterBack() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        activity.findViewById(R.id.ia).performClick();
        idle(1000);
        next(activity);
        next(activity);
        activity.wakeUpHourPicker.setValue(0);
        activity.wakeUpMinutePicker.setValue(30);
        back(activity);
        idle(1000);
        assertEquals(1800000L, HealthSettings.getWakeUpTime());
        next(activity);
        assertEquals(0, activity.wakeUpHourPicker.getValue());
        assertEquals("00:30", ((TextView) activity.findViewById(R.id.tab_txt_wake_up)).getText().toString());
        next(activity);
        assertEquals(1800000L, HealthSettings.getWakeUpTime());
    }

    @Test
    public void enabledTabIconsJumpBetweenStepsAndSaveTheStepLeft() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // A tab icon is enabled only once its step has been reached.
        assertTrue(activity.genderTabIcon.isEnabled());
        assertFalse(activity.wakeUpTabIcon.isEnabled());
        activity.findViewById(R.id.ia).performClick();
        idle(1000);
        next(activity);
        next(activity);
        assertTrue(activity.wakeUpTabIcon.isEnabled());
        activity.wakeUpHourPicker.setValue(9);
        activity.wakeUpMinutePicker.setValue(0);

        // Tapping the gender tab jumps back to step 1 and saves the wake-up time: 9:00 is
        // 32,400,000.
        activity.genderTabIcon.performClick();
        idle(1000);
        assertEquals(1, activity.currentStep);
        assertEquals(32400000L, HealthSettings.getWakeUpTime());
        assertEquals(View.VISIBLE, activity.genderLayout.getVisibility());
        assertEquals(View.GONE, activity.wakeUpLayout.getVisibility());

        activity.wakeUpTabIcon.performClick();
        idle(1000);
        assertEquals(3, activity.currentStep);
        assertEquals(View.VISIBLE, activity.wakeUpLayout.getVisibility());
        assertEquals(View.GONE, activity.genderLayout.getVisibility());
    }

    @Test
    public void switchingTheUnitConvertsTheWeightBothWays() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        activity.findViewById(R.id.ia).performClick();
        idle(1000);
        next(activity);
        // The male default, 70 kg, is at index 69.
        assertEquals(69, activity.weightPicker.getValue());
        TextView label = activity.findViewById(R.id.tab_txt_weight);

        activity.unitPicker.setValue(1);
        // Setting the value in code does not notify the listener, so the listener is called by
        // hand to act as a user change.
        shadowOf(activity.unitPicker).getOnValueChangeListener().onValueChange(activity.unitPicker, 0, 1);
        // 70 kg × 2.2046225 ≈ 154.3, which rounds to 154 lb, and the list shows 154 at index 153
        // because of the same offset of one.
        assertEquals(153, activity.weightPicker.getValue());
        assertEquals("154", activity.weightPicker.getDisplayedValues()[153]);
        assertEquals("154 " + activity.getString(R.string.eg), label.getText().toString());

        activity.unitPicker.setValue(0);
        shadowOf(activity.unitPicker).getOnValueChangeListener().onValueChange(activity.unitPicker, 1, 0);
        // Back in kilograms, 154 / 2.2046225 ≈ 69.85 rounds to 70 kg at index 69, and the kilogram
        // list has 400 entries.
        assertEquals(69, activity.weightPicker.getValue());
        assertEquals(400, activity.weightPicker.getDisplayedValues().length);

        activity.unitPicker.setValue(1);
        shadowOf(activity.unitPicker).getOnValueChangeListener().onValueChange(activity.unitPicker, 0, 1);
        next(activity);
        assertEquals(100, HealthSettings.getUnit());
        // The weight is saved in kilograms even when pounds are chosen, so 154 lb is stored as
        // about 69.85.
        assertEquals(154 / 2.2046225f, HealthSettings.getWeight(), 0.001f);
    }

    @Test
    public void cupVolumeSplitsTheTargetOverNinetyMinuteSlots() {
        // The inputs are written straight to the preferences, so the static updateCupVolume can be
        // tested without going through any screen.
        SharedPreferences.Editor prefs = HealthSettings.getPreferences().edit();
        // 7:00 to 1:00 crosses midnight: 18 h is 12 slots, and 3000 / 12 = 250 rounds up to 300.
        prefs.putLong("PREF_USER_WAKE_UP_TIME", 25200000L).putLong("PREF_USER_SLEEP_TIME", 3600000L)
                .putFloat("PREF_DRINK_TARGET", 3000f).putBoolean("PREF_USER_CUP_IS_CUSTOMIZE", true).commit();
        SetupActivity.updateCupVolume();
        assertEquals(300f, saved("PREF_USER_CUP_VOLUME"), 0f);
        // Updating the cup volume resets the customized flag even though it was set to true just
        // before.
        assertFalse(HealthSettings.getPreferences().getBoolean("PREF_USER_CUP_IS_CUSTOMIZE", true));
        // Equal times span a whole day, 16 slots: 1500 / 16 = 93 gives the smallest cup.
        prefs.putLong("PREF_USER_SLEEP_TIME", 25200000L).putFloat("PREF_DRINK_TARGET", 1500f).commit();
        SetupActivity.updateCupVolume();
        assertEquals(100f, saved("PREF_USER_CUP_VOLUME"), 0f);
        // 7:00 to 23:00 is 11 slots: 4000 / 11 = 363 is above 300.
        prefs.putLong("PREF_USER_SLEEP_TIME", 82800000L).putFloat("PREF_DRINK_TARGET", 4000f).commit();
        SetupActivity.updateCupVolume();
        assertEquals(400f, saved("PREF_USER_CUP_VOLUME"), 0f);
    }
}
