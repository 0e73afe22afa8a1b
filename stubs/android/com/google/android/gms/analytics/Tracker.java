// Stand-in for Play services analytics (not to be had as a jar): a tracker that records nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    /** Exception reporting on or off. */
    public void enableExceptionReporting(boolean enabled) {
    }

    /** Advertising id collection on or off. */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    /** The screen name of the hits that follow. */
    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
