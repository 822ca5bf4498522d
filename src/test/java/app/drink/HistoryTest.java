/*
 * Robolectric tests that drive the History tab through MainActivity: each test stores drinks at
 * times relative to the start of today, then opens the activity on pager page 1 and checks the
 * fragment's records, titles, chart drawing and figure texts. setUp resets shared state before
 * each test (a preference flag, the DrinkViewHelper singleton, a 2000 target and an install time
 * 400 days back), and tearDown clears any default time zone that HomeTest.clockAt set. The
 * Recorder canvas captures the chart's draw calls so bar positions, labels, icons and dashed lines
 * can be checked without reading pixels.
 */
package app.drink;

import static com.ixvevik.drink.water.hourly.MainScreenTest.settle;
import static com.ixvevik.drink.water.hourly.MainScreenTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.EditText;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.mpchart.HistoryBarChart;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.drink.view.DailyRecord;
import app.drink.view.DrinkRecord;
import app.drink.view.DrinkViewHelper;
import app.measurement.DatabaseHelper;
import app.util.BackgroundTaskDispatcher;
import app.util.TimeUtils;

/** The History tab: loading and reloading, the chart, month and year browsing, the figures, drinks for past days. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    MainActivity activity;
    HistoryFragment history;

    @Before
    public void setUp() {
        // Written before the activity starts, so every test begins with this flag in the same
        // state.
        RuntimeEnvironment.getApplication().getSharedPreferences("water_preference", 0).edit()
                .putBoolean("water_initialize_fist", true).commit();
        // Dropping the singleton makes the next getInstance call build a new helper instead of
        // reusing the one from an earlier test.
        DrinkViewHelper.instance = null;
        HealthSettings.setDrinkTarget(2000f);
        // Backdated past a full year so month and year stepping have room; tests that need another
        // start call installedDaysAgo again.
        installedDaysAgo(400);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(null);
    }

    static void installedDaysAgo(int days) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The install time is local midnight today minus the given number of days; for example, 20
        // puts it at the start of the day twenty days back.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .firstInstallTime = TimeUtils.getStartOfDay() - days * TimeUtils.DAY;
    }

    static long at(Calendar day, int hour, int minute) {
        // Cloned so the caller's calendar keeps its time; seconds and milliseconds stay as in the
        // given day, which is zero for calendars from daysAgo.
        Calendar calendar = (Calendar) day.clone();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    static Calendar daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtils.getStartOfDay());
        // Stepping by calendar days rather than subtracting fixed milliseconds keeps the result on
        // local midnight.
        calendar.add(Calendar.DATE, -days);
        return calendar;
    }

    static void drink(long time, float volume, int times) {
        for (int i = 0; i < times; i++) {
            // Each copy lands one minute after the previous one, so drink(t, 750f, 4) stores 3000
            // over the minutes t to t + 3.
            DrinkViewHelper.getInstance().saveDrinkRecord(new DrinkRecord(time + i * 60000L, volume, volume, false, 0));
        }
    }

    void open() {
        // Settling before the start and again after the page switch lets the stored drinks and the
        // move to the History page finish before the fragment is read.
        settle();
        activity = start();
        activity.viewPager.setCurrentItem(1);
        settle();
        history = (HistoryFragment) activity.pagerAdapter.getItem(1);
    }

    String title() {
        return history.titleText.getText().toString();
    }

    @Test
    public void loadsSummariesAndReloadsWhenDrinksChangeAndWhenTheDayChanges() {
        // One 500 drink today gives a single summary row with the 2000 target set in setUp.
        drink(at(daysAgo(0), 9, 0), 500f, 1);
        open();
        assertEquals(1, history.records.size());
        assertEquals(500f, history.records.get(0).totalDrinkVolume, 0f);
        assertEquals(2000f, history.records.get(0).targetDrinkVolume, 0f);

        // A saved drink reaches the open fragment on its own: 500 + 300 = 800 after settling, with
        // no reopen.
        drink(at(daysAgo(0), 10, 0), 300f, 1);
        settle();
        assertEquals(800f, history.records.get(0).totalDrinkVolume, 0f);

        // A day written without telling the listeners shows up once the minute tick sees a new day.
        DrinkViewHelper.insertDailyRecord(DrinkViewHelper.getInstance(), daysAgo(5).getTimeInMillis(), 2000f, 0L);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        settle();
        // The first tick is on the same day as openTime, so the five-day-old record is not loaded
        // yet; moving openTime back one day makes the next tick reload and pick it up.
        assertEquals(1, history.records.size());
        history.openTime -= TimeUtils.DAY;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        settle();
        assertEquals(2, history.records.size());
    }

    /** Records the drawing calls the chart makes. */
    static final class Recorder extends Canvas {
        /**
         * Every rectangle is recorded in call order, so index i is the i-th rectangle the chart
         * draws; none of the overrides call super, so nothing is actually painted.
         */
        final List<RectF> bars = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        int icons;
        /**
         * Only paths whose paint has a path effect are counted, which is how the dashed grid lines
         * are told apart from other paths.
         */
        int dashedLines;

        Recorder() {
            // Backed by a bitmap of the same 1080 by 780 size that draw lays the chart out at.
            super(Bitmap.createBitmap(1080, 780, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            bars.add(new RectF(left, top, right, bottom));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            if (paint.getPathEffect() != null) {
                dashedLines++;
            }
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            icons++;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            icons++;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            icons++;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            icons++;
        }
    }

    Recorder draw(HistoryBarChart chart) {
        // Measuring and laying out at an exact size first gives the chart its content rect before
        // it draws.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(780, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 780);
        Recorder canvas = new Recorder();
        chart.draw(canvas);
        return canvas;
    }

    @Test
    public void chartDrawsBarsFromDataWithTheIconFromEightyPercentTheGridAndTheMonth() {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(TimeUtils.getStartOfDay());
        // The first of the current month at local midnight; the four drinks fall on days 1 to 4 of
        // this month.
        first.set(Calendar.DATE, 1);
        float[] volumes = {1000f, 1580f, 1600f, 3000f};
        for (int day = 0; day < volumes.length; day++) {
            Calendar date = (Calendar) first.clone();
            date.add(Calendar.DATE, day);
            drink(at(date, 9, 0), volumes[day], 1);
        }
        open();
        HistoryBarChart chart = history.barChart;
        Recorder canvas = draw(chart);
        RectF content = chart.viewPort.contentRect;
        // One bar per slot 0..31; slot d is day d, scaled on the 0..120 axis, capped at 100.
        assertEquals(32, canvas.bars.size());
        // Against the 2000 target: 1000 is 50, 1580 is 79, 1600 is 80, and 3000 would be 150 but
        // is capped at 100.
        float[] percents = {50f, 79f, 80f, 100f};
        for (int day = 1; day <= 4; day++) {
            // A bar top sits percent / 120 of the content height above the bottom; for day 1 that
            // is 5/12 of the height.
            assertEquals(content.bottom - percents[day - 1] / 120f * content.height(), canvas.bars.get(day).top, 0.5f);
        }
        // Day 5 has no drinks, so its bar has no height.
        assertEquals(content.bottom, canvas.bars.get(5).top, 0.5f);
        // Two icons, for the 80 and 100 days; 79 stays below.
        assertEquals(2, canvas.icons);
        assertTrue(canvas.dashedLines >= 6);
        assertTrue(canvas.texts.contains(BackgroundTaskDispatcher.monthName(first.get(Calendar.MONTH))));
        assertTrue(canvas.texts.contains("100"));
        // The axis runs to 120, but only labels up to 100 are drawn.
        assertFalse(canvas.texts.contains("120"));

        // A year bar averages the month over all its days, drinking or not.
        history.yearButton.performClick();
        assertEquals(12, history.xAxis.labelCount);
        canvas = draw(chart);
        int days = first.getActualMaximum(Calendar.DATE);
        // Example: in a 30-day month the sum 3.09 of the capped ratios gives 3.09 / 30 * 100 =
        // 10.3 for this month's bar.
        float expected = (0.5f + 0.79f + 0.8f + 1f) / days * 100f;
        assertEquals(content.bottom - expected / 120f * content.height(),
                canvas.bars.get(first.get(Calendar.MONTH) + 1).top, 0.5f);
        // The year view draws no completion icons.
        assertEquals(0, canvas.icons);
    }

    @Test
    public void barsAtBothEndsOfTheChartShowWhole() {
        open();
        HistoryBarChart chart = history.barChart;
        Recorder canvas = draw(chart);
        RectF content = chart.viewPort.contentRect;
        // Slot 0 is left out; the first and last real slots, 1 and 31 for a month or 1 and 12 for
        // a year, must lie inside the content rect within 0.01.
        assertTrue(canvas.bars.get(1).left >= content.left - 0.01f);
        assertTrue(canvas.bars.get(31).right <= content.right + 0.01f);
        history.yearButton.performClick();
        canvas = draw(chart);
        assertTrue(canvas.bars.get(1).left >= content.left - 0.01f);
        assertTrue(canvas.bars.get(12).right <= content.right + 0.01f);
    }

    @Test
    public void theWeekStripCountsOnlyThisWeeksDrinks() {
        HomeTest.clockAt(Calendar.WEDNESDAY, 12, 0);
        // With the clock on a Wednesday at noon, three days back is the Sunday of this week.
        installedDaysAgo(800);
        // Monday of the same week number a year ago.
        Calendar lastYear = daysAgo(0);
        lastYear.setWeekDate(lastYear.getWeekYear() - 1, lastYear.get(Calendar.WEEK_OF_YEAR), Calendar.MONDAY);
        drink(at(lastYear, 9, 0), 2000f, 1);
        drink(at(daysAgo(3), 9, 0), 2000f, 1);
        open();
        // The Sunday drink marks Sunday complete, while Monday stays incomplete even though a year
        // ago, in the same week number, its Monday had a full 2000.
        assertEquals(R.drawable.ic_completed_day, shadowOf(history.dayIconSun.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_incompleted_day, shadowOf(history.dayIconMon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void monthAfterYearOnTheThirtyFirstShowsTheEarliestMonth() {
        installedDaysAgo(800);
        Calendar april = daysAgo(0);
        april.add(Calendar.YEAR, -1);
        april.set(Calendar.MONTH, Calendar.APRIL);
        drink(at(april, 9, 0), 500f, 1);
        drink(at(daysAgo(0), 9, 0), 500f, 1);
        open();
        history.yearButton.performClick();
        // From this year, one step back reaches the year of the April drink.
        history.prevButton.performClick();
        // As on 31 May: the year view stands on a day that April does not have.
        history.currentDate.set(Calendar.MONTH, Calendar.MAY);
        history.currentDate.set(Calendar.DATE, 31);
        history.monthButton.performClick();
        // The title expected is April of that year, the month of the earliest drink.
        assertEquals(activity.getString(R.string.format_month, BackgroundTaskDispatcher.monthName(Calendar.APRIL), april.get(Calendar.YEAR)), title());
    }

    @Test
    public void monthAndYearSwitchAndStepOnlyWithinTheRecordedRange() {
        Calendar lastYear = daysAgo(0);
        lastYear.add(Calendar.YEAR, -1);
        drink(at(lastYear, 9, 0), 500f, 1);
        drink(at(daysAgo(0), 9, 0), 500f, 1);
        open();
        Calendar now = Calendar.getInstance();
        String thisMonth = activity.getString(R.string.format_month, BackgroundTaskDispatcher.monthName(now.get(Calendar.MONTH)), now.get(Calendar.YEAR));
        assertEquals(thisMonth, title());
        // Five x-axis labels in the month view against twelve in the year view.
        assertEquals(5, history.xAxis.labelCount);
        // No records lie after today, so stepping forward from this month leaves the title
        // unchanged.
        history.nextButton.performClick();
        assertEquals(thisMonth, title());
        history.prevButton.performClick();
        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.MONTH, -1);
        assertEquals(activity.getString(R.string.format_month, BackgroundTaskDispatcher.monthName(previous.get(Calendar.MONTH)), previous.get(Calendar.YEAR)), title());
        history.nextButton.performClick();
        assertEquals(thisMonth, title());

        history.yearButton.performClick();
        assertEquals(12, history.xAxis.labelCount);
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), title());
        history.nextButton.performClick();
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), title());
        history.prevButton.performClick();
        // The first click reaches last year; the second stays there, since no drink lies before
        // it.
        history.prevButton.performClick();
        assertEquals(String.valueOf(now.get(Calendar.YEAR) - 1), title());
        history.nextButton.performClick();

        history.monthButton.performClick();
        assertEquals(5, history.xAxis.labelCount);
        // Back in the month view, the title is this month again.
        assertEquals(thisMonth, title());
    }

    @Test
    public void figuresAverageOverEveryDaySinceInstallIncludingDaysWithoutDrinks() {
        // The drinks per day are: today 500; one day ago 4 × 750 = 3000; three days ago 2 × 500 =
        // 1000; six days ago 8 × 25 = 200; ten days ago 700.
        installedDaysAgo(20);
        drink(at(daysAgo(0), 8, 0), 500f, 1);
        drink(at(daysAgo(1), 8, 0), 750f, 4);
        drink(at(daysAgo(3), 8, 0), 500f, 2);
        drink(at(daysAgo(6), 8, 0), 25f, 8);
        drink(at(daysAgo(10), 8, 0), 700f, 1);
        open();
        String perDay = " " + HealthSettings.getVolumeUnitLabel() + " / " + history.getString(R.string.st_day);
        // 4200 over the last 7 days, 4900 over the 20 days since install; today never counts.
        assertEquals("600" + perDay, history.weekTotalText.getText().toString());
        assertEquals("245" + perDay, history.monthTotalText.getText().toString());
        // Daily ratios capped at 1: (1 + 0.5 + 0.1) / 7.
        assertEquals(history.getString(R.string.af, 23), history.percentText.getText().toString());
        // 14 drinks in the last 7 days.
        assertEquals("2 " + history.getString(R.string.times_day) + " / " + history.getString(R.string.st_day),
                history.dailyTotalText.getText().toString());
    }

    @Test
    public void addsADrinkForAnEarlierDayThroughHome() {
        open();
        history.getView().findViewById(R.id.btn_add_record).performClick();
        // OK on the first dialog opens the date picker, whose date callback is then called
        // straight from its shadow.
        history.dialog.findViewById(R.id.ok).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = daysAgo(1);
        DatePickerDialog.OnDateSetListener onDateSet = shadowOf(picker).getOnDateSetListenerCallback();

        onDateSet.onDateSet(picker.getDatePicker(), yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));
        Dialog cancelled = history.dialog;
        // The same callback is used twice: the first dialog it opens is cancelled, and the second
        // one saves.
        cancelled.findViewById(R.id.cancel).performClick();
        assertFalse(cancelled.isShowing());

        onDateSet.onDateSet(picker.getDatePicker(), yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));
        Dialog add = history.dialog;
        ((EditText) add.findViewById(R.id.h1)).setText("250");
        ((NumberPickerView) add.findViewById(R.id.n6)).setValue(10);
        ((NumberPickerView) add.findViewById(R.id.n7)).setValue(30);
        add.findViewById(R.id.ok).performClick();
        settle();
        assertFalse(add.isShowing());
        // historyRecord is cleared once the drink is saved.
        assertNull(HealthSettings.historyRecord);

        Cursor cursor = ((DatabaseHelper) DrinkViewHelper.getInstance().database).rawQuery(
                "select DrinkVolume from DrinkRecords where DrinkTime = ?", String.valueOf(at(yesterday, 10, 30)));
        assertTrue(cursor.moveToFirst());
        assertEquals(250f, cursor.getFloat(0), 0f);
        cursor.close();
        float shown = -1f;
        for (DailyRecord record : history.records) {
            if (record.date == yesterday.getTimeInMillis()) {
                shown = record.totalDrinkVolume;
            }
        }
        // The fragment's own summary for yesterday picks up the new 250 without being reopened.
        assertEquals(250f, shown, 0f);
    }

    @Test
    public void justAfterMidnightADrinkForTodayStartsAtTheCurrentHourAndSaves() {
        HomeTest.clockAt(Calendar.WEDNESDAY, 0, 10);
        open();
        history.getView().findViewById(R.id.btn_add_record).performClick();
        history.dialog.findViewById(R.id.ok).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = daysAgo(0);
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
        Dialog add = history.dialog;
        // At 00:10 the hour picker starts at hour 0, the current hour.
        assertEquals(0, ((NumberPickerView) add.findViewById(R.id.n6)).getValue());
        ((EditText) add.findViewById(R.id.h1)).setText("250");
        add.findViewById(R.id.ok).performClick();
        // OK with only a volume typed closes the dialog.
        assertFalse(add.isShowing());
    }
}
