/*
 * Opens the system's app-details settings screen for the calling activity's own package.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Screen helpers: opening this app's page in the system settings.
 */
public final class UiUtils {
    public static void navigate(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        try {
            // On a device without that settings screen, ActivityNotFoundException is caught and
            // ignored, so the call does nothing.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
