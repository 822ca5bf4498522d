/*
 * Shows the user's drinking history: a bar chart of goal completion per day (month view) or per
 * month (year view), a row of weekday completion icons for the current week, and 7‑ and 30‑day
 * averages. inflateContent builds the views and chart, registers an observer, a TIME_TICK receiver
 * and a preference listener, and posts a load task whose results come back through this fragment's
 * handler. The static helpers and refresh methods all read the shared records list and the
 * currentDate and installDate fields. The current view mode is stored only as xAxis.labelCount: 5
 * means month view and 12 means year view. onDestroy undoes each registration that inflateContent
 * makes.
 */
package app.drink;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.chart.render.CalendarAxisRenderer;
import app.drink.view.DailyRecord;
import app.drink.view.RecordQueryTask;
import app.drink.view.DrinkViewHelper;
import app.receiver.TimeTickReceiver;
import app.task.TaskCallback;
import app.task.TaskRunnable;
import app.ui.LazyFragment;
import app.util.BackgroundTaskDispatcher;
import app.util.TimeUtils;

import charts.BarChartBase;

import components.ChartLegend;
import components.XAxisSettings;
import components.YAxisSettings;

import data.BarChartData;
import data.BarSeries;
import data.BarSeriesEntry;
import data.Series;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.mpchart.HistoryBarChart;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import util.ThemePreferences;

