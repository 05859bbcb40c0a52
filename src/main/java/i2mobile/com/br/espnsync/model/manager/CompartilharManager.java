/*
 * Shows a share dialog listing the social networks from CompartilharAdapter and sends a message,
 * optionally with an image, to Facebook when the first row is picked and to Twitter for any other
 * row. The constructor builds one TwitterManager and one FacebookManager for the host activity,
 * and both dialogs reuse them. The host must forward onResume and onActivityResult here, because
 * FacebookManager only gets its SimpleFacebook instance in onResume and passes activity results on
 * to it. compartilharBitmap writes the image to external storage first so the Twitter path can
 * send it as a file.
 */
package i2mobile.com.br.espnsync.model.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.adapters.CompartilharAdapter;

import java.io.File;
import java.io.IOException;

/**
 * Esta classe é usada para mostrar o dialog de compartilhamento para as redes sociais
 * (posicao 0 Facebook, demais Twitter).
 */
public class CompartilharManager {
    private Activity activity;
    private TwitterManager twitterManager;
    private FacebookManager facebookManager;


    public CompartilharManager(Activity activity) {
        this.activity = activity;
        this.twitterManager = new TwitterManager(activity);
        this.facebookManager = new FacebookManager(this.activity);
    }

    public void showDialog(final String mensagem) {
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {

            @Override
            public void method() {
                // mostra o dialogo com as redes sociais para compartilhar
                MaterialDialog dialog = new MaterialDialog.Builder(CompartilharManager.this.activity)
                        .title(CompartilharManager.this.activity.getString(R.string.compartilhar))
                        .adapter(new CompartilharAdapter(CompartilharManager.this.activity), new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog materialDialog, final View view, final int index, final CharSequence charSequence) {
                                // Row 0 is Facebook; every other index goes to Twitter.
                                if (index == 0) {
                                    facebookManager.publish(mensagem, true);
                                } else {
                                    twitterManager.updateStatus(mensagem);
                                }
                                Log.i("compartilhar", "mensagem " + mensagem);
                                // The dialog closes as soon as the publish call returns; results
                                // are reported by the managers' own callbacks.
                                materialDialog.dismiss();
                            }

                        })
                        .build();

                dialog.getListView();
                dialog.show();
            }
        });
    }

    /**
     * Same dialog, but Facebook gets the bitmap and Twitter gets the file; onCompartilharStatus,
     * which may be null, is told only when the Twitter update succeeds, never on the Facebook
     * path.
     */
    public void showDialog(final String mensagem, final File arquivo, final Bitmap bitmap, final OnCompartilharStatus onCompartilharStatus) {
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {

            @Override
            public void method() {
                // mostra o dialogo com as redes sociais para compartilhar
                MaterialDialog dialog = new MaterialDialog.Builder(CompartilharManager.this.activity)
                        .title(CompartilharManager.this.activity.getString(R.string.compartilhar))
                        .adapter(new CompartilharAdapter(CompartilharManager.this.activity), new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog materialDialog, final View view, final int index, final CharSequence charSequence) {
                                if (index == 0) {
                                    facebookManager.publish(mensagem, bitmap, true);
                                } else {
                                    twitterManager.updateStatusComArquivo(mensagem, arquivo, new TwitterManager.OnTwitterStatus() {
                                        @Override
                                        public void onSuccess(String status) {
                                            if (onCompartilharStatus != null)
                                                onCompartilharStatus.onSuccess();
                                        }
                                    });
                                }
                                Log.i("compartilhar", "mensagem " + mensagem);
                                materialDialog.dismiss();
                            }

                        })
                        .build();

                dialog.getListView();
                dialog.show();
            }
        });
    }

    /**
     * Saves the bitmap to the fixed path /espnSyn/images/shareImage.png under external storage, so
     * each call overwrites the previous image, then opens the dialog; the file is deleted only
     * after a successful Twitter update, so it stays after Facebook sharing or a tweet that does
     * not succeed.
     */
    public void compartilharBitmap(String mensagem, Bitmap bitmap) {
        try {
            String directory = "/espnSyn/images/";
            String fileName = "shareImage.png";

            // The directory has to exist before createFile, which only creates the file itself.
            FileHelper.createDir(directory);

            final File file = FileHelper.createFile(directory, fileName);

            FileHelper.writeBitmapToFIle(bitmap, file);

            showDialog(mensagem, file, bitmap, new OnCompartilharStatus() {
                @Override
                public void onSuccess() {
                    file.delete();
                }
            });
        } catch (IOException e) {
            // A failure creating or writing the file shows a generic error toast, and no dialog
            // opens.
            Tools.toast(R.string.unexpected_error);
        }
    }

    /**
     * Must run from the host activity's onResume before any share, because this is where
     * FacebookManager obtains the SimpleFacebook it publishes with.
     */
    public void onResume() {
        facebookManager.onResume();
    }

    public void onActivityResult(int p_requestCode, int p_resultCode, Intent p_params) {
        facebookManager.onActivityResult(p_requestCode, p_resultCode, p_params);
    }

    public interface OnCompartilharStatus {
        public void onSuccess();
    }
}
