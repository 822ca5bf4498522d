/*
 * Runs MainActivity through Robolectric and checks its three tabs, its permission request, a drink
 * logged at start and the exit sheet. The static helpers start, settle and storedDrinks are
 * public, so other tests can reuse them. settle alternates between DrinkViewHelper's background
 * looper and the main looper, because work hops from one thread to the other and back. setUp
 * stores the first-run flag and drops the shared DrinkViewHelper instance, so every test begins
 * from the same state.
 */
package com.ixvevik.drink.water.hourly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.drink.HomeFragment;
import app.drink.view.DrinkViewHelper;
import app.measurement.DatabaseHelper;
import app.ui.LazyFragment;
import app.ui.MainActivityTask;

/** The main screen: its tabs, its deferred tasks and the exit sheet. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("water_preference", 0).edit()
                .putBoolean("water_initialize_fist", true).commit();
        // Clears the static DrinkViewHelper instance so records and handlers from one test do not
        // carry into the next.
        DrinkViewHelper.instance = null;
    }

    /**
     * Each round first runs what is queued on the helper's background looper, then advances the
     * main looper by one second; three rounds let a result pass back and forth between the two
     * threads up to three times.
     */
    public static void settle() {
        for (int i = 0; i < 3; i++) {
            // The helper's backing field is cast to Handler only to reach its Looper.
            shadowOf(((Handler) DrinkViewHelper.getInstance().backing).getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    public static int storedDrinks() {
        // Counts rows in DrinkRecords directly, so the tests check what was written to the
        // database and not only what the screen holds in memory.
        Cursor cursor = ((DatabaseHelper) DrinkViewHelper.getInstance().database).rawQuery("select count(*) from DrinkRecords");
        // The cursor has to be moved onto its single row before getInt can read the count.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    @Test
    public void threeTabsInflateWhenTheirPageIsSelected() {
        MainActivity activity = start();
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals(activity.getString(R.string.tab_history), activity.tabLayout.getTabAt(1).getText().toString());
        LazyFragment home = (LazyFragment) activity.pagerAdapter.getItem(0);
        LazyFragment history = (LazyFragment) activity.pagerAdapter.getItem(1);
        // Only the selected first page has inflated its real content; a page that has not been
        // shown yet stays uninflated.
        assertTrue(home.hasInflated);
        assertNotNull(home.getView().findViewById(R.id.gp));
        assertEquals(View.GONE, home.getView().findViewById(R.id.inflate_progressbar).getVisibility());
        assertFalse(history.hasInflated);

        // Selecting page 1 is what triggers the history tab to inflate; settle lets the deferred
        // inflation and the hiding of its progress bar finish.
        activity.viewPager.setCurrentItem(1);
        settle();
        assertTrue(history.hasInflated);
        assertEquals(View.GONE, history.getView().findViewById(R.id.inflate_progressbar).getVisibility());
        // Running the task with index 1 has to leave tab 1 selected, here without going through
        // the looper.
        new MainActivityTask(activity, 1).run();
        assertEquals(1, activity.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void asksForNotificationPermissionWithCode1000() {
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(1000, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
    }

    @Test
    public void notificationDrinkActionLogsOneCupOnHome() {
        // Unlocking a drink before start makes the main screen log one cup on its own and then
        // clear the flag, as the assertions below show.
        HealthSettings.setDrinkUnlocked(true);
        MainActivity activity = start();
        HomeFragment home = (HomeFragment) activity.pagerAdapter.getItem(0);
        assertFalse(HealthSettings.getPreferences().getBoolean("PREF_KEY_UNLOCK_DRINK", true));
        // The second of the two records in the list is the new 200 cup; the database holds just
        // that one row.
        assertEquals(2, home.records.size());
        assertEquals(200f, home.records.get(1).drinkVolume, 0f);
        assertEquals(1, storedDrinks());
    }

    @Test
    public void backShowsExitSheetThatCancelsOrLeaves() {
        MainActivity activity = start();
        activity.onBackPressed();
        settle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exit");
        assertNotNull(sheet);
        // The ad container is hidden while the exit sheet is shown, and shown again once the sheet
        // is cancelled.
        assertEquals(View.GONE, activity.adContainer.getVisibility());

        sheet.getDialog().findViewById(R.id.tv_cancel).performClick();
        settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("exit"));
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        assertFalse(activity.isFinishing());

        // A second back press has to show a fresh sheet, because the cancelled one has been
        // removed from the fragment manager.
        activity.onBackPressed();
        settle();
        sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exit");
        sheet.getDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
