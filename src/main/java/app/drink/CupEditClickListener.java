/*
 * Handles the cup editor's back and delete buttons and shares pendingIndex, selectedIndex and
 * previousIndex with CupItemClickHandler, which sets pendingIndex when the editor opens. For a
 * delete, the cup is removed from the stored JSON list and from the dialog's cupList, and
 * selection indexes behind it shift down. Both kinds then swap the panels back and hide the
 * keyboard.
 */
package app.drink;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ixvevik.drink.water.hourly.database.CupType;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import java.util.ArrayList;

/**
 * The cup editor's buttons in ChangeCupDialog. Kind 0 goes back to the cup grid; kind 1 deletes
 * the custom cup being edited, then goes back.
 */
public final class CupEditClickListener implements View.OnClickListener {
    public final int kind;
    public final ChangeCupDialog dialog;
    public final View listPanel;
    public final View editPanel;
    public final EditText inputText;

    public CupEditClickListener(ChangeCupDialog dialog, View listPanel, View editPanel, EditText inputText, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.listPanel = listPanel;
        this.editPanel = editPanel;
        this.inputText = inputText;
    }

    @Override
    public final void onClick(View view) {
        ChangeCupDialog dialog = this.dialog;
        // pendingIndex is -1 for a brand-new cup, so delete only closes the editor there.
        if (this.kind == 1 && dialog.pendingIndex != -1) {
            // Custom cups are listed after the 7 preset ones, as SaveClickListener counts them.
            int position = dialog.pendingIndex - 7;
            ArrayList<CupType> customCupTypes = HealthSettings.getCustomCupTypes();
            // A position out of range skips the removal but still clears pendingIndex below. For
            // example, pendingIndex 3 (a preset cup) gives -4.
            if (position >= 0 && position < customCupTypes.size()) {
                customCupTypes.remove(position);
                // commit() writes synchronously, so the preference holds the shortened list before
                // the dialog's list changes.
                HealthSettings.getPreferences().edit().putString("PREF_CUP_CUSTOM_USER", new Gson().toJson(customCupTypes)).commit();
                dialog.cupList.remove(dialog.pendingIndex);
                // Example: deleting at 9 while selectedIndex is 11 moves the selection to 10.
                // Deleting the selected cup itself leaves no cup selected.
                if (dialog.selectedIndex == dialog.pendingIndex) {
                    dialog.selectedIndex = -1;
                } else if (dialog.selectedIndex > dialog.pendingIndex) {
                    dialog.selectedIndex--;
                }
                // previousIndex is cleared because its row number may no longer point at the same
                // cup.
                dialog.previousIndex = -1;
                dialog.cupAdapter.notifyDataSetChanged();
            }
            dialog.pendingIndex = -1;
        }
        this.listPanel.setVisibility(View.VISIBLE);
        this.editPanel.setVisibility(View.GONE);
        // This undoes the always-visible keyboard mode that InputFocusListener sets when the size
        // field gains focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.inputText.clearFocus();
        InputMethodManager imm = (InputMethodManager) dialog.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.inputText.getWindowToken(), 0);
    }
}