import utils.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistoryFragment extends LazyFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Constant initialised to 0 in the static block below.
     */
    public static final int DEFAULT_MODE;
    public ImageView dayIconThu;
    public ImageView dayIconSat;
    public TextView weekTotalText;
    public TextView monthTotalText;
    public Button monthButton;
    public Button yearButton;
    public MainActivity activity;
    public TextView titleText;
    /**
     * Observer added to the DrinkViewHelper cache list in inflateContent and removed in onDestroy.
     * It is null whenever no observer from this fragment is registered.
     */
    public FragmentRefresher recordsObserver;
    public ScrollView scrollView;
    public ImageView nextButton;
    public TextView dailyTotalText;
    public TextView tipText;
    public boolean hasPendingLoad;
    /**
     * Start of history, used to cap how many days the averages divide by and which week icons are
     * drawn. updateInstallDate may move it back to the earliest record.
     */
    public Calendar installDate;
    public TextView percentText;
    /**
     * Read by updateDateHeader to pick the previous-button icon, so it must be set before that
     * method runs.
     */
    public Calendar previousDate;
    public Dialog dialog;
    public String timesUnit;
    public String dayUnit;
    /**
     * Read by updateDateHeader to pick the next-button icon, so it must be set before that method
     * runs.
     */
    public Calendar nextDate;
    public TextView subtitleText;
    public HistoryBarChart barChart;
    public XAxisSettings xAxis;
    /**
     * Day whose month or year the chart shows. It is restored from the "current_calendar" key, or
     * set to the start of today.
     */
    public Calendar currentDate;
    public ImageView prevButton;
    public ImageView dayIconMon;
    public long openTime;
    public ImageView dayIconSun;
    public ImageView dayIconWed;
    public ImageView dayIconTue;
    public ImageView dayIconFri;
    /**
     * Daily records shared by every chart and stats method. Each entry supplies a date in millis
     * plus total and target volumes whose ratio gives that day's completion.
     */
    public final ArrayList<DailyRecord> records = new ArrayList<>();
    public final TimeTickReceiver timeTickReceiver = new TimeTickReceiver(this, this);
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. Repository queries deliver their results here.
     */
    public final Handler handler = new Handler();

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Sets installDate to the earlier of the package's first install time and the oldest record
     * date. As a result, records imported from before installation still count toward the day
     * totals.
     */
    public static void updateInstallDate(HistoryFragment fragment) {
        Context context = fragment.activity;
        long firstInstallTime;
        try {
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On failure the start falls back to epoch 0. The loop below then cannot move it
            // earlier unless a record date is negative.
            firstInstallTime = 0L;
        }
        // A record older than the install time moves the start date back
        for (int i = 0; i < fragment.records.size(); i++) {
            long date = fragment.records.get(i).date;
            if (date < firstInstallTime) {
                firstInstallTime = date;
            }
        }
        // Requires installDate to be non-null, which means inflateContent must already have run.
        fragment.installDate.setTimeInMillis(firstInstallTime);
    }

    /**
     * Rebuilds the bar chart from records for currentDate's month or year, then redraws it. Bar
     * heights are completion percentages, capped at 100. Bars at 80% or more also carry the
     * completed-day drawable.
     */
    public static void updateChart(HistoryFragment fragment) {
        // inflateContent sets the axis value to 5 for month view and 12 for year view. Anything other
        // than 5 is drawn as year view.
        if (fragment.xAxis.labelCount == 5) {
            // Month mode: one bar per day, days of the following month fill the unused slots
            Calendar monthStart = Calendar.getInstance();
            // Midnight on the first day of the shown month, with milliseconds cleared on the next
            // line. It is the inclusive lower bound of the record window.
            monthStart.set(fragment.currentDate.get(Calendar.YEAR), fragment.currentDate.get(Calendar.MONTH), 1, 0, 0, 0);
            monthStart.set(Calendar.MILLISECOND, 0);
            Calendar windowEnd = Calendar.getInstance();
            windowEnd.set(fragment.currentDate.get(Calendar.YEAR), fragment.currentDate.get(Calendar.MONTH), 1, 0, 0, 0);
            windowEnd.set(Calendar.MILLISECOND, 0);
            windowEnd.add(Calendar.MONTH, 1);
            // The exclusive window end is the first day of the next month, moved forward by (31 −
            // days in month). For example, a 28‑day February ends the window on March 4, so March
            // 1–3 fill chart slots 29–31.
            windowEnd.add(Calendar.DAY_OF_MONTH, 31 - monthStart.getActualMaximum(Calendar.DAY_OF_MONTH));
            ArrayList entries = new ArrayList();
            // Indexed by day number, so slot 0 is never written by a record and always stays zero.
            float[] ratios = new float[32];
            for (int i = 0; i <= 31; i++) {
                entries.add(new BarSeriesEntry(i, 0.0f));
                ratios[i] = 0.0f;
            }
            Calendar recordDay = Calendar.getInstance();
            for (int i = 0; i < fragment.records.size(); i++) {
                // Adding one second before reading the day means a date less than one second
                // before midnight is counted on the following day.
                recordDay.setTimeInMillis(fragment.records.get(i).date + 1000L);
                int day = recordDay.get(Calendar.DAY_OF_MONTH);
                if (!(recordDay.getTimeInMillis() < monthStart.getTimeInMillis() || recordDay.getTimeInMillis() >= windowEnd.getTimeInMillis())) {
                    // Days of the shown month go to the slot matching their day number. The else
                    // branch handles days spilling into the next month.
                    if (TimeUtils.isSameMonth(recordDay.getTimeInMillis(), monthStart.getTimeInMillis())) {
                        // Completion is total / target, capped at 1.0. For example, 1500 of 2000
                        // gives 0.75.
                        float rawRatio = fragment.records.get(i).totalDrinkVolume / fragment.records.get(i).targetDrinkVolume;
                        float ratio = 1.0f;
                        if (rawRatio < 1.0f) {
                            ratio = fragment.records.get(i).totalDrinkVolume / fragment.records.get(i).targetDrinkVolume;
                        }
                        ratios[day] = ratio;
                    } else {
                        float ratio = fragment.records.get(i).totalDrinkVolume / fragment.records.get(i).targetDrinkVolume;
                        if (ratio >= 1.0f) {
                            ratio = 1.0f;
                        }
                        // Next-month days are offset by the current month's length. For example,
                        // in a 30‑day month, the 1st of the next month lands in slot 31.
                        ratios[day + monthStart.getActualMaximum(Calendar.DAY_OF_MONTH)] = ratio;
                    }
                }
            }
            // Starts at 1, so entry 0 keeps the zero-height bar added above.
            for (int i = 1; i <= 31; i++) {
                float ratio = ratios[i];
                // For example, a ratio of 0.85 becomes an 85‑high bar with the completed icon,
                // while 0.79 becomes a plain 79‑high bar.
                if (ratio >= 0.8f) {
                    entries.set(i, new BarSeriesEntry(ResourcesCompat.getDrawable(fragment.activity.getResources(), R.drawable.ic_day_completed, fragment.activity.getTheme()), i, ratio * 100.0f));
                } else {
                    entries.set(i, new BarSeriesEntry(i, ratio * 100.0f));
                }
            }
            ArrayList dataSets = new ArrayList();
            Series dataSet = new BarSeries(BackgroundTaskDispatcher.monthName(fragment.currentDate.get(Calendar.MONTH)), entries);
            // Every bar gets the same color, resolved from the theme's color_highlight attribute.
            int[] colors = new int[entries.size()];
            for (int i = 0; i < entries.size(); i++) {
                colors[i] = fragment.activity.getResources().getColor(BackgroundTaskDispatcher.resolveAttribute(fragment.activity, R.attr.color_highlight));
            }
            dataSet.setColors(colors);
            dataSets.add(dataSet);
            BarChartData data = new BarChartData(dataSets);
            data.barWidth = 0.7f;
            fragment.barChart.setData(data);
            // The x-axis renderer receives the shown year and month so it can label the bars for
            // that period.
            CalendarAxisRenderer historyBarChartRendererXAxis = fragment.barChart.getHistoryBarChartRendererXAxis();
            int year = fragment.currentDate.get(Calendar.YEAR);
            int month = fragment.currentDate.get(Calendar.MONTH);
            historyBarChartRendererXAxis.year = year;
            historyBarChartRendererXAxis.month = month;
            // notifyDataSetChanged must run before invalidate, so the chart recalculates its
            // bounds from the new data before it redraws.
            fragment.barChart.notifyDataSetChanged();
            fragment.barChart.invalidate();
            return;
        }
        // Year mode: one bar per month with the average completion of that month
        Calendar yearDate = Calendar.getInstance();
        // Only the year of this date matters. It is compared with each record through
        // TimeUtils.isSameYear.
        yearDate.set(fragment.currentDate.get(Calendar.YEAR), fragment.currentDate.get(Calendar.MONTH), 1);
        ArrayList entries = new ArrayList();
        // Slots 1–12 hold the months, and slot 0 stays zero.
        float[] ratios = new float[13];
        for (int i = 0; i < 13; i++) {
            entries.add(new BarSeriesEntry(i, 0.0f));
            ratios[i] = 0.0f;
        }
        Calendar recordDay = Calendar.getInstance();
        for (int i = 0; i < fragment.records.size(); i++) {
            recordDay.setTimeInMillis(fragment.records.get(i).date);
            // Calendar.MONTH is zero-based, so one is added. For example, January maps to slot 1.
            int month = recordDay.get(Calendar.MONTH) + 1;
            if (TimeUtils.isSameYear(recordDay.getTimeInMillis(), yearDate.getTimeInMillis())) {
                float ratio = fragment.records.get(i).totalDrinkVolume / fragment.records.get(i).targetDrinkVolume;
                if (ratio >= 1.0f) {
                    ratio = 1.0f;
                }
                // Sums the capped daily ratios of the month. The loop below divides the sum by the
                // month's length.
                ratios[month] = ratios[month] + ratio;
            }
        }
        for (int i = 1; i < 13; i++) {
            // Averages over every day of the month, not just days with records, and caps the
            // result at 1.0. For example, 15 fully met days in a 30‑day month give 0.5, which is a
            // 50‑high bar.
            if (ratios[i] / TimeUtils.getDaysInMonth(fragment.currentDate.get(Calendar.YEAR), i) < 1.0f) {
                ratios[i] = ratios[i] / TimeUtils.getDaysInMonth(fragment.currentDate.get(Calendar.YEAR), i);
            } else {
                ratios[i] = 1.0f;
            }
            float ratio = ratios[i];
            if (ratio >= 0.8f) {
                entries.set(i, new BarSeriesEntry(ResourcesCompat.getDrawable(fragment.getResources(), R.drawable.ic_day_completed, fragment.activity.getTheme()), i, ratio * 100.0f));
            } else {
                entries.set(i, new BarSeriesEntry(i, ratio * 100.0f));
            }
        }
        ArrayList dataSets = new ArrayList();
        // The year data set has an empty label, while the month view labels its data set with the
        // month name.
        Series dataSet = new BarSeries("", entries);
        int[] colors = new int[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            colors[i] = fragment.getResources().getColor(BackgroundTaskDispatcher.resolveAttribute(fragment.activity, R.attr.color_highlight));
        }
        dataSet.setColors(colors);
        dataSets.add(dataSet);
        BarChartData data = new BarChartData(dataSets);
        data.barWidth = 0.7f;
        fragment.barChart.setData(data);
        CalendarAxisRenderer historyBarChartRendererXAxis = fragment.barChart.getHistoryBarChartRendererXAxis();
        int year = fragment.currentDate.get(Calendar.YEAR);
        int month = fragment.currentDate.get(Calendar.MONTH);
        historyBarChartRendererXAxis.year = year;
        historyBarChartRendererXAxis.month = month;
        fragment.barChart.notifyDataSetChanged();
        fragment.barChart.invalidate();
    }

    /**
     * Refreshes the averages through refreshStats, then queries records for up to the last seven
     * full days before today. The query results are handed to a TaskCallback on this fragment's
     * handler.
     */
    public static void refreshAllStats(HistoryFragment fragment) {
        fragment.refreshStats();
        // Counts the days from installDate to today's start, capped at 7. For example, an install
        // three days ago gives a window of three days.
        int days = TimeUtils.daysBetween(fragment.installDate.getTimeInMillis(), TimeUtils.getStartOfDay());
        if (days >= 7) {
            days = 7;
        }
        // On the install day there is no finished day to query, so the text shows "0" with the
        // times and day units, and no query is posted.
        if (days == 0) {
            TextView textView = fragment.dailyTotalText;
            StringBuilder text = new StringBuilder("0 ");
            // The times unit is read from resources once and then reused.
            if (TextUtils.isEmpty(fragment.timesUnit)) {
                fragment.timesUnit = fragment.getString(R.string.times_day);
            }
            textView.setText(text.append(fragment.timesUnit).append(" / ").append(fragment.getDayUnit()).toString());
            return;
        }
        Calendar windowStart = Calendar.getInstance();
        windowStart.setTimeInMillis(TimeUtils.getStartOfDay());
        windowStart.add(Calendar.DAY_OF_MONTH, -days);
        DrinkViewHelper repository = DrinkViewHelper.getInstance();
        long from = windowStart.getTimeInMillis();
        // The window runs from the start of today minus `days` days up to the start of today.
        long to = TimeUtils.getStartOfDay();
        // Results are delivered through this fragment's handler, whose pending messages onDestroy clears
        // on teardown.
        TaskCallback callback = new TaskCallback(19, fragment);
        ((Handler) repository.backing).post(new RecordQueryTask(repository, from, to, fragment.handler, callback));
    }

    /**
     * Sets the title to the month and year, or to the year alone, depending on the label-count
     * mode. It then picks each arrow icon by checking whether previousDate or nextDate lies
     * outside the shown month or year.
     */
    public static void updateDateHeader(HistoryFragment fragment) {
        int month = fragment.currentDate.get(Calendar.MONTH);
        int year = fragment.currentDate.get(Calendar.YEAR);
        fragment.titleText.setText(fragment.xAxis.labelCount == 5
                ? fragment.activity.getString(R.string.format_month, BackgroundTaskDispatcher.monthName(month), Integer.valueOf(year))
                : fragment.activity.getString(R.string.format_year, Integer.valueOf(year)));
        // Used when the neighbouring date falls in the same period as currentDate.
        int nextLimitIcon = R.drawable.ep;
        int prevLimitIcon = R.drawable.en;
        // In month view, periods are compared by month. The code after the return compares them by
        // year.
        if (fragment.xAxis.labelCount == 5) {
            fragment.prevButton.setImageResource(!TimeUtils.isSameMonth(fragment.previousDate.getTimeInMillis(), fragment.currentDate.getTimeInMillis())
                    ? R.drawable.em : prevLimitIcon);
            fragment.nextButton.setImageResource(!TimeUtils.isSameMonth(fragment.nextDate.getTimeInMillis(), fragment.currentDate.getTimeInMillis())
                    ? R.drawable.eo : nextLimitIcon);
            return;
        }
        fragment.prevButton.setImageResource(!TimeUtils.isSameYear(fragment.previousDate.getTimeInMillis(), fragment.currentDate.getTimeInMillis())
                ? R.drawable.em : prevLimitIcon);
        fragment.nextButton.setImageResource(!TimeUtils.isSameYear(fragment.nextDate.getTimeInMillis(), fragment.currentDate.getTimeInMillis())
                ? R.drawable.eo : nextLimitIcon);
    }

    /**
     * Stores the host as MainActivity. A host of any other type makes the cast throw
     * ClassCastException.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (MainActivity) context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Tears down everything inflateContent set up. It dismisses any showing dialog and drops
     * queued handler work so query results no longer reach this fragment. It also detaches the
     * preference listener and observer and unregisters the TIME_TICK receiver.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // A null token removes every pending callback and message on this handler, including
        // results posted by repository tasks.
        this.handler.removeCallbacksAndMessages(null);
        HealthSettings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        ((List) DrinkViewHelper.getInstance().cache).remove(this.recordsObserver);
        // Clearing the observer lets inflateContent register a fresh one if the view is built again.
        this.recordsObserver = null;
        try {
            this.activity.unregisterReceiver(this.timeTickReceiver);
        } catch (Exception e) {
            // the receiver may already be unregistered
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Both fields are set only in inflateContent. If it has not run yet, nothing is saved.
        if (!(this.currentDate == null || this.xAxis == null)) {
            // inflateContent reads this value back as currentDate, defaulting to the start of
            // today.
            bundle.putLong("current_calendar", this.currentDate.getTimeInMillis());
            // The "current_date" key holds the year-view flag, not a date. inflateContent reads it back
            // under the same key.
            bundle.putBoolean("current_date", this.xAxis.labelCount == 12);
        }
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragment_history;
    }

    /**
     * Builds the screen in a fixed order. It fills in the weekday labels and restores the dates,
     * binds the views and click listeners, and registers the observer and receivers. Next it sets
     * up an empty 31‑bar chart and its axes in the saved mode, then posts the first record load.
     * xAxis is assigned here, so updateChart and updateDateHeader must not run before this method.
     */
    @Override
    public final void inflateContent(View view, Bundle bundle) {
        ((TextView) view.findViewById(R.id.tv_sun)).setText(BackgroundTaskDispatcher.weekdayName(0));
        ((TextView) view.findViewById(R.id.tv_mon)).setText(BackgroundTaskDispatcher.weekdayName(1));
        ((TextView) view.findViewById(R.id.tv_tue)).setText(BackgroundTaskDispatcher.weekdayName(2));
        ((TextView) view.findViewById(R.id.tv_wed)).setText(BackgroundTaskDispatcher.weekdayName(3));
        ((TextView) view.findViewById(R.id.tv_thu)).setText(BackgroundTaskDispatcher.weekdayName(4));
        ((TextView) view.findViewById(R.id.tv_fri)).setText(BackgroundTaskDispatcher.weekdayName(5));
        ((TextView) view.findViewById(R.id.tv_sat)).setText(BackgroundTaskDispatcher.weekdayName(6));
        this.openTime = System.currentTimeMillis();
        this.currentDate = Calendar.getInstance();
        // Restores the shown date saved by onSaveInstanceState, or uses the start of today.
        this.currentDate.setTimeInMillis(bundle != null ? bundle.getLong("current_calendar", TimeUtils.getStartOfDay()) : TimeUtils.getStartOfDay());
        this.installDate = Calendar.getInstance();
        Context context = this.activity;
        long firstInstallTime;
        try {
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // With no package info the history start is epoch 0, so the day counts in refreshStats
            // reach their caps of 7 and 30.
            firstInstallTime = 0L;
        }
        this.installDate.setTimeInMillis(firstInstallTime);
        this.scrollView = (ScrollView) view.findViewById(R.id.k0);
        // The scroll view gets its own touch listener, built with this fragment.
        this.scrollView.setOnTouchListener(new ScrollEndTouchListener(this));
        TextView addRecordButton = (TextView) view.findViewById(R.id.btn_add_record);
        addRecordButton.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this.activity, R.drawable.ic_add_records), null);
        addRecordButton.setOnClickListener(new CalendarClickListener(this, this, 4));
        this.barChart = (HistoryBarChart) view.findViewById(R.id.c6);
        this.titleText = (TextView) view.findViewById(R.id.jz);
        this.subtitleText = (TextView) view.findViewById(R.id.sh);
        this.dayIconSun = (ImageView) view.findViewById(R.id.bj);
        this.dayIconMon = (ImageView) view.findViewById(R.id.bk);
        this.dayIconTue = (ImageView) view.findViewById(R.id.bl);
        this.dayIconWed = (ImageView) view.findViewById(R.id.bm);
        this.dayIconThu = (ImageView) view.findViewById(R.id.bn);
        this.dayIconFri = (ImageView) view.findViewById(R.id.bo);
        this.dayIconSat = (ImageView) view.findViewById(R.id.bp);
        this.weekTotalText = (TextView) view.findViewById(R.id.tr);
        this.monthTotalText = (TextView) view.findViewById(R.id.lz);
        this.percentText = (TextView) view.findViewById(R.id.bb);
        this.dailyTotalText = (TextView) view.findViewById(R.id.gg);
        this.tipText = (TextView) view.findViewById(R.id.co);
        // The tip text and its background tint are taken from the theme attributes text_tip and
        // bg_tip.
        this.tipText.setTextColor(getResources().getColor(BackgroundTaskDispatcher.resolveAttribute(this.activity, R.attr.text_tip)));
        Drawable background = this.tipText.getBackground();
        DrawableCompat.setTintList(background, ColorStateList.valueOf(getResources().getColor(BackgroundTaskDispatcher.resolveAttribute(this.activity, R.attr.bg_tip))));
        this.tipText.setBackground(background);
        this.prevButton = (ImageView) view.findViewById(R.id.l4);
        this.nextButton = (ImageView) view.findViewById(R.id.oz);
        // The previous and next arrows, the month and year buttons, and the add-record button each
        // use a CalendarClickListener built with this fragment.
        this.prevButton.setOnClickListener(new CalendarClickListener(this, this, 1));
        this.nextButton.setOnClickListener(new CalendarClickListener(this, this, 2));
        this.monthButton = (Button) view.findViewById(R.id.lu);
        this.monthButton.setOnClickListener(new CalendarClickListener(this, this, 3));
        this.yearButton = (Button) view.findViewById(R.id.uc);
        this.yearButton.setOnClickListener(new CalendarClickListener(this));
        // The null check stops a second observer being added to the repository list when the view
        // is rebuilt before onDestroy runs.
        if (this.recordsObserver == null) {
            DrinkViewHelper repository = DrinkViewHelper.getInstance();
            // Assigns the field and the local in one step, so the observer added to the list is
            // the same one onDestroy later removes.
            FragmentRefresher observer = this.recordsObserver = new FragmentRefresher(this);
            ((List) repository.cache).add(observer);
        }
        // TIME_TICK is delivered only to receivers registered in code. This one is unregistered in
        // onDestroy.
        this.activity.registerReceiver(this.timeTickReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
        // Placeholder data of 31 zero-height bars at x = 1..31. It is shown until updateChart
        // replaces it with loaded records.
        BarChartBase chart = this.barChart;
        ArrayList entries = new ArrayList();
        for (int i = 1; i < 32; i++) {
            entries.add(new BarSeriesEntry(i, 0.0f));
        }
        ArrayList dataSets = new ArrayList();
        Series dataSet = new BarSeries(BackgroundTaskDispatcher.monthName(this.currentDate.get(Calendar.MONTH)), entries);
        dataSets.add(dataSet);
        int[] colors = new int[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            colors[i] = getResources().getColor(R.color.design_default_color_primary_dark);
        }
        dataSet.setColors(colors);
        BarChartData data = new BarChartData(dataSets);
        data.barWidth = 0.7f;
        chart.setData(data);
        this.barChart.getDescription().enabled = false;
        this.barChart.setDrawGridBackground(false);
        this.barChart.setDrawBarShadow(false);
        this.barChart.getAxisRight().enabled = false;
        // Touch is turned off, so the chart can only be changed through the buttons.
        this.barChart.setTouchEnabled(false);
        this.barChart.setFitBars(true);
        CalendarAxisRenderer historyBarchartRenderer = this.barChart.getHistoryBarChartRendererXAxis();
        int year = this.currentDate.get(Calendar.YEAR);
        int month = this.currentDate.get(Calendar.MONTH);
        historyBarchartRenderer.year = year;
        historyBarchartRenderer.month = month;
        TypedValue typedValue = new TypedValue();
        // The same dimen is read twice. lineWidth sets the x-axis line and both grid widths, and
        // leftLineWidth sets the left axis line. Each is passed through DensityUtils.dpToPx.
        this.activity.getResources().getValue(R.dimen.dy, typedValue, true);
        float lineWidth = typedValue.getFloat();
        TypedValue leftTypedValue = new TypedValue();
        this.activity.getResources().getValue(R.dimen.dy, leftTypedValue, true);
        float leftLineWidth = leftTypedValue.getFloat();
        this.xAxis = this.barChart.getXAxis();
        this.xAxis.autoEntries = true;
        this.xAxis.customMin = true;
        this.xAxis.min = 1.0f;
        // The axis starts at 1 so that day 1 is the first slot. The range is recomputed from the
        // current max.
        this.xAxis.range = Math.abs(this.xAxis.max - 1.0f);
        this.xAxis.axisLineWidth = DensityUtils.dpToPx(lineWidth);
        this.xAxis.axisLineColor = this.activity.getResources().getColor(R.color.em);
        this.xAxis.textColor = this.activity.getResources().getColor(R.color.eq);
        this.xAxis.granularityEnabled = true;
        this.xAxis.gridLineWidth = DensityUtils.dpToPx(lineWidth);
        this.xAxis.gridColor = this.activity.getResources().getColor(R.color.ep);
        this.xAxis.position = 2;
        this.xAxis.enabled = true;
        // The year-view flag is read back from the "current_date" key written by
        // onSaveInstanceState.
        boolean yearMode = false;
        if (bundle != null && bundle.getBoolean("current_date", false)) {
            yearMode = true;
        }
        updateDateToggle(!yearMode);
        // This label count becomes the mode flag that updateChart and updateDateHeader test: 12
        // for year view and 5 for month view.
        this.xAxis.setLabelCount(yearMode ? 12 : 5);
        YAxisSettings axisLeft = this.barChart.getAxisLeft();
        axisLeft.autoEntries = true;
        axisLeft.drawTopLabel = false;
        axisLeft.customMin = true;
        axisLeft.min = 0.0f;
        axisLeft.range = Math.abs(axisLeft.max - 0.0f);
        axisLeft.customMax = true;
        axisLeft.max = 120.0f;
        // The range is recomputed after max changes. It becomes 120 − 0 = 120, which leaves
        // headroom above the 100 cap on bar heights.
        axisLeft.range = Math.abs(120.0f - axisLeft.min);
        axisLeft.axisLineWidth = DensityUtils.dpToPx(leftLineWidth);
        axisLeft.axisLineColor = this.activity.getResources().getColor(R.color.em);
        // The horizontal grid lines are drawn dashed, 7 on and 7 off.
        axisLeft.gridDashEffect = new DashPathEffect(new float[]{7.0f, 7.0f}, 0.0f);
        axisLeft.textColor = this.activity.getResources().getColor(R.color.eq);
        axisLeft.gridLineWidth = DensityUtils.dpToPx(lineWidth);
        axisLeft.gridColor = this.activity.getResources().getColor(R.color.ep);
        axisLeft.setLabelCount(7);
        ChartLegend legend = this.barChart.getLegend();
        legend.textColor = this.activity.getResources().getColor(R.color.eq);
        // In night mode, the legend and axis text colors set above are overridden with white.
        if (ThemePreferences.isNightMode(this.activity)) {
            legend.textColor = Color.WHITE;
            this.xAxis.textColor = Color.WHITE;
            axisLeft.textColor = Color.WHITE;
        }
        DrinkViewHelper repository = DrinkViewHelper.getInstance();
        HistoryLoadCallback loadCallback = new HistoryLoadCallback(this, this, 1);
        ((Handler) repository.backing).post(new TaskRunnable(repository, this.handler, loadCallback, 29));
        // Registered last, so preference changes cannot trigger a reload before the views and
        // chart exist. onDestroy unregisters it.
        HealthSettings.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Reads the day-unit string on first use and caches it. An empty cached value is read again.
     */
    public final String getDayUnit() {
        if (TextUtils.isEmpty(this.dayUnit)) {
            this.dayUnit = getString(R.string.st_day);
        }
        return this.dayUnit;
    }

    /**
     * Colours the weekday icons of the current Sunday-first week. Each day before today, from the
     * install day on, shows the completed icon if that day's ratio is above 0.6, and the
     * incompleted icon otherwise. Today and later days keep the plain background.
     */
    public final void refreshWeekIcons() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(TimeUtils.getCurrentTime());
        // DAY_OF_WEEK does not depend on the first-day setting, so Sunday is still 1 here. The
        // first-day setting on the next line only affects the WEEK_OF_YEAR comparisons.
        int today = now.get(Calendar.DAY_OF_WEEK);
        now.setFirstDayOfWeek(Calendar.SUNDAY);
        float[] ratios = new float[7];
        for (int i = 0; i < 7; i++) {
            ratios[i] = 0.0f;
        }
        Calendar recordDay = Calendar.getInstance();
        for (int i = 0; i < this.records.size(); i++) {
            recordDay.setFirstDayOfWeek(Calendar.SUNDAY);
            recordDay.setTimeInMillis(this.records.get(i).date);
            // Weeks are matched by week-of-year number and week year with Sunday as first day, so
            // index 0 is Sunday, matching dayIconSun.
            if (now.get(Calendar.WEEK_OF_YEAR) == recordDay.get(Calendar.WEEK_OF_YEAR) && now.getWeekYear() == recordDay.getWeekYear()) {
                // The ratio is capped at 1.0. Sunday (DAY_OF_WEEK 1) maps to index 0, and Saturday
                // (7) maps to index 6.
                float ratio = this.records.get(i).totalDrinkVolume / this.records.get(i).targetDrinkVolume;
                int dayIndex = recordDay.get(Calendar.DAY_OF_WEEK) - 1;
                if (ratio >= 1.0f) {
                    ratio = 1.0f;
                }
                ratios[dayIndex] = ratio;
            }
        }
        // Every icon is first reset to the theme's bg_report_day resource, so days the loop skips
        // show no stale state.
        int dayBackground = BackgroundTaskDispatcher.resolveAttribute(this.activity, R.attr.bg_report_day);
        this.dayIconSun.setImageResource(dayBackground);
        this.dayIconMon.setImageResource(dayBackground);
        this.dayIconTue.setImageResource(dayBackground);
        this.dayIconWed.setImageResource(dayBackground);
        this.dayIconThu.setImageResource(dayBackground);
        this.dayIconFri.setImageResource(dayBackground);
        this.dayIconSat.setImageResource(dayBackground);
        // Days before the install day in the current week keep the plain background
        for (int day = this.installDate.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR) && this.installDate.getWeekYear() == now.getWeekYear() ? this.installDate.get(Calendar.DAY_OF_WEEK) - 1 : 0; day < today - 1; day++) {
            ImageView imageView;
            int icon;
            switch (day) {
                case 0:
                    imageView = this.dayIconSun;
                    // The week icons need a ratio strictly above 0.6, while the chart's completed
                    // marker uses 0.8 or more.
                    if (ratios[day] > 0.6f) {
                        icon = R.drawable.ic_completed_day;
                    } else {
                        icon = R.drawable.ic_incompleted_day;
                    }
                    break;
                case 1:
                    imageView = this.dayIconMon;
                    if (ratios[day] > 0.6f) {
                        icon = R.drawable.ic_completed_day;
                    } else {
                        icon = R.drawable.ic_incompleted_day;
                    }
                    break;
                case 2:
                    imageView = this.dayIconTue;
                    if (ratios[day] > 0.6f) {
                        icon = R.drawable.ic_completed_day;
                    } else {
                        icon = R.drawable.ic_incompleted_day;
                    }
                    break;
                case 3:
                    imageView = this.dayIconWed;
                    if (ratios[day] > 0.6f) {
                        icon = R.drawable.ic_completed_day;
                    } else {
                        icon = R.drawable.ic_incompleted_day;
                    }
                    break;
                case 4:
                    imageView = this.dayIconThu;
                    if (ratios[day] > 0.6f) {
                        icon = R.drawable.ic_completed_day;
                    } else {
                        icon = R.drawable.ic_incompleted_day;
                    }
                    break;
                case 5:
                    imageView = this.dayIconFri;
                    if (ratios[day] > 0.6f) {
                        icon = R.drawable.ic_completed_day;
                    } else {
                        icon = R.drawable.ic_incompleted_day;
                    }
                    break;
                case 6:
                    imageView = this.dayIconSat;
                    if (ratios[day] > 0.6f) {
                        icon = R.drawable.ic_completed_day;
                    } else {
                        icon = R.drawable.ic_incompleted_day;
                    }
                    break;
                // Not reached, because the loop index stays between 0 and 5.
                default:
                    continue;
            }
            imageView.setImageResource(icon);
        }
    }

    /**
     * Fills in the average volume per day over the last 7 and 30 days, and the average completion
     * percent over the last 7. Both windows end at the start of today, so today's intake is
     * excluded. Divisors are capped by the days since installDate, so a new install is not
     * averaged over days before it existed.
     */
    public final void refreshStats() {
        float ratioSum = 0.0f;
        float[] ratios = new float[7];
        for (int i = 0; i < 7; i++) {
            ratios[i] = 0.0f;
        }
        Calendar weekStart = Calendar.getInstance();
        weekStart.setTimeInMillis(TimeUtils.getStartOfDay());
        // The window runs from seven days before the start of today up to the start of today,
        // exclusive.
        weekStart.add(Calendar.DAY_OF_MONTH, -7);
        Calendar monthStart = Calendar.getInstance();
        monthStart.setTimeInMillis(TimeUtils.getStartOfDay());
        monthStart.add(Calendar.DAY_OF_MONTH, -30);
        Calendar recordDay = Calendar.getInstance();
        float monthTotal = 0.0f;
        float weekTotal = 0.0f;
        int weekIndex = 0;
        for (int i = 0; i < this.records.size(); i++) {
            recordDay.setTimeInMillis(this.records.get(i).date);
            if (recordDay.getTimeInMillis() >= weekStart.getTimeInMillis() && recordDay.getTimeInMillis() < TimeUtils.getStartOfDay()) {
                float volume = this.records.get(i).totalDrinkVolume;
                float target = this.records.get(i).targetDrinkVolume;
                // Each day's volume is converted by HealthSettings and rounded before it is added.
                // The averages are therefore built from whole display units.
                weekTotal += Math.round(HealthSettings.convertVolumeForUnit(volume));
                // Ratios fill slots in record order. The index is clamped at 6, so any record
                // after the seventh in the window writes into the last slot.
                if (weekIndex > 6) {
                    weekIndex = 6;
                }
                ratios[weekIndex] = Math.min(volume / target, 1.0f);
                weekIndex++;
            }
            // The 30‑day window is checked separately, so one record can count toward both totals.
            if (recordDay.getTimeInMillis() >= monthStart.getTimeInMillis() && recordDay.getTimeInMillis() < TimeUtils.getStartOfDay()) {
                monthTotal += Math.round(HealthSettings.convertVolumeForUnit(this.records.get(i).totalDrinkVolume));
            }
        }
        int days = TimeUtils.daysBetween(this.installDate.getTimeInMillis(), TimeUtils.getStartOfDay());
        // For example, an install four days ago gives weekDays = 4 and monthDays = 4. With 40
        // days, they are 7 and 30.
        int weekDays = Math.min(days, 7);
        int monthDays = Math.min(days, 30);
        // weekDays is zero only when days is zero, and then monthDays is zero too, so this branch keeps both
        // divisions below from dividing by zero.
        if (weekDays == 0) {
            this.weekTotalText.setText("0 " + HealthSettings.getVolumeUnitLabel() + " / " + getDayUnit());
            this.monthTotalText.setText("0 " + HealthSettings.getVolumeUnitLabel() + " / " + getDayUnit());
            this.percentText.setText("0 %");
        } else {
            // For example, 6000 units over 4 days shows "1500 <unit> / <day>".
            this.weekTotalText.setText(Math.round(weekTotal / weekDays) + " " + HealthSettings.getVolumeUnitLabel() + " / " + getDayUnit());
            this.monthTotalText.setText(Math.round(monthTotal / monthDays) + " " + HealthSettings.getVolumeUnitLabel() + " / " + getDayUnit());
            for (int i = 0; i < 7; i++) {
                ratioSum += ratios[i];
            }
            // The percent is the sum of the capped ratios × 100 / weekDays. For example, ratios
            // 1.0, 0.5 and 0.75 over 3 days give 225 / 3 = 75.
            this.percentText.setText(this.activity.getString(R.string.af, Integer.valueOf(Math.round((ratioSum * 100.0f) / weekDays))));
        }
        this.tipText.setText(R.string.ht);
    }

    /**
     * Styles the month and year buttons as a pair. The button matching the mode gets selectedColor
     * and the R.drawable.ax background, and the other gets normalColor and the themed btn_date_sel
     * background.
     */
    public final void updateDateToggle(boolean monthMode) {
        int normalColor = this.activity.getResources().getColor(R.color.gz);
        int selectedColor = this.activity.getResources().getColor(R.color.ee);
        int normalBackground = BackgroundTaskDispatcher.resolveAttribute(this.activity, R.attr.btn_date_sel);
        this.monthButton.setTextColor(monthMode ? selectedColor : normalColor);
        this.monthButton.setBackgroundResource(monthMode ? R.drawable.ax : normalBackground);
        // The local variables are reused for the year button: in year mode they are switched to
        // the selected values, and in month mode they keep the normal ones.
        if (!monthMode) {
            normalColor = selectedColor;
        }
        this.yearButton.setTextColor(normalColor);
        if (!monthMode) {
            normalBackground = R.drawable.ax;
        }
        this.yearButton.setBackgroundResource(normalBackground);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Preference changes after detach, or before an activity is attached, are ignored because
        // the stats views may not exist.
        if (key != null && this.activity != null && isAdded()) {
            switch (key) {
                // These keys only redraw the averages from the records already loaded, using
                // HealthSettings' current conversion and unit label.
                case "PREF_CAPACITY":
                case "PREF_UNIT":
                    refreshStats();
                    break;
                // Reloads the records with the same task and callback that inflateContent posts.
                case "PREF_REFRESH_BAR": {
                    DrinkViewHelper repository = DrinkViewHelper.getInstance();
                    HistoryLoadCallback loadCallback = new HistoryLoadCallback(this, this, 1);
                    ((Handler) repository.backing).post(new TaskRunnable(repository, this.handler, loadCallback, 29));
                    break;
                }
                default:
                    break;
            }
        }
    }
}
