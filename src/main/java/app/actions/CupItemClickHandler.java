package app.actions;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.database.CupType;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.drink.ChangeCupDialog;
import app.drink.CupClickListener;

/**
 * Clicks in ChangeCupDialog's cup grid. The last tile opens the editor for a new custom cup, a
 * custom cup's edit button opens the editor on that cup, and any other click selects the cup.
 */
public final class CupItemClickHandler implements CupClickListener {
    public final ChangeCupDialog dialog;
    public final EditText inputText;
    public final TextView deleteButton;
    public final View listPanel;
    public final View editPanel;

    public CupItemClickHandler(ChangeCupDialog dialog, EditText inputText, TextView deleteButton, View listPanel, View editPanel) {
        this.dialog = dialog;
        this.inputText = inputText;
        this.deleteButton = deleteButton;
        this.listPanel = listPanel;
        this.editPanel = editPanel;
    }

    @Override
    public final void onItemClick(View view, int position) {
        ChangeCupDialog dialog = this.dialog;
        // The cup a save may copy its size to when it edits the selected one.
        if (dialog.selectedIndex != -1 && dialog.selectedIndex < dialog.cupList.size()) {
            dialog.defaultCup = dialog.cupList.get(dialog.selectedIndex);
        }
        if (position == dialog.cupList.size() - 1) {
            dialog.pendingIndex = -1;
            dialog.selectedCup = new CupType(0.0f, true, 0);
            this.inputText.setText("");
            this.deleteButton.setVisibility(View.GONE);
            openEditor();
            return;
        }
        CupType cup = dialog.cupList.get(position);
        if (view.getId() == R.id.btn_edit && cup.isCustom) {
            // The editor works on a copy; the list keeps the old cup until it is saved.
            dialog.pendingIndex = position;
            dialog.selectedCup = new CupType(cup.cupSize, true, cup.typeImage);
            this.inputText.setText(String.valueOf(Math.round(HealthSettings.convertVolumeForUnit(cup.cupSize))));
            this.deleteButton.setVisibility(View.VISIBLE);
            openEditor();
            return;
        }
        if (position == dialog.selectedIndex) {
            return;
        }
        dialog.previousIndex = dialog.selectedIndex;
        dialog.selectedIndex = position;
        dialog.defaultCup = cup;
        if (dialog.previousIndex != -1) {
            dialog.cupAdapter.notifyItemChanged(dialog.previousIndex);
        }
        dialog.cupAdapter.notifyItemChanged(position);
    }

    // The image grid starts on the cup's image (the last tile when none matches).
    public final void openEditor() {
        ChangeCupDialog dialog = this.dialog;
        dialog.focusedIndex = -1;
        dialog.visibleCount = dialog.presetCups.size() - 1;
        for (int i = 0; i < dialog.presetCups.size(); i++) {
            if (dialog.presetCups.get(i).typeImage == dialog.selectedCup.typeImage) {
                dialog.visibleCount = i;
                break;
            }
        }
        dialog.presetAdapter.notifyDataSetChanged();
        this.listPanel.setVisibility(View.GONE);
        this.editPanel.setVisibility(View.VISIBLE);
        this.inputText.requestFocus();
    }
}
