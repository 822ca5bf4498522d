package app.drink;

import android.app.Dialog;
import android.view.View;

import com.ixvevik.drink.water.hourly.R;

import util.ThemePreferences;
import app.util.TimeUtils;
import app.util.BackgroundTaskDispatcher;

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
                int i2 = HistoryFragment.DEFAULT_MODE;
                this.fragment.updateDateToggle(false);
                HistoryFragment historyFragment = this.dateNavOwner;
                historyFragment.xAxis.setLabelCount(12);
                HistoryFragment.updateDateHeader(historyFragment);
                HistoryFragment.updateChart(historyFragment);
                return;
            case 1:
                HistoryFragment historyFragment2 = this.dateNavOwner;
                // When xAxis.labelCount is 5 the step is one month (Calendar field 2); otherwise it is one
                // year (field 1). At the bound against previousDate, the method returns without
                // moving or redrawing.
                if (historyFragment2.xAxis.labelCount == 5) {
                    if (TimeUtils.isSameMonth(historyFragment2.previousDate.getTimeInMillis(), historyFragment2.currentDate.getTimeInMillis())) {
                        return;
                    }
                    historyFragment2.currentDate.add(2, -1);
                } else if (TimeUtils.isSameYear(historyFragment2.previousDate.getTimeInMillis(), historyFragment2.currentDate.getTimeInMillis())) {
                    return;
                } else {
                    historyFragment2.currentDate.add(1, -1);
                }
                HistoryFragment.updateDateHeader(historyFragment2);
                HistoryFragment.updateChart(historyFragment2);
                return;
            case 2:
                HistoryFragment historyFragment3 = this.dateNavOwner;
                // This mirrors the backward step, checked against nextDate instead of
                // previousDate.
                if (historyFragment3.xAxis.labelCount == 5) {
                    if (TimeUtils.isSameMonth(historyFragment3.nextDate.getTimeInMillis(), historyFragment3.currentDate.getTimeInMillis())) {
                        return;
                    }
                    historyFragment3.currentDate.add(2, 1);
                } else if (TimeUtils.isSameYear(historyFragment3.nextDate.getTimeInMillis(), historyFragment3.currentDate.getTimeInMillis())) {
                    return;
                } else {
                    historyFragment3.currentDate.add(1, 1);
                }
                HistoryFragment.updateDateHeader(historyFragment3);
                HistoryFragment.updateChart(historyFragment3);
                return;
            case 3:
                int i3 = HistoryFragment.DEFAULT_MODE;
                this.fragment.updateDateToggle(true);
                HistoryFragment historyFragment4 = this.dateNavOwner;
                // Calendar field 1 is the year and field 2 the month. If currentDate shares a year
                // with nextDate, it takes nextDate's month; failing that, it takes previousDate's
                // month if the years match. Otherwise the month is left as it is. The day is set to
                // the 1st first, so a shorter month does not roll over into the next.
                historyFragment4.currentDate.set(5, 1);
                if (historyFragment4.currentDate.get(1) == historyFragment4.nextDate.get(1)) {
                    historyFragment4.currentDate.set(2, historyFragment4.nextDate.get(2));
                } else if (historyFragment4.currentDate.get(1) == historyFragment4.previousDate.get(1)) {
                    historyFragment4.currentDate.set(2, historyFragment4.previousDate.get(2));
                }
                historyFragment4.xAxis.setLabelCount(5);
                HistoryFragment.updateDateHeader(historyFragment4);
                HistoryFragment.updateChart(historyFragment4);
                return;
            default:
                final HistoryFragment historyFragment5 = this.fragment;
                // Nothing happens without a live activity. The new-feature flag is cleared before
                // the dialog is shown.
                if (historyFragment5.activity != null && !historyFragment5.activity.isFinishing()) {
                    ThemePreferences.getPreferences(historyFragment5.activity).edit().putBoolean("NEW_FUNC_ADD_KEY_DEFAULT", false).apply();
                    Dialog createDialog = BackgroundTaskDispatcher.createDialog(historyFragment5.getActivity());
                    createDialog.setContentView(R.layout.dialog_add_record_history);
                    createDialog.findViewById(R.id.cancel).setOnClickListener(new DatePickerClickListener(this, createDialog, 0));
                    createDialog.findViewById(R.id.ok).setOnClickListener(new DatePickerClickListener(this, createDialog, 1));
                    // The dialog is kept in loadingDialog, so it replaces any dialog held there
                    // before.
                    historyFragment5.loadingDialog = createDialog;
                    createDialog.show();
                    return;
                }
                return;
        }
    }

    /**
     * The one-argument constructor passes the same fragment for both roles, with kind 0.
     */
    public CalendarClickListener(HistoryFragment historyFragment, HistoryFragment historyFragment2, int i) {
        this.kind = i;
        this.fragment = historyFragment;
        this.dateNavOwner = historyFragment2;
    }
}
