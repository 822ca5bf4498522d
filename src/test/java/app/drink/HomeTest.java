/*
 * Robolectric tests for the Home tab, page 0 of MainActivity: progress against a 2000 target, the
 * next-reminder row, the drink button, cup selection and adding, editing and deleting drinks.
 * setUp resets the same preference flag, singleton and target as HistoryTest, and open stores 500
 * drinks before starting the activity. The helpers lay out a RecyclerView to reach its rows, send
 * raw touches, and fix the local clock through the default time zone, which tearDown clears.
 */
package app.drink;

import static com.ixvevik.drink.water.hourly.MainScreenTest.settle;
import static com.ixvevik.drink.water.hourly.MainScreenTest.start;
import static com.ixvevik.drink.water.hourly.MainScreenTest.storedDrinks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.database.CupType;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.drink.view.AlarmScheduler;
import app.drink.view.DrinkRecord;
import app.drink.view.DrinkViewHelper;
import app.measurement.DatabaseHelper;
import app.util.TimeUtils;

/** The Home tab: progress, the drink button, cups, and adding, editing and deleting drinks. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    HomeFragment home;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("water_preference", 0).edit()
                .putBoolean("water_initialize_fist", true).commit();
        DrinkViewHelper.instance = null;
        HealthSettings.setDrinkTarget(2000f);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(null);
    }

    /** Sets the default zone so that the local clock reads the given day of the week and time now. */
    static void clockAt(int dayOfWeek, int hour, int minute) {
        // wanted is the wanted time as milliseconds into a week counted from the epoch, a
        // Thursday; offset is how far the local clock must run ahead of UTC to show it.
        long week = 7 * TimeUtils.DAY;
        // 1 January 1970 was a Thursday.
        long wanted = (dayOfWeek - Calendar.THURSDAY) * TimeUtils.DAY + TimeUtils.toMillis(hour, minute);
        // floorMod keeps the offset in [0, week), and the next line shifts anything past half a
        // week down by a week, so its size never exceeds 3.5 days, about 302,400,000 ms, which
        // fits the int cast.
        long offset = Math.floorMod(wanted - System.currentTimeMillis(), week);
        // Example: wanting Wednesday 12:00 while UTC reads a Thursday 00:00 gives wanted = -12 h
        // and floorMod = 6.5 days; that is over half a week, so the zone is UTC - 12 h, and local
        // time reads Wednesday 12:00.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > week / 2 ? offset - week : offset), "clock"));
    }

    void open(long... drinkTimes) {
        for (long time : drinkTimes) {
            // Each given time becomes a stored 500 drink, so two times give 1000 against the 2000
            // target.
            DrinkViewHelper.getInstance().saveDrinkRecord(new DrinkRecord(time, 500f, 500f, false, 0));
        }
        settle();
        MainActivity activity = start();
        home = (HomeFragment) activity.pagerAdapter.getItem(0);
    }

    static View item(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView has bound no rows, so
        // findViewHolderForAdapterPosition would find nothing; rows past the 3000-pixel height
        // limit may still not be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    View row(int position) {
        return item(home.recordList, position);
    }

    static void pickCup(ChangeCupDialog dialog, int list, int position, int view) {
        item((RecyclerView) dialog.findViewById(list), position).findViewById(view).performClick();
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (1, 1) go through touch dispatch rather than
        // performClick, so views that act on touch events see the press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    void assertSortedNewestFirst() {
        // Starts at i = 2, so index 0, the next-reminder row, is never compared; each drink row
        // after it must be strictly older than the one before.
        for (int i = 2; i < home.records.size(); i++) {
            assertTrue(home.records.get(i - 1).drinkTime > home.records.get(i).drinkTime);
        }
    }

    @Test
    public void showsTodaysProgressAndTheNextReminderRow() {
        long start = TimeUtils.getStartOfDay();
        open(start + 60000, start + 120000);
        // Two drinks plus the reminder row at index 0 give three rows; 1000 of 2000 is a progress
        // of 0.5.
        assertEquals(3, home.records.size());
        assertTrue(home.progressText.getText().toString().startsWith("1000/2000"));
        assertEquals(0.5f, home.progressView.progress, 0.001f);
        long next = AlarmScheduler.getProviderNextRemindTime();
        assertEquals(next, home.records.get(0).drinkTime);
        // Only the reminder row shows the fj view.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.fj).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.fj).getVisibility());
    }

    @Test
    public void progressIsTheShareOfTheTargetAndStopsAtFull() {
        long start = TimeUtils.getStartOfDay();
        open(start + 60000, start + 120000, start + 180000);
        assertEquals(0.75f, home.progressView.progress, 0.001f);
        home.records.add(new DrinkRecord(start, 1000f, 1000f, true, 0));
        // The extra 1000 is only in the in-memory list, so the progress is worked out from that
        // list: 1500 + 1000 = 2500 over 2000, with the bar stopped at 1.
        home.updateProgress(false);
        assertTrue(home.progressText.getText().toString().startsWith("2500/2000"));
        assertEquals(1f, home.progressView.progress, 0f);
    }

    @Test
    public void drinksHandedInByTheIntentShowAndATargetChangeStillUpdatesTheProgress() {
        ArrayList<DrinkRecord> passed = new ArrayList<>();
        passed.add(new DrinkRecord(TimeUtils.getStartOfDay() + 60000, 500f, 500f, false, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putParcelableArrayListExtra("EXTRA_KEY_DRINK_RECORD_DATA", passed);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        home = (HomeFragment) activity.pagerAdapter.getItem(0);
        // The one drink from the intent extra plus the reminder row.
        assertEquals(2, home.records.size());
        assertTrue(home.progressText.getText().toString().startsWith("500/2000"));

        // The target is changed on the Settings tab.
        activity.viewPager.setCurrentItem(2);
        settle();
        HealthSettings.setDrinkTarget(1000f);
        // The Home text follows the target change while another page is shown, with no reopen.
        assertTrue(home.progressText.getText().toString().startsWith("500/1000"));
    }

    @Test
    public void drinkButtonStoresAndShowsOneCup() {
        open();
        View button = home.getView().findViewById(R.id.ah);
        tap(button);
        tap(button);
        settle();
        assertEquals(2, home.records.size());
        assertEquals(200f, home.records.get(1).drinkVolume, 0f);
        assertTrue(home.progressText.getText().toString().startsWith("200/2000"));
        // The two taps end up as a single 200 drink, both in the list and in the database.
        assertEquals(1, storedDrinks());
    }

    @Test
    public void changeCupToPresetAndToStoredCustomCup() {
        open();
        home.getView().findViewById(R.id.ra).performClick();
        ChangeCupDialog dialog = (ChangeCupDialog) home.dialog;
        // Preset row 5 is the 300 cup, and mq confirms the choice into PREF_USER_CUP_VOLUME and
        // the fragment's cupType.
        pickCup(dialog, R.id.rc, 5, R.id.item_cup);
        dialog.findViewById(R.id.mq).performClick();
        assertEquals(300f, HealthSettings.getPreferences().getFloat("PREF_USER_CUP_VOLUME", 0f), 0f);
        assertEquals(300f, home.cupType.cupSize, 0f);

        home.getView().findViewById(R.id.ra).performClick();
        dialog = (ChangeCupDialog) home.dialog;
        // The last row opens the custom cup form, f1.
        pickCup(dialog, R.id.rc, dialog.cupList.size() - 1, R.id.item_cup);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.f1).getVisibility());
        pickCup(dialog, R.id.rc_list_cup, 6, R.id.item_cup);
        ((EditText) dialog.findViewById(R.id.h1)).setText("250");
        dialog.findViewById(R.id.f2).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rd).getVisibility());
        List<CupType> custom = HealthSettings.getCustomCupTypes();
        assertEquals(1, custom.size());
        assertEquals(250f, custom.get(0).cupSize, 0f);
        // For icon row 6 the stored typeImage is 400.
        assertEquals(400, custom.get(0).typeImage);
        assertTrue(HealthSettings.getPreferences().getString("PREF_CUP_CUSTOM_USER", "").contains("250"));
        // The saved custom cup appears at row 7, and confirming it makes the fragment's cup
        // custom.
        pickCup(dialog, R.id.rc, 7, R.id.item_cup);
        dialog.findViewById(R.id.mq).performClick();
        assertEquals(250f, home.cupType.cupSize, 0f);
        assertTrue(home.cupType.isCustom);

        home.getView().findViewById(R.id.ra).performClick();
        dialog = (ChangeCupDialog) home.dialog;
        assertEquals(250f, dialog.cupList.get(7).cupSize, 0f);
        // On reopening, the custom cup's row 7 is the one marked as selected.
        assertEquals(7, dialog.selectedIndex);
        pickCup(dialog, R.id.rc, 7, R.id.btn_edit);
        dialog.findViewById(R.id.btn_delete).performClick();
        assertEquals(0, HealthSettings.getCustomCupTypes().size());
        // After the delete, no custom cups remain and the list is back to eight rows.
        assertEquals(8, dialog.cupList.size());
    }

    @Test
    public void addsAnEarlierDrinkInOrder() {
        long start = TimeUtils.getStartOfDay();
        open(start + 120000);
        home.getView().findViewById(R.id.add_record).performClick();
        ((EditText) home.dialog.findViewById(R.id.h1)).setText("150");
        ((NumberPickerView) home.dialog.findViewById(R.id.n6)).setValue(0);
        ((NumberPickerView) home.dialog.findViewById(R.id.n7)).setValue(1);
        home.dialog.findViewById(R.id.ok).performClick();
        settle();
        assertEquals(3, home.records.size());
        // The 00:01 drink is older than the 00:02 one, so it lands last, after the reminder row
        // and the 00:02 drink.
        assertEquals(start + 60000, home.records.get(2).drinkTime);
        assertEquals(150f, home.records.get(2).drinkVolume, 0f);
        assertSortedNewestFirst();
        assertEquals(2, storedDrinks());
    }

    @Test
    public void justAfterMidnightTheAddDialogStartsAtTheCurrentHourAndSaves() {
        clockAt(Calendar.WEDNESDAY, 0, 10);
        open();
        home.getView().findViewById(R.id.add_record).performClick();
        // At 00:10 the hour picker starts at hour 0.
        assertEquals(0, ((NumberPickerView) home.dialog.findViewById(R.id.n6)).getValue());
        ((EditText) home.dialog.findViewById(R.id.h1)).setText("150");
        home.dialog.findViewById(R.id.ok).performClick();
        settle();
        assertEquals(1, storedDrinks());
    }

    @Test
    public void drinksAddedForTheSameMinuteKeepTheirOwnRows() {
        long start = TimeUtils.getStartOfDay();
        open();
        for (String volume : new String[]{"100", "120"}) {
            home.getView().findViewById(R.id.add_record).performClick();
            ((EditText) home.dialog.findViewById(R.id.h1)).setText(volume);
            ((NumberPickerView) home.dialog.findViewById(R.id.n6)).setValue(0);
            ((NumberPickerView) home.dialog.findViewById(R.id.n7)).setValue(1);
            home.dialog.findViewById(R.id.ok).performClick();
            settle();
        }
        assertEquals(3, home.records.size());
        // Both drinks were entered for 00:01 yet are stored under different times, so deleting one
        // leaves the other.
        assertTrue(home.records.get(1).drinkTime != home.records.get(2).drinkTime);
        row(2).performClick();
        home.popupWindow.getContentView().findViewById(R.id.ff).performClick();
        settle();
        assertEquals(1, storedDrinks());
        // The remaining drink still counts from 00:01 onwards.
        assertTrue(home.records.get(1).drinkTime >= start + 60000);
    }

    @Test
    public void everyHealthTipCanShow() {
        open(TimeUtils.getStartOfDay() + 60000);
        String seventh = home.getString(R.string.health_content_7);
        // Up to 150 refreshes until the seventh tip shows; the cap keeps the loop finite, and the
        // assert below then fails if the tip never appears.
        for (int i = 0; i < 150 && !seventh.equals(home.tipText.getText().toString()); i++) {
            home.refreshProgress(false);
            settle();
        }
        assertEquals(seventh, home.tipText.getText().toString());
    }

    @Test
    public void editsARecordAndKeepsTheListSorted() {
        long start = TimeUtils.getStartOfDay();
        open(start + 120000, start + 180000);
        // Row 1 is the newest drink, 00:03, just below the reminder row.
        row(1).performClick();
        home.popupWindow.getContentView().findViewById(R.id.h0).performClick();
        DrinkTimeDialog dialog = (DrinkTimeDialog) home.dialog;
        dialog.timeMillis = start + 60000;
        // The edit sets the time to 00:01 and the volume to half of 500, which is 250.
        dialog.findViewById(R.id.rb_half).performClick();
        dialog.findViewById(R.id.btn_save).performClick();
        settle();
        assertEquals(start + 60000, home.records.get(2).drinkTime);
        assertEquals(250f, home.records.get(2).drinkVolume, 0f);
        // The edited drink is now the oldest and moves to the last row; progress becomes 500 + 250
        // = 750.
        assertSortedNewestFirst();
        assertTrue(home.progressText.getText().toString().startsWith("750/2000"));

        Cursor cursor = ((DatabaseHelper) DrinkViewHelper.getInstance().database)
                .rawQuery("select DrinkVolume from DrinkRecords where DrinkTime = ?", String.valueOf(start + 60000));
        assertTrue(cursor.moveToFirst());
        assertEquals(250f, cursor.getFloat(0), 0f);
        cursor.close();
    }

    @Test
    public void deletesARecord() {
        long start = TimeUtils.getStartOfDay();
        open(start + 120000, start + 180000);
        // Row 2 is the 00:02 drink; after the delete, the 00:03 drink at 500 is the only one left.
        row(2).performClick();
        home.popupWindow.getContentView().findViewById(R.id.ff).performClick();
        settle();
        assertEquals(2, home.records.size());
        assertEquals(start + 180000, home.records.get(1).drinkTime);
        assertTrue(home.progressText.getText().toString().startsWith("500/2000"));
        assertEquals(1, storedDrinks());
    }
}
