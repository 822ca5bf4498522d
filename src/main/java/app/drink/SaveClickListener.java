/*
 * Validates a typed volume as a positive whole number and then saves it in one of two ways. In
 * mode 0 it adds a drink record at the picked time of today, stores a finish-time preference and
 * closes the add dialog. In any other mode it either edits the custom cup at
 * ChangeCupDialog.pendingIndex or adds a new one. Custom cups are saved to preferences as JSON,
 * and the dialog's list is updated. An invalid amount shows the R.string.greater_than toast
 * instead.
 */
package app.drink;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.database.CupType;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.drink.view.DrinkRecord;
import app.util.TimeUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Save handler shared by two dialogs. In mode 0, owner is the AddRecordClickListener, view0 and view1
 * are the hour and minute pickers, and dialog is a Dialog. In other modes, owner is the
 * ChangeCupDialog, view0 is the cup RecyclerView, and dialog is a View hidden after saving.
 */
final public class SaveClickListener implements View.OnClickListener {
    public final int mode;
    final public Object owner;

    final public EditText inputText;
    final public View view0;
    final public View view1;
    /**
     * This is typed as KeyEvent.Callback because both Dialog and View implement it, so one field
     * can hold either the mode 0 Dialog or the view hidden in other modes.
     */
    final public KeyEvent.Callback dialog;

    public SaveClickListener(
            Object owner,
            EditText inputText,
            View view0,
            View view1,
            KeyEvent.Callback dialog,
            int mode
    ) {
        this.mode = mode;
        this.owner = owner;

        this.inputText = inputText;
        this.view0 =  view0;
        this.view1 = view1;
        this.dialog = dialog;
    }

