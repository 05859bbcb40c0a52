// Stand-in for the Google Analytics tracker (com.google.android.gms.analytics.Tracker): every hit is dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
