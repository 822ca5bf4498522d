// Stand-in for the billing library's acknowledge-purchase parameters: s is the purchase token.
package com.google.android.gms.internal.ads;

public class d0_2 {
    public String s;

    public d0_2(int kind) {
    }
}
