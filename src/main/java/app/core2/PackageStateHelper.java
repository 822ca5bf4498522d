/*
 * Enables or disables one of the app's own components through the package manager, logs the
 * outcome under a prefixed tag, and logs instead of rethrowing any failure.
 */
package app.core2;

import android.content.ComponentName;
import android.content.Context;

import l1.WorkLogger;

public abstract class PackageStateHelper {
    public static final String TAG = WorkLogger.tagWithPrefix("PackageManagerHelper");

    public static void setComponentEnabled(Context context, Class<?> cls, boolean enabled) {
        try {
            // 1 and 2 are the enabled and disabled states; the trailing 1 (DONT_KILL_APP) keeps
            // the running app alive through the change.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()), enabled ? 1 : 2, 1);
            WorkLogger.get().debug(TAG, String.format("%s %s", cls.getName(), enabled ? "enabled" : "disabled"));
        } catch (Exception e) {
            WorkLogger logger = WorkLogger.get();
            String tag = TAG;
            Object[] formatArgs = new Object[2];
            formatArgs[0] = cls.getName();
            formatArgs[1] = !enabled ? "disabled" : "enabled";
            logger.debug(tag, String.format("%s could not be %s", formatArgs), e);
        }
    }
}
