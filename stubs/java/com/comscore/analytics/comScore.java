// Stand-in for comScore analytics (com.comscore.analytics.comScore): takes the app context; foreground events are dropped.
package com.comscore.analytics;

import android.content.Context;

public class comScore {

    public static void setAppContext(Context context) {
    }

    public static void onEnterForeground() {
    }

    public static void onExitForeground() {
    }
}
