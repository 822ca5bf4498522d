/*
 * Handles the save button of a dialog that adds a past drink entry. It builds a timestamp from
 * baseMillis plus the hour and minute pickers and rejects times later than now. It also rejects
 * amount text that is empty, contains a dot, or is not positive. A valid entry is stored in
 * HealthSettings.historyRecord. It is passed to DrinkViewHelper only when the home fragment is
 * found and its recordList is null. The handler then toggles a preference flag and dismisses the
 * dialog.
 */
package app.drink;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.drink.view.DrinkRecord;
import app.drink.view.DrinkViewHelper;

public final class ReminderSaveListener implements View.OnClickListener {
    public final HistoryFragment host;
    public final EditText textInput;
    public final long baseMillis;
    public final NumberPickerView hoursPicker;
    public final NumberPickerView minutesPicker;
    public final Dialog dialog;

    public ReminderSaveListener(HistoryFragment historyFragment, EditText textInput, long baseMillis, NumberPickerView hoursPicker, NumberPickerView minutesPicker, Dialog dialog) {
        this.host = historyFragment;
        this.textInput = textInput;
        this.baseMillis = baseMillis;
        this.hoursPicker = hoursPicker;
        this.minutesPicker = minutesPicker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String text = this.textInput.getText().toString();
        // The long literals keep the whole product in long arithmetic. For example, 2 hours gives
        // 7,200,000 ms.
        long hourMillis = this.hoursPicker.getValue() * 60L * 60L * 1000L;
        // For example, with 2 hours and 30 minutes, time is baseMillis + 7,200,000 + 1,800,000 ms.
        long time = this.minutesPicker.getValue() * 60L * 1000L + hourMillis + this.baseMillis;
        // Records in the future are ignored
        if (time > System.currentTimeMillis()) {
            // Returns silently, with no toast, and the dialog stays open.
            return;
        }
        // Short-circuiting means parseInt runs only on non-empty text without a dot. Text such as
        // "0" or "-5" gets the toast and keeps the dialog open.
        if (TextUtils.isEmpty(text) || text.contains(".") || Integer.parseInt(text) <= 0) {
            Toast.makeText(this.host.activity, this.host.getString(R.string.greater_than), Toast.LENGTH_SHORT).show();
            return;
        }
        // The parsed amount fills both volume arguments, and the cup type comes from the current
        // setting.
        HealthSettings.historyRecord = new DrinkRecord(time, Integer.parseInt(text), Integer.parseInt(text), true, HealthSettings.getCupType());
        MainActivity activity = this.host.activity;
        HomeFragment homeFragment = null;
        // The home fragment is taken from pager position 0, and only when both the adapter and the
        // viewPager are set and that item is a HomeFragment.
        TabPagerAdapter adapter = activity.pagerAdapter;
        if (adapter != null && activity.viewPager != null) {
            Fragment item = adapter.getItem(0);
            if (item instanceof HomeFragment) {
                homeFragment = (HomeFragment) item;
            }
        }
        // Saving happens only under this condition. Otherwise the record remains only in
        // HealthSettings.historyRecord.
        if (homeFragment != null && homeFragment.recordList == null) {
            DrinkViewHelper.getInstance().saveDrinkRecord(HealthSettings.historyRecord);
        }
        // The stored flag flips on every save, from false to true and back. commit writes it
        // synchronously.
        boolean drinkFromHistory = !HealthSettings.getPreferences().getBoolean("PREF_DRINK_FROM_HISTORY", false);
        HealthSettings.getPreferences().edit().putBoolean("PREF_DRINK_FROM_HISTORY", drinkFromHistory).commit();
        Dialog dialog = this.dialog;
        // The dialog is dismissed only if it is still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
