/*
 * Runnable that performs one MainActivity action chosen by kind: 0 goes back, 1 re-selects the tab
 * for the pager's current page, 2 requests TimeUtils.PERMISSIONS when they are missing, and any
 * other kind sets HealthSettings' drink-unlocked flag to true.
 */
package app.ui;

import android.os.Build;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import androidx.core.app.ActivityCompat;

import app.helpers.PermissionHelper;
import app.util.TimeUtils;

public final class MainActivityTask implements Runnable {

    public final int kind;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {

        switch (kind) {

            case 0:
                activity.onBackPressed();
                return;


            case 1:
                // Skipped while the pager is null; when it is set, tabLayout is used without a
                // null check.
                if (activity.viewPager != null) {
                    activity.tabLayout.selectTab(activity.tabLayout.getTabAt(activity.viewPager.getCurrentItem()));
                }
                return;

            case 2:
                // Below API 33 the permissions count as granted and nothing is requested; request
                // code 1000 identifies the result.
                boolean needsPermission = Build.VERSION.SDK_INT >= 33;
                String[] perms = TimeUtils.PERMISSIONS;

                boolean granted = needsPermission
                        ? PermissionHelper.hasPermissions(activity, perms)
                        : true;

                if (!granted) {
                    ActivityCompat.requestPermissions(activity, perms, 1000);
                }
                return;

            default:
                HealthSettings.setDrinkUnlocked(true);
                return;
        }
    }
}
