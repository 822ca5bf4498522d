package app.helpers;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class PermissionHelper {

    /**
     * Pads a screen's root view by the system bars, on top of the padding the layout gives it.
     */
    public static void setupRootView(View root) {
        final int left = root.getPaddingLeft();
        final int top = root.getPaddingTop();
        final int right = root.getPaddingRight();
        final int bottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            return insets;
        });
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Remembers the remove-ads purchase: 1 bought, 0 not. */
    public static void setPurchaseState(Context context, int state) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_key_remove_ads", state).apply();
    }
}
