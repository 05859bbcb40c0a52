// Stand-in for Google Cloud Messaging (com.google.android.gms.gcm.GoogleCloudMessaging): the scope for InstanceID tokens.
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }
}
