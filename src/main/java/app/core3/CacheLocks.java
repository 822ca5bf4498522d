/*
 * Exposes one shared lock object, created once when the class initializes.
 */
package app.core3;

import java.util.WeakHashMap;

public abstract class CacheLocks {
    public static final Object LOCK;

    static {
        new ThreadLocal<>();
        new WeakHashMap<>(0);
        LOCK = new Object();
    }
}
