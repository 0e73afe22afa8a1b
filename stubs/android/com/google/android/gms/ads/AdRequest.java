// Stand-in for Play services ads (not to be had as a jar): an ad request.
package com.google.android.gms.ads;

public class AdRequest {
    /** The ad service has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
