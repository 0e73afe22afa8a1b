// Stand-in for Play services ads (not to be had as a jar): a banner's size.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize HL = new AdSize();
}