    @Override final public void onClick(View v) {
        switch (mode) {
            case 0:
                String amount = inputText.getText().toString();

                // Uses the same arithmetic as PickerColorListener; for example, 8 and 15 give
                // start of day + 29,700,000 ms.
                long remindTime = TimeUtils.getStartOfDay()
                        + 60 * 60 * 1000 * ((NumberPickerView) view0).getValue()
                        + 60 * 1000 * ((NumberPickerView) view1).getValue();

                // A picked time after now makes the click do nothing at all: no record, no toast,
                // and the dialog stays open. PickerColorListener uses the same comparison to
                // colour Save.
                if (remindTime <= System.currentTimeMillis()) {
                    // Rejected amounts are empty text, any text with a dot such as "1.5", and
                    // values of 0 or below such as "-3".
                    if (!TextUtils.isEmpty(amount)
                            && !amount.contains(".")
                            && Integer.valueOf(amount) > 0
                    ) {

                        AddRecordClickListener clickListener = (AddRecordClickListener) owner;

                        ArrayList<DrinkRecord> records = clickListener.host.records;

                        // finishTime stays 0 when the list is null or has at most one entry.
                        // Otherwise index 0 is skipped, matching the fixed first entry that
                        // UpdateRecordClickListener keeps out of its sort. The result is the
                        // latest stored drink time, but never earlier than remindTime. For
                        // example, with stored 9:00 and 10:00 and remindTime 9:30, the value is
                        // raised to 9:30 after 9:00, and then 10:00 wins.
                        long finishTime = 0;
                        if (records != null && records.size() > 1) {
                            for (int i = 1; i < records.size(); i++) {
                                long temp = records.get(i).drinkTime;
                                if (finishTime < temp) {
                                    finishTime = temp;
                                }
                                if (finishTime < remindTime) {
                                    finishTime = remindTime;
                                }
                            }
                        }

                        // commit() writes the preference synchronously, before the record is
                        // added.
                        HealthSettings.getPreferences()
                                .edit()
                                .putLong("PREF_KEY_REMIND_TIME_SUCCESS", finishTime)
                                .commit();

                        int volume = Integer.valueOf(amount);
                        // The record takes the cup type currently stored in HealthSettings, not
                        // one chosen in this dialog.
                        int typeImage = HealthSettings.getCupType();

                        clickListener.host.addRecord(volume, typeImage, remindTime);

                        // The dialog is dismissed only when it is still showing.
                        Dialog addDialog = (Dialog) dialog;
                        if (addDialog != null && addDialog.isShowing()) {
                            addDialog.dismiss();
                        }

                        addDialog.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        );
                    } else {
                        // This branch is reached only for an invalid amount with a time not after
                        // now.
                        HomeFragment fragment = (
                                (AddRecordClickListener) owner
                        ).host;
                        Toast.makeText(
                                fragment.activity,
                                fragment.getString(
                                        R.string.greater_than
                                ),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }
                break;
            default:
                // Uses the same validation as mode 0, but with parseInt.
                String newVolume = inputText.getText().toString();

                if (!TextUtils.isEmpty(newVolume)
                        && !newVolume.contains(".")
                        && Integer.parseInt(newVolume) > 0
                ) {
                    // Unless getCapacity() returns 101, the entered number is divided by 0.0341647
                    // and rounded; for example, 8 becomes 234. With 101 it is kept as typed.
                    float cupSize = Integer.parseInt(newVolume);
                    if (HealthSettings.getCapacity() != 101) {
                        cupSize = Math.round(cupSize / 0.0341647f);
                    }
                    // The new cup is marked custom and takes its image from the preset cup at
                    // visibleCount; it is used only on the adding path.
                    CupType newCupType = new CupType(
                            cupSize,
                            true,
                            ((ChangeCupDialog) owner).presetCups
                                    .get(((ChangeCupDialog) owner).visibleCount)
                                    .typeImage
                    );
                    // A pendingIndex of -1 means a new cup; any other value is the list position
                    // of the cup being edited.
                    if (((ChangeCupDialog) owner).pendingIndex != -1) {
                        CupType oldCupType = ((ChangeCupDialog) owner).selectedCup;
                        // selectedCup is changed in place, so its new size holds even if no update
                        // is saved below.
                        oldCupType.cupSize = cupSize;

                        // custom cups are listed after the 7 preset ones
                        int position = ((ChangeCupDialog) owner).pendingIndex
                                - 7;
                        boolean isUpdated = false;

                        // Custom cups come after 7 presets, so pendingIndex 9 means stored custom
                        // cup 2. A preset, or an index past the stored list, leaves isUpdated
                        // false, and nothing is saved.
                        if (position >= 0) {
                            ArrayList<CupType> customCupTypes = HealthSettings.getCustomCupTypes();
                            if (position < customCupTypes.size()) {
                                // The entry is replaced at the same index, and the whole list is
                                // written back as JSON under PREF_CUP_CUSTOM_USER.
                                customCupTypes.remove(position);
                                customCupTypes.add(position, oldCupType);
                                String customCupStr = new Gson().toJson(customCupTypes);
                                HealthSettings.getPreferences()
                                        .edit()
                                        .putString("PREF_CUP_CUSTOM_USER", customCupStr)
                                        .commit();

                                isUpdated = true;
                            }
                        }

                        // The dialog's list gets selectedCup at the same position, and only that
                        // item is rebound.
                        if (isUpdated) {
                            ((ChangeCupDialog) owner).cupList
                                    .remove(((ChangeCupDialog) owner).pendingIndex);
                            ((ChangeCupDialog) owner).cupList
                                    .add(((ChangeCupDialog) owner).pendingIndex,
                                            ((ChangeCupDialog) owner).selectedCup);

                            ((ChangeCupDialog) owner).cupAdapter
                                    .notifyItemChanged(((ChangeCupDialog) owner).pendingIndex);

                            // If the edited cup is the one in use, its size and image are copied
                            // into defaultCup. They are then saved as the user's cup: the
                            // customised flag, the volume and PREF_USER_CUP_TYPE. After that the
                            // home screen's cup is refreshed.
                            if (((ChangeCupDialog) owner).selectedIndex
                                    == ((ChangeCupDialog) owner).pendingIndex) {
                                ((ChangeCupDialog) owner).defaultCup
                                        .cupSize = ((ChangeCupDialog) owner).selectedCup.cupSize;

                                ((ChangeCupDialog) owner).defaultCup
                                        .typeImage = ((ChangeCupDialog) owner).selectedCup.typeImage;

                                HealthSettings.setCupIsCustomized(true);
                                HealthSettings.setCupVolume(
                                        ((ChangeCupDialog) owner).selectedCup.cupSize
                                );
                                HealthSettings.getPreferences()
                                        .edit()
                                        .putInt(
                                                "PREF_USER_CUP_TYPE",
                                                ((ChangeCupDialog) owner).selectedCup.typeImage
                                        )
                                        .commit();

                                HomeFragment.refreshCup(((ChangeCupDialog) owner).owner);
                            }
                        }
                    } else if (HealthSettings.addCustomCupType(newCupType)) {
                        ((ChangeCupDialog) owner).cupList
                                .add(((ChangeCupDialog) owner).cupList.size() - 1, newCupType);

                        ((ChangeCupDialog) owner).cupAdapter.notifyDataSetChanged();

                        // A new cup was inserted before the last list entry, so that entry stays
                        // at the end; for example, a list of 9 gets it at index 8.
                        RecyclerView recyclerView = ((RecyclerView) view0);

                        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                        // For example, 6 entries give 2 rows and 7 give 3. The height is rows
                        // times the height_view dimension in pixels.
                        int rows = ((ChangeCupDialog) owner).cupList.size() > 6 ? 3 : 2;
                        params.height = (int) (rows * WaterApp.instance.getResources().getDimension(R.dimen.height_view));
                        recyclerView.requestLayout();
                    }

                    // After a successful save, view1 is shown again and the input view is hidden.
                    // Focus is then cleared and the soft keyboard hidden using the field's window
                    // token.
                    view1.setVisibility(View.VISIBLE);
                    ((View) dialog).setVisibility(View.GONE);

                    ((ChangeCupDialog) owner).getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    );
                    inputText.clearFocus();
                    InputMethodManager imm = (InputMethodManager) ((ChangeCupDialog) owner)
                            .owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
                } else {
                    // For an invalid amount, the toast uses the home fragment's activity and
                    // string.
                    Toast.makeText(
                            ((ChangeCupDialog) owner).owner.activity,
                            ((ChangeCupDialog) owner).owner.getString(R.string.greater_than),
                            Toast.LENGTH_SHORT
                    ).show();
                }
                break;
        }
    }
}
