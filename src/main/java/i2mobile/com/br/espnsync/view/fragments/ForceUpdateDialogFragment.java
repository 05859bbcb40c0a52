/*
 * Builds a non-cancelable alert whose single positive button sends the user to this app's store
 * listing through IntentHelper.goToBrowser.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.IntentHelper;

/**
 * Avisa que esta versao do app precisa ser atualizada; o botao abre a pagina do app na loja.
 */
public class ForceUpdateDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set on the DialogFragment, so back presses and outside taps do not dismiss it, and no
        // negative button is offered.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.atualizacao_titulo)
                .setMessage(R.string.atualizacao_mensagem)
                .setPositiveButton(R.string.atualizar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store link is built from the running package name, so it follows
                        // whatever id the app is installed under.
                        IntentHelper.goToBrowser(getActivity(), "market://details?id=" + getActivity().getPackageName());
                    }
                })
                .create();
    }
}
