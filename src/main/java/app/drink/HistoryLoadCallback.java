package app.drink;

import com.ixvevik.drink.water.hourly.R;

import app.drink.view.DailyRecord;
import app.drink.view.ListResultListener;

import app.util.TimeUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Receives loaded daily records. Mode 0 refreshes the history view. Any other mode also picks a
 * message from yesterday's progress.
 */
public final class HistoryLoadCallback implements ListResultListener {
    public final HistoryFragment activeHost;
    public final HistoryFragment targetHost;
    public final int mode;

    public HistoryLoadCallback(HistoryFragment historyFragment, HistoryFragment historyFragment2, int i) {
        this.mode = i;
        this.activeHost = historyFragment;
        this.targetHost = historyFragment2;
    }

    @Override
    public final void onResult(List list) {
        String message;
        switch (this.mode) {
            case 0:
                // The loaded list replaces the old records instead of being appended.
                this.targetHost.records.clear();
                this.targetHost.records.addAll(list);
                HistoryFragment.updateInstallDate(this.targetHost);
                this.targetHost.previousDate = Calendar.getInstance();
                this.targetHost.nextDate = Calendar.getInstance();
                // With no records, the browsable range collapses to today.
                if (this.targetHost.records.size() == 0) {
                    this.targetHost.previousDate.setTimeInMillis(TimeUtils.getStartOfDay());
                    this.targetHost.nextDate.setTimeInMillis(TimeUtils.getStartOfDay());
                } else {
                    DailyRecord dailyRecord = (DailyRecord) this.targetHost.records.get(0);
                    DailyRecord dailyRecord2 = (DailyRecord) this.targetHost.records.get(0);
                    // One pass finds the earliest and latest record dates. With equal dates, the
                    // later record in the list wins, which does not change the date used.
                    for (int i2 = 1; i2 < this.targetHost.records.size(); i2++) {
                        DailyRecord dailyRecord3 = (DailyRecord) this.targetHost.records.get(i2);
                        if (dailyRecord.date >= dailyRecord3.date) {
                            dailyRecord = dailyRecord3;
                        }
                        if (dailyRecord2.date <= dailyRecord3.date) {
                            dailyRecord2 = dailyRecord3;
                        }
                    }
                    this.targetHost.previousDate.setTimeInMillis(dailyRecord.date);
                    // The range end is never before today, even when all records are older.
                    this.targetHost.nextDate.setTimeInMillis(TimeUtils.getStartOfDay() > dailyRecord2.date ? TimeUtils.getStartOfDay() : dailyRecord2.date);
                }
                HistoryFragment.updateDateHeader(this.targetHost);
                HistoryFragment.updateChart(this.targetHost);
                this.activeHost.refreshWeekIcons();
                HistoryFragment.refreshAllStats(this.targetHost);
                break;
            default:
                // Skipped entirely when the fragment has no activity or isAdded() is false. In that case
                // nothing is updated.
                if (this.activeHost.activity != null) {
                    if (this.activeHost.isAdded()) {
                        this.targetHost.records.clear();
                        this.targetHost.records.addAll(list);
                        HistoryFragment.updateInstallDate(this.targetHost);
                        this.targetHost.previousDate = Calendar.getInstance();
                        this.targetHost.nextDate = Calendar.getInstance();
                        if (this.targetHost.records.size() == 0) {
                            this.targetHost.previousDate.setTimeInMillis(TimeUtils.getStartOfDay());
                            this.targetHost.nextDate.setTimeInMillis(TimeUtils.getStartOfDay());
                        } else {
                            DailyRecord dailyRecord4 = (DailyRecord) this.targetHost.records.get(0);
                            DailyRecord dailyRecord5 = (DailyRecord) this.targetHost.records.get(0);
                            for (int i3 = 1; i3 < this.targetHost.records.size(); i3++) {
                                DailyRecord dailyRecord6 = (DailyRecord) this.targetHost.records.get(i3);
                                if (dailyRecord4.date >= dailyRecord6.date) {
                                    dailyRecord4 = dailyRecord6;
                                }
                                if (dailyRecord5.date <= dailyRecord6.date) {
                                    dailyRecord5 = dailyRecord6;
                                }
                            }
                            this.targetHost.previousDate.setTimeInMillis(dailyRecord4.date);
                            this.targetHost.nextDate.setTimeInMillis(TimeUtils.getStartOfDay() > dailyRecord5.date ? TimeUtils.getStartOfDay() : dailyRecord5.date);
                        }
                        // Yesterday's progress decides the motivational message
                        Calendar calendar = Calendar.getInstance();
                        // Field 5 is Calendar.DATE, so this moves back one day.
                        calendar.add(5, -1);
                        float f3 = 0.0f;
                        // If several records fall on yesterday, the last one decides. With none,
                        // the ratio stays 0 and the lowest message band is used.
                        for (int i4 = 0; i4 < this.targetHost.records.size(); i4++) {
                            if (TimeUtils.isSameDay(calendar.getTimeInMillis(), ((DailyRecord) this.targetHost.records.get(i4)).date)) {
                                f3 = ((DailyRecord) this.targetHost.records.get(i4)).totalDrinkVolume / ((DailyRecord) this.targetHost.records.get(i4)).targetDrinkVolume;
                                // Capped so an overshoot never shows more than 100%.
                                if (f3 >= 1.0f) {
                                    f3 = 1.0f;
                                }
                            }
                        }
                        Random random = new Random();
                        // Three bands: below 0.6, from 0.6 to below 0.8, and 0.8 or more. Each
                        // picks one of three messages at random.
                        if (f3 >= 0.6f) {
                            // Inside this branch the condition holds only for 0.8 or more.
                            if (f3 < 0.6f || f3 >= 0.8f) {
                                // Rounded for display after the band is chosen. Example: 0.795
                                // falls in the middle band but is shown as 80%.
                                float f4 = f3 * 100.0f;
                                switch (random.nextInt(3)) {
                                    case 0:
                                        message = this.activeHost.activity.getString(R.string.the_amount) + " " + Math.round(f4) + "%. " + this.activeHost.activity.getString(R.string.goal_achieved);
                                        break;
                                    case 1:
                                        message = this.activeHost.activity.getString(R.string.the_amount) + " " + Math.round(f4) + "%. " + this.activeHost.activity.getString(R.string.proud_of_you);
                                        break;
                                    default:
                                        StringBuilder sb = new StringBuilder();
                                        sb.append(this.activeHost.activity.getString(R.string.the_amount));
                                        sb.append(" ");
                                        sb.append(Math.round(f4));
                                        sb.append("%. ");
                                        sb.append(this.activeHost.activity.getString(R.string.excellent));
                                        message = sb.toString();
                                        break;
                                }
                            } else {
                                float f5 = f3 * 100.0f;
                                switch (random.nextInt(3)) {
                                    case 0:
                                        StringBuilder sb2 = new StringBuilder();
                                        sb2.append(this.activeHost.activity.getString(R.string.the_amount));
                                        sb2.append(" ");
                                        sb2.append(Math.round(f5));
                                        sb2.append("%. ");
                                        sb2.append(this.activeHost.activity.getString(R.string.keep_up));
                                        message = sb2.toString();
                                        break;
                                    case 1:
                                        StringBuilder sb3 = new StringBuilder();
                                        sb3.append(this.activeHost.activity.getString(R.string.the_amount));
                                        sb3.append(" ");
                                        sb3.append(Math.round(f5));
                                        sb3.append("%. ");
                                        sb3.append(this.activeHost.activity.getString(R.string.good_job));
                                        message = sb3.toString();
                                        break;
                                    default:
                                        message = this.activeHost.activity.getString(R.string.i1);
                                        break;
                                }
                            }
                        } else {
                            // Below 0.6, no percentage is shown.
                            switch (random.nextInt(3)) {
                                case 0:
                                    message = this.activeHost.activity.getString(R.string.hw);
                                    break;
                                case 1:
                                    message = this.activeHost.activity.getString(R.string.hx);
                                    break;
                                default:
                                    message = this.activeHost.activity.getString(R.string.hy);
                                    break;
                            }
                        }
                        // The subtitle is set before the header and chart are refreshed.
                        this.targetHost.subtitleText.setText(message);
                        HistoryFragment.updateDateHeader(this.targetHost);
                        HistoryFragment.updateChart(this.targetHost);
                        this.targetHost.refreshWeekIcons();
                        HistoryFragment.refreshAllStats(this.targetHost);
                        break;
                    }
                    break;
                }
                break;
        }
    }
}
