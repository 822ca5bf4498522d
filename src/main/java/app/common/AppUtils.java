package app.common;

import android.content.Context;

/**
 * Remembers that the user has rated the app, beside the rate dialog's "later" and "close" flags.
 */
public final class AppUtils {
    public static void markRated(Context context) {
        context.getSharedPreferences("pref_rate_mrh", 0).edit().putBoolean("pref_rate_rated", true).apply();
    }
}
