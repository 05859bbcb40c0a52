/*
 * Work for ExceptionWrapper.safeMethod; onCrash defaults to an unexpected-error toast.
 */
package i2mobile.com.br.espnsync.infra.toolbox;

import i2mobile.com.br.espnsync.R;

public abstract class SafeMethodCallback {

    public abstract void method();

    public void onCrash() {
        Tools.toast(R.string.unexpected_error);
    }
}
