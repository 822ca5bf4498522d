/*
 * Handles a loaded list of daily records by copying it into targetHost and deriving the date range
 * to display. The range runs from the earliest record to the later of the latest record and the
 * start of today. Mode 0 applies the result unconditionally. Any other mode first checks that
 * activeHost still has an activity and is added. It then also picks a random message from
 * yesterday's progress ratio and writes it to the subtitle. Both paths then refresh the header,
 * chart, week icons and stats.
 */
package app.drink;

import com.ixvevik.drink.water.hourly.R;

import app.drink.view.DailyRecord;
import app.drink.view.ListResultListener;

import app.util.TimeUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public final class HistoryLoadCallback implements ListResultListener {
    public final HistoryFragment activeHost;
    public final HistoryFragment targetHost;
    /**
     * 0 selects the plain refresh; any other value selects the guarded refresh with a message.
     */
    public final int mode;

    public HistoryLoadCallback(HistoryFragment activeHost, HistoryFragment targetHost, int mode) {
        this.mode = mode;
        this.activeHost = activeHost;
        this.targetHost = targetHost;
    }

    @Override
    public final void onResult(List list) {
        String message;
        switch (this.mode) {
            case 0:
                // Records are replaced wholesale, so an empty result clears the previous history.
                this.targetHost.records.clear();
                this.targetHost.records.addAll(list);
                HistoryFragment.updateInstallDate(this.targetHost);
                this.targetHost.previousDate = Calendar.getInstance();
                this.targetHost.nextDate = Calendar.getInstance();
                // With no records, both ends of the range collapse to the start of today.
                if (this.targetHost.records.size() == 0) {
                    this.targetHost.previousDate.setTimeInMillis(TimeUtils.getStartOfDay());
                    this.targetHost.nextDate.setTimeInMillis(TimeUtils.getStartOfDay());
                } else {
                    // Both are seeded with the first record. Because the tests are >= and <=, ties
                    // go to the later index. For example, dates [5, 3, 3] give the record at index
                    // 2 as earliest.
                    DailyRecord earliest = this.targetHost.records.get(0);
                    DailyRecord latest = this.targetHost.records.get(0);
                    for (int i = 1; i < this.targetHost.records.size(); i++) {
                        DailyRecord record = this.targetHost.records.get(i);
                        if (earliest.date >= record.date) {
                            earliest = record;
                        }
                        if (latest.date <= record.date) {
                            latest = record;
                        }
                    }
                    this.targetHost.previousDate.setTimeInMillis(earliest.date);
                    // Takes the maximum of today's start and the latest record date, so the range
                    // always reaches at least today. If the latest record is from yesterday,
                    // nextDate becomes the start of today.
                    this.targetHost.nextDate.setTimeInMillis(TimeUtils.getStartOfDay() > latest.date ? TimeUtils.getStartOfDay() : latest.date);
                }
                HistoryFragment.updateDateHeader(this.targetHost);
                HistoryFragment.updateChart(this.targetHost);
                // In mode 0 the week icons are refreshed on activeHost; the other path refreshes
                // them on targetHost.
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
                            DailyRecord earliest = this.targetHost.records.get(0);
                            DailyRecord latest = this.targetHost.records.get(0);
                            for (int i = 1; i < this.targetHost.records.size(); i++) {
                                DailyRecord record = this.targetHost.records.get(i);
                                if (earliest.date >= record.date) {
                                    earliest = record;
                                }
                                if (latest.date <= record.date) {
                                    latest = record;
                                }
                            }
                            this.targetHost.previousDate.setTimeInMillis(earliest.date);
                            this.targetHost.nextDate.setTimeInMillis(TimeUtils.getStartOfDay() > latest.date ? TimeUtils.getStartOfDay() : latest.date);
                        }
                        // Yesterday's progress decides the motivational message
                        Calendar calendar = Calendar.getInstance();
                        // One day back from now. isSameDay then matches a record anywhere within
                        // that calendar day.
                        calendar.add(Calendar.DATE, -1);
                        // Stays 0 when no record matches yesterday, which leads to the lowest
                        // message group.
                        float ratio = 0.0f;
                        // The loop does not stop at the first match, so if several records share
                        // yesterday's date, the last one decides.
                        for (int i = 0; i < this.targetHost.records.size(); i++) {
                            if (TimeUtils.isSameDay(calendar.getTimeInMillis(), this.targetHost.records.get(i).date)) {
                                // Capped at 1, so exceeding the target still reports 100%. For
                                // example, 1500 of 2000 gives 0.75, while 2500 of 2000 gives 1.0.
                                ratio = this.targetHost.records.get(i).totalDrinkVolume / this.targetHost.records.get(i).targetDrinkVolume;
                                if (ratio >= 1.0f) {
                                    ratio = 1.0f;
                                }
                            }
                        }
                        Random random = new Random();
                        // Three bands result: below 0.6, 0.6 up to but not including 0.8, and 0.8
                        // or more. Each band offers three messages.
                        if (ratio >= 0.6f) {
                            // Inside this branch ratio is already at least 0.6, so the test
                            // reduces to ratio >= 0.8. A ratio of 0.75 goes to the else branch,
                            // and 0.9 stays here.
                            if (ratio < 0.6f || ratio >= 0.8f) {
                                // Math.round on the float gives the nearest whole percent: 0.755
                                // becomes 75.5, which rounds to 76.
                                float percent = ratio * 100.0f;
                                // nextInt(3) returns 0, 1 or 2 with equal chance, so each message
                                // appears about a third of the time.
                                switch (random.nextInt(3)) {
                                    case 0:
                                        message = this.activeHost.activity.getString(R.string.the_amount) + " " + Math.round(percent) + "%. " + this.activeHost.activity.getString(R.string.goal_achieved);
                                        break;
                                    case 1:
                                        message = this.activeHost.activity.getString(R.string.the_amount) + " " + Math.round(percent) + "%. " + this.activeHost.activity.getString(R.string.proud_of_you);
                                        break;
                                    default:
                                        StringBuilder sb = new StringBuilder();
                                        sb.append(this.activeHost.activity.getString(R.string.the_amount));
                                        sb.append(" ");
                                        sb.append(Math.round(percent));
                                        sb.append("%. ");
                                        sb.append(this.activeHost.activity.getString(R.string.excellent));
                                        message = sb.toString();
                                        break;
                                }
                            } else {
                                float percent = ratio * 100.0f;
                                switch (random.nextInt(3)) {
                                    case 0:
                                        StringBuilder sb2 = new StringBuilder();
                                        sb2.append(this.activeHost.activity.getString(R.string.the_amount));
                                        sb2.append(" ");
                                        sb2.append(Math.round(percent));
                                        sb2.append("%. ");
                                        sb2.append(this.activeHost.activity.getString(R.string.keep_up));
                                        message = sb2.toString();
                                        break;
                                    case 1:
                                        StringBuilder sb3 = new StringBuilder();
                                        sb3.append(this.activeHost.activity.getString(R.string.the_amount));
                                        sb3.append(" ");
                                        sb3.append(Math.round(percent));
                                        sb3.append("%. ");
                                        sb3.append(this.activeHost.activity.getString(R.string.good_job));
                                        message = sb3.toString();
                                        break;
                                    default:
                                        // This third choice shows R.string.i1 on its own, without
                                        // the percentage.
                                        message = this.activeHost.activity.getString(R.string.i1);
                                        break;
                                }
                            }
                        } else {
                            // This band includes the case where yesterday has no record. None of
                            // these three messages includes a percentage.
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
                        // The subtitle is set before the header, chart and stats are refreshed.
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
