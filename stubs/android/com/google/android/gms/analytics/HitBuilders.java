// Stand-in for Play services analytics (not to be had as a jar): a screen-view hit builder.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        /** Builds the hit's parameters. */
        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }
}
