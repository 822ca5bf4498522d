// Stand-in for the ads SDK's logger: writes to the platform log under the tag "Ads".
package logging;

import android.util.Log;

public class AdLogger {
    public static void logException(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
