// Stand-in for Play services ads (not to be had as a jar): the request builder under the name
// the dictionary screen uses, with aO naming a test device.
package com.google.android.gms.ads;

public class c_2 extends AdRequest.Builder {
    public c_2 aO(String deviceId) {
        return this;
    }
}
