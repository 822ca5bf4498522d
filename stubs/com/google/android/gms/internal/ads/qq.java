// Stand-in for the ads SDK's rewarded ad: it never loads.
package com.google.android.gms.internal.ads;

public class qq {
}
