/*
 * Handles the two buttons of the cup dialog: kind 0 only dismisses it, while any other kind first
 * saves the selected cup and then dismisses.
 */
package app.drink;

import android.view.View;

import com.ixvevik.drink.water.hourly.database.CupType;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

public final class CupSelectListener implements View.OnClickListener {
    public final int kind;
    public final ChangeCupDialog dialog;

    public CupSelectListener(ChangeCupDialog changeCupDialog, int kind) {
        this.kind = kind;
        this.dialog = changeCupDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChangeCupDialog dialog;
        switch (kind) {
            case 0:
                dialog = this.dialog;
                dialog.dismiss();
                return;
            default:
                dialog = this.dialog;
                // Saves only when selectedIndex is not -1 and lies within cupList; otherwise the
                // dialog closes with the stored cup unchanged. commit() writes the cup type
                // synchronously, so the write has finished before HomeFragment.refreshCup runs.
                if (dialog.selectedIndex != -1 && dialog.cupList.size() > dialog.selectedIndex) {
                    CupType cupType = (CupType) dialog.cupList.get(dialog.selectedIndex);
                    HealthSettings.setCupIsCustomized(cupType.isCustom);
                    HealthSettings.setCupVolume(cupType.cupSize);
                    HealthSettings.getPreferences().edit().putInt("PREF_USER_CUP_TYPE", cupType.typeImage).commit();
                    HomeFragment.refreshCup(dialog.owner);
                }
                dialog.dismiss();
                return;
        }
    }
}
