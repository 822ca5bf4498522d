package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

/**
 * The theme preference: THEME_KEY_DEFAULT is 0 to follow the system, 1 dark, 2 light (the default).
 */
public class ThemePreferences {
    // The theme row picked on the theme screen; -1 when the theme has not changed since the last recreate.
    public static int selectedPosition = -1;

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("theme_setting", 0);
    }

    public static boolean isNightMode(Context context) {
        int theme = getPreferences(context).getInt("THEME_KEY_DEFAULT", 2);
        if (theme == 0) {
            int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return uiMode == Configuration.UI_MODE_NIGHT_YES;
        }
        return theme == 1;
    }
}
