/*
 * Robolectric tests for the remove-ads screen's pay and watch-video buttons, run against a
 * BillingProcessor whose static paid flag each test sets. Each test opens the screen, taps a
 * button, advances the main looper so delayed work runs, and then checks the latest alert dialog's
 * message, the stored preference keys and whether ads are on.
 */
package com.ixvevik.drink.water.hourly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.ixvevik.drink.water.hourly.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import adutil.AdHelper;
import app.billing.query.BillingProcessor;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsActivityTest {
    @After
    public void tearDown() {
        // The paid flag is static and outlives the test, so it is reset here; otherwise a test
        // that sets it to true would make every later test see a paid store.
        BillingProcessor.setPaid(false);
    }

    private static RemoveAdsActivity open() {
        RemoveAdsActivity activity = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        // Setup alone can leave tasks posted to the main looper; draining them here means the
        // screen is fully ready before any button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // This gives null when no alert has been shown, so a string assertion fails as a plain
        // mismatch instead of throwing.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static SharedPreferences prefs(RemoveAdsActivity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void payWhileTheStoreAnswersUnpaidShowsSystemFailAndStoresNothing() {
        RemoveAdsActivity activity = open();
        activity.findViewById(R.id.bt_choice_pay).performClick();
        TextView title = activity.dialog.findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.iap_init_dialog_loading), title.getText().toString());
        // Advancing the clock by a little over a second lets the delayed store answer run; by then
        // the loading dialog is closed and its field has been cleared to null.
        idle(1100);
        assertNull(activity.dialog);
        assertEquals(activity.getString(R.string.iap_system_fail), latestMessage());
        assertFalse(prefs(activity).contains("pref_key_remove_ads"));

        // A second tap goes straight to the helper, which still cannot launch.
        ShadowAlertDialog.reset();
        // The dialogs were just reset, so the message read below can only come from this second
        // tap, which does not show the loading dialog again.
        activity.findViewById(R.id.bt_choice_pay).performClick();
        assertEquals(activity.getString(R.string.iap_system_fail), latestMessage());
    }

    @Test
    public void paidPurchaseIsStoredAndAdsStayOff() {
        BillingProcessor.setPaid(true);
        RemoveAdsActivity activity = open();
        activity.findViewById(R.id.bt_choice_pay).performClick();
        idle(1100);
        assertEquals(activity.getString(R.string.iap_view_or_pay_success), latestMessage());
        // A paid answer is stored as the int 1 under pref_key_remove_ads, and the ad helper reads
        // this as ads being off.
        assertEquals(1, prefs(activity).getInt("pref_key_remove_ads", 0));
        assertFalse(AdHelper.isAdEnabled(activity));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // idle(0) runs only the tasks that are already due, such as the work that the dismiss
        // triggers to finish the screen.
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void watchVideoWithoutAnAdSaysNoneIsAvailable() {
        RemoveAdsActivity activity = open();
        TextView video = activity.findViewById(R.id.bt_choice_view_video);
        // This is only a substring check, so any label that contains the digit 8 passes.
        assertTrue(video.getText().toString().contains("8"));
        video.performClick();
        assertEquals(activity.getString(R.string.iap_no_prom_ads_des), latestMessage());
        // With no ad to show, nothing is granted and the timed key is never written.
        assertFalse(prefs(activity).contains("pref_key_remove_ads_24h"));
    }
}
