// Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics): gives trackers, reports nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class GoogleAnalytics {

    /**
     * Each call makes a new object, unlike the library, which returns one shared instance.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    public void enableAutoActivityReports(Application application) {
    }

    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }
}
