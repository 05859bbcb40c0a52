/*
 * Shows a dialog with the given content text, an OK button, the palpite_enviado title and the
 * app's bold and regular typefaces.
 */
package i2mobile.com.br.espnsync.infra.toolbox;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;

public class MaterialDialogHelper {
    public static void showPalpiteEnviadoSucesso(final Activity activity, String contentMsg) {
        new MaterialDialog.Builder(activity).content(contentMsg).positiveText(R.string.ok).title(activity.getString(R.string.palpite_enviado)).typeface(MyApp.Bold, MyApp.Regular).build().show();
    }
}
