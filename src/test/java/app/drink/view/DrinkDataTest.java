/*
 * Checks DrinkViewHelper's storage. Writes and queries run as runnables on the handler in
 * helper.backing, and their results come back through callbacks. settle idles that handler's
 * looper and then the main looper, so a posted query has finished and its callback has filled
 * result before day or summaries return it. A listener added to helper.cache counts refreshes,
 * which lets the tests check how many changes were reported. Daily rows are checked too: each
 * keeps the target in force when it was made, while today's row follows target changes.
 */
package app.drink.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.drink.listener.RefreshListener;
import app.measurement.DrinkUpdateRunnable;
import app.measurement.RemindRunnable;
import app.task.TaskRunnable;
import app.util.TimeUtils;

/** Drinks stored through DrinkViewHelper's worker and read back by day; deletes, updates and daily rows. */
@RunWith(RobolectricTestRunner.class)
public class DrinkDataTest {
    DrinkViewHelper helper;
    /**
     * Bumped by the listener setUp adds; compared against the number of inserts, deletes and
     * updates.
     */
    int refreshes;
    /**
     * Raw list written by whichever query callback ran last; day and summaries each read it right
     * after settling.
     */
    List result;

    @Before
    public void setUp() {
        DrinkViewHelper.instance = null;
        helper = DrinkViewHelper.getInstance();
        ((List<RefreshListener>) helper.cache).add(() -> refreshes++);
        HealthSettings.setDrinkTarget(2000f);
        // setDrinkTarget(2000) is settled here so the 2000 target is in effect before any drink of
        // the test is saved.
        settle();
    }

    /**
     * The worker is idled first so anything it posts back to the main thread is run by the second
     * idle.
     */
    void settle() {
        shadowOf(((Handler) helper.backing).getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks for records in [start of day, start + 24 h), so a drink at exactly the next midnight
     * falls into the next day.
     */
    List<DrinkRecord> day(long time) {
        long start = TimeUtils.toDayStart(time);
        ((Handler) helper.backing).post(new RecordRangeQuery(helper, start, start + 86400000L, null, list -> result = list));
        settle();
        return result;
    }

    List<DailyRecord> summaries() {
        ((Handler) helper.backing).post(new TaskRunnable(helper, null, list -> result = list, 29));
        settle();
        return result;
    }

    @Test
    public void savedDrinkIsReadBackByItsDayWithItsDailyRow() {
        long today = TimeUtils.getStartOfDay() + 9 * 3600000L;
        // Yesterday is taken from the start of the previous day plus 9 hours rather than today
        // minus 24 hours.
        long yesterday = TimeUtils.toDayStart(today - 86400000L) + 9 * 3600000L;
        // The DrinkRecord arguments are time, volume, cup size, custom flag and cup image, as the
        // reads below show.
        helper.saveDrinkRecord(new DrinkRecord(today, 250f, 300f, true, 300));
        helper.saveDrinkRecord(new DrinkRecord(yesterday, 500f, 500f, false, 0));
        settle();

        List<DrinkRecord> records = day(today);
        assertEquals(1, records.size());
        DrinkRecord record = records.get(0);
        assertEquals(today, record.drinkTime);
        assertEquals(250f, record.drinkVolume, 0f);
        assertEquals(300f, record.cupType.cupSize, 0f);
        assertTrue(record.cupType.isCustom);
        assertEquals(300, record.cupType.typeImage);
        assertEquals(yesterday, day(yesterday).get(0).drinkTime);
        // Each insert tells the listeners (DelayedActionRunnable 12).
        assertEquals(2, refreshes);

        // One daily row a day, oldest first, with the target of the time it was made.
        HealthSettings.setDrinkTarget(2500f);
        settle();
        List<DailyRecord> days = summaries();
        assertEquals(2, days.size());
        assertEquals(TimeUtils.toDayStart(yesterday), days.get(0).date);
        assertEquals(500f, days.get(0).totalDrinkVolume, 0f);
        assertEquals(2000f, days.get(0).targetDrinkVolume, 0f);
        assertEquals(TimeUtils.getStartOfDay(), days.get(1).date);
        assertEquals(250f, days.get(1).totalDrinkVolume, 0f);
        // Only today's row follows a target change (DailyRecordUpdater).
        assertEquals(2500f, days.get(1).targetDrinkVolume, 0f);
    }

    @Test
    public void deletedAndUpdatedDrinks() {
        long first = TimeUtils.getStartOfDay() + 8 * 3600000L;
        long second = first + 3600000L;
        helper.saveDrinkRecord(new DrinkRecord(first, 200f, 200f, false, 0));
        helper.saveDrinkRecord(new DrinkRecord(second, 200f, 200f, false, 0));
        settle();

        ((Handler) helper.backing).post(new RemindRunnable(helper, first, 2));
        ContentValues values = new ContentValues();
        values.put("DrinkTime", second + 60000L);
        values.put("DrinkVolume", 150f);
        ((Handler) helper.backing).post(new DrinkUpdateRunnable(helper, values, second, 2, 0));
        settle();

        List<DrinkRecord> records = day(first);
        assertEquals(1, records.size());
        assertEquals(second + 60000L, records.get(0).drinkTime);
        assertEquals(150f, records.get(0).drinkVolume, 0f);
        // Two inserts plus the delete and the update make 4 refreshes.
        assertEquals(4, refreshes);
    }
}
