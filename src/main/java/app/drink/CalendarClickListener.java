package app.drink;

import android.app.Dialog;
import android.view.View;

import com.ixvevik.drink.water.hourly.R;

import util.ThemePreferences;
import app.util.TimeUtils;
import app.util.BackgroundTaskDispatcher;

import java.util.Calendar;

/**
 * The kind chooses the action: 0 calls xAxis.setLabelCount(12), 1 steps back, 2 steps forward, 3 calls
 * xAxis.setLabelCount(5), and any other kind opens the add-record dialog. Every navigation path redraws the
 * header and then the chart.
 */
public final class CalendarClickListener implements View.OnClickListener {
    public final int kind;
    public final HistoryFragment fragment;
    public final HistoryFragment dateNavOwner;

    public CalendarClickListener(HistoryFragment historyFragment) {
        this(historyFragment, historyFragment, 0);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.updateDateToggle(false);
                HistoryFragment yearOwner = this.dateNavOwner;
                yearOwner.xAxis.setLabelCount(12);
                HistoryFragment.updateDateHeader(yearOwner);
                HistoryFragment.updateChart(yearOwner);
                return;
            case 1:
                HistoryFragment backOwner = this.dateNavOwner;
                // When xAxis.labelCount is 5 the step is one month (Calendar field 2); otherwise it is one
                // year (field 1). At the bound against previousDate, the method returns without
                // moving or redrawing.
                if (backOwner.xAxis.labelCount == 5) {
                    if (TimeUtils.isSameMonth(backOwner.previousDate.getTimeInMillis(), backOwner.currentDate.getTimeInMillis())) {
                        return;
                    }
                    backOwner.currentDate.add(Calendar.MONTH, -1);
                } else if (TimeUtils.isSameYear(backOwner.previousDate.getTimeInMillis(), backOwner.currentDate.getTimeInMillis())) {
                    return;
                } else {
                    backOwner.currentDate.add(Calendar.YEAR, -1);
                }
                HistoryFragment.updateDateHeader(backOwner);
                HistoryFragment.updateChart(backOwner);
                return;
            case 2:
                HistoryFragment forwardOwner = this.dateNavOwner;
                // This mirrors the backward step, checked against nextDate instead of
                // previousDate.
                if (forwardOwner.xAxis.labelCount == 5) {
                    if (TimeUtils.isSameMonth(forwardOwner.nextDate.getTimeInMillis(), forwardOwner.currentDate.getTimeInMillis())) {
                        return;
                    }
                    forwardOwner.currentDate.add(Calendar.MONTH, 1);
                } else if (TimeUtils.isSameYear(forwardOwner.nextDate.getTimeInMillis(), forwardOwner.currentDate.getTimeInMillis())) {
                    return;
                } else {
                    forwardOwner.currentDate.add(Calendar.YEAR, 1);
                }
                HistoryFragment.updateDateHeader(forwardOwner);
                HistoryFragment.updateChart(forwardOwner);
                return;
            case 3:
                this.fragment.updateDateToggle(true);
                HistoryFragment monthOwner = this.dateNavOwner;
                // Calendar field 1 is the year and field 2 the month. If currentDate shares a year
                // with nextDate, it takes nextDate's month; failing that, it takes previousDate's
                // month if the years match. Otherwise the month is left as it is. The day is set to
                // the 1st first, so a shorter month does not roll over into the next.
                monthOwner.currentDate.set(Calendar.DAY_OF_MONTH, 1);
                if (monthOwner.currentDate.get(Calendar.YEAR) == monthOwner.nextDate.get(Calendar.YEAR)) {
                    monthOwner.currentDate.set(Calendar.MONTH, monthOwner.nextDate.get(Calendar.MONTH));
                } else if (monthOwner.currentDate.get(Calendar.YEAR) == monthOwner.previousDate.get(Calendar.YEAR)) {
                    monthOwner.currentDate.set(Calendar.MONTH, monthOwner.previousDate.get(Calendar.MONTH));
                }
                monthOwner.xAxis.setLabelCount(5);
                HistoryFragment.updateDateHeader(monthOwner);
                HistoryFragment.updateChart(monthOwner);
                return;
            default:
                final HistoryFragment host = this.fragment;
                // Nothing happens without a live activity. The new-feature flag is cleared before
                // the dialog is shown.
                if (host.activity != null && !host.activity.isFinishing()) {
                    ThemePreferences.getPreferences(host.activity).edit().putBoolean("NEW_FUNC_ADD_KEY_DEFAULT", false).apply();
                    Dialog createDialog = BackgroundTaskDispatcher.createDialog(host.getActivity());
                    createDialog.setContentView(R.layout.dialog_add_record_history);
                    createDialog.findViewById(R.id.cancel).setOnClickListener(new DatePickerClickListener(this, createDialog, 0));
                    createDialog.findViewById(R.id.ok).setOnClickListener(new DatePickerClickListener(this, createDialog, 1));
                    // The dialog is kept in host.dialog, so it replaces any dialog held there
                    // before.
                    host.dialog = createDialog;
                    createDialog.show();
                    return;
                }
                return;
        }
    }

    /**
     * The one-argument constructor passes the same fragment for both roles, with kind 0.
     */
    public CalendarClickListener(HistoryFragment fragment, HistoryFragment dateNavOwner, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dateNavOwner = dateNavOwner;
    }
}
