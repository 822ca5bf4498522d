/*
 * Handles the target dialog's buttons: action 0 only dismisses, and any other action first stores
 * a new target, taken from the recommended value or converted from the seek bar position by unit
 * mode.
 */
package dialog;

import android.view.View;

import com.ixvevik.drink.water.hourly.preference.HealthSettings;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final TargetSettingDialog dialog;

    public DialogClickListener(TargetSettingDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(
            View v
    ) {
        TargetSettingDialog dialog = this.dialog;
        if (action != 0) {
            float volumeMl;
            if (dialog.useRecommended) {
                // When useRecommended is set, the recommended target is stored and the seek bar is
                // ignored.
                volumeMl = HealthSettings.getRecommendedTarget();
            } else if (dialog.unitMode == 101) {
                // progress counts steps of 50 above 800
                float progress = dialog.seekBar.getProgressFloat();
                float recommendedProgress = (HealthSettings.getRecommendedTarget() - 800f) / 50f;
                // Exact equality means the bar sits on the recommended target, which may fall
                // between steps: 2030 gives progress 24.6 and is stored as round(24.6 * 50 + 800)
                // = 2030.
                if (progress == recommendedProgress) {
                    volumeMl = Math.round(progress * 50f + 800f);
                } else {
                    volumeMl = dialog.seekBar.getProgress() * 50 + 800;
                }
            } else {
                int oz = dialog.seekBar.getProgress();
                // For 64: 64 / 0.0341647 + 0.5 rounds to 1874.
                volumeMl = Math.round(oz / 0.0341647f + 0.5f);
            }
            HealthSettings.setDrinkTarget(volumeMl);
        }
        dialog.dismiss();
    }
}
