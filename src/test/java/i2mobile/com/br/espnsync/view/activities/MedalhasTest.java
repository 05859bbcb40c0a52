/*
 * Drives the medals screen through Robolectric with a new user from ServidorSubstituto. The user
 * reaches the screen from the profile, and the grid fills with four medals. The dialog tagged
 * MEDALHA_DIALOG shows the first unseen medal while the server marks it viewed. The first test
 * then opens a medal by clicking the grid, recreates the activity and opens MedalhaModalActivity
 * directly. The second test stops the activity before loading ends and expects no dialog. The
 * helper modal idles the main looper before looking up the dialog, so posted fragment transactions
 * run first.
 */
package i2mobile.com.br.espnsync.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.domain.Medalha;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.fragments.PerfilTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MedalhasTest {

    @Test
    public void medalhaNaoVistaApareceEFicaVistaNoServidor() {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        HomeActivity home = PerfilTest.abrirPerfil(usuario);
        home.findViewById(R.id.medals_container).performClick();
        // The profile click only records the intent on the shadow, so MedalsActivity is built by
        // hand from that intent.
        ActivityController<MedalsActivity> controle = Robolectric.buildActivity(MedalsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        MedalsActivity medalhas = controle.get();
        GridView grade = (GridView) medalhas.findViewById(R.id.grid_view_medals);
        Aguardar.ate(() -> grade.getAdapter() != null && grade.getAdapter().getCount() == 4);

        View modal = modal(medalhas);
        assertEquals("Estreante", texto(modal, R.id.medalhaNome));
        assertEquals("Fez o cadastro.", texto(modal, R.id.descricaoMedalhaAlerta));
        // The viewed flag is read from the server copy returned by EditarPerfilTest.doServidor,
        // not from the local object. Index 0 is the medal the dialog just showed, as the later
        // getItem(0) check confirms it is Estreante.
        Aguardar.ate(() -> EditarPerfilTest.doServidor(usuario).getMedalhas().get(0).getViewed());
        modal.findViewById(R.id.medalhaAlertaBtnOk).performClick();

        // Position 3 is the fourth and last medal. Its dialog must survive recreate, so afterwards
        // the lookup runs on controle.get(), the new instance.
        grade.performItemClick(null, 3, 3);
        assertEquals("Campeão", texto(modal(medalhas), R.id.medalhaNome));
        controle.recreate();
        assertEquals("Campeão", texto(modal(controle.get()), R.id.medalhaNome));

        // Passes the adapter's first Medalha as the extra, so this activity shows the same medal
        // as the first dialog.
        Intent intent = new Intent(medalhas, MedalhaModalActivity.class).putExtra("medalha", (Medalha) grade.getAdapter().getItem(0));
        MedalhaModalActivity umaMedalha = Robolectric.buildActivity(MedalhaModalActivity.class, intent).setup().get();
        assertEquals("Estreante", ((TextView) umaMedalha.findViewById(R.id.medalhaNome)).getText().toString());
        umaMedalha.findViewById(R.id.medalhaAlertaBtnOk).performClick();
        assertTrue(umaMedalha.isFinishing());
    }

    @Test
    public void medalhaNaoVistaComATelaJaParada() {
        UserSessionManager.getInstance().createLoginSession(ServidorSubstituto.novoUsuario());
        ActivityController<MedalsActivity> controle = Robolectric.buildActivity(MedalsActivity.class).create().start();
        controle.stop();
        GridView grade = (GridView) controle.get().findViewById(R.id.grid_view_medals);
        Aguardar.ate(() -> grade.getAdapter() != null && grade.getAdapter().getCount() == 4);
        // The activity was stopped before the medals arrived, so no dialog may be added even
        // though the grid still fills.
        assertNull(controle.get().getSupportFragmentManager().findFragmentByTag("MEDALHA_DIALOG"));
    }

    private static View modal(MedalsActivity medalhas) {
        // Idling runs the fragment transactions posted to the main thread. Without it,
        // findFragmentByTag could return null and the getView call would throw.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) medalhas.getSupportFragmentManager().findFragmentByTag("MEDALHA_DIALOG")).getView();
    }

    private static String texto(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
