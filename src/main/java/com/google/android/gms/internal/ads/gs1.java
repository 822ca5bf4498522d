package com.google.android.gms.internal.ads;

/**
 * The app's purchase helper for removing ads. e holds its billing client.
 */
public class gs1 {
    public Object e;
}
