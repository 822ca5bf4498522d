/*
 * Checks whether the current process, by its own pid and uid, holds a named permission and returns
 * the Context's grant result; a null name throws.
 */
package app.permission;

import android.content.Context;
import android.os.Process;

public abstract class PermissionChecker {

    public static final Object lock = new Object();

    public static int checkPermission(Context context, String permission) {

        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }

        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
