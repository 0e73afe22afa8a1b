// Stand-in for Play services analytics (not to be had as a jar): a screen-view hit builder.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class h {
    /** Builds the hit's parameters. */
    public Map<String, String> lT() {
        return new HashMap<String, String>();
    }
}
