/*
 * Static logging helpers: a nesting depth counter, and a warning logger that remembers each
 * message it has already printed.
 */
package app.lottie;

import android.util.Log;

import java.util.HashSet;

public abstract class LottieLog {
    public static final HashSet loggedWarnings = new HashSet();
    public static int depth = 0;

    /**
     * The depth never drops below zero, so extra calls at zero leave it unchanged.
     */
    public static void decrementDepth() {
        int i = depth;
        if (i > 0) {
            depth = i - 1;
        }
    }

    // Logs each distinct warning only once.
    public static void warning(String message) {
        HashSet hashSet = loggedWarnings;
        // The set persists for the life of the class, so a repeated message stays silent from then
        // on.
        if (hashSet.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message);
        hashSet.add(message);
    }
}
