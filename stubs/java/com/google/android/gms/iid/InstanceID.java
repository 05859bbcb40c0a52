// Stand-in for Google's InstanceID (com.google.android.gms.iid.InstanceID): a registration token fixed per app and sender.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public class InstanceID {

    private final String packageName;

    private InstanceID(Context context) {
        packageName = context.getPackageName();
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        return "standin-" + scope + "-" + packageName + "-" + authorizedEntity;
    }
}
