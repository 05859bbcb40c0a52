/*
 * Runs a callback's method and, if it throws anything including Errors, logs it under the
 * ExceptionWrapper tag and calls the callback's onCrash instead of propagating.
 */
package i2mobile.com.br.espnsync.infra.toolbox;

import android.util.Log;

public class ExceptionWrapper {

    public static void safeMethod(SafeMethodCallback safeMethodCallback) {
        try {
            safeMethodCallback.method();
        } catch (Throwable throwable) {
            Log.e("ExceptionWrapper", throwable.getStackTrace().toString());
            if (throwable.getMessage() != null) {
                Log.e("ExceptionWrapper", throwable.getMessage());
            }
            safeMethodCallback.onCrash();
        }
    }
}
