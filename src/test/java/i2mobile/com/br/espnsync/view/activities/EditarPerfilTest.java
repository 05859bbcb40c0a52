/*
 * Robolectric tests for the profile edit screen, reached from the edit item in the menu of the
 * home activity's profile. Each test creates a fresh user with ServidorSubstituto.novoUsuario and
 * opens its profile through PerfilTest.abrirPerfil. It then saves through EditarPerfilActivity and
 * reads the user back from the server with UsuarioDAO.autenticar to check what was stored. Saving,
 * dialog loading and server reads are asynchronous, so every check that depends on them polls with
 * Aguardar.ate instead of asserting straight away.
 */
package i2mobile.com.br.espnsync.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.dao.UsuarioDAO;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.view.fragments.PerfilFragment;
import i2mobile.com.br.espnsync.view.fragments.PerfilTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditarPerfilTest {

    @Test
    public void edicaoSalvaNoServidorEMostradaNaVolta() {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        HomeActivity home = PerfilTest.abrirPerfil(usuario);
        shadowOf(home).clickMenuItem(R.id.edit_user_icon);
        // The edit screen is started for a result, so the pending request is kept: its request
        // code is checked here, and its intent is needed later to deliver the result back to home.
        ShadowActivity.IntentForResult pedido = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PerfilFragment.USER_INFO_UPDATE_RESPONSE, pedido.requestCode);
        // Built from the very intent home sent, so the screen loads the same user; "testador" is
        // the nickname the test expects for a fresh user before any edit.
        EditarPerfilActivity editar = Robolectric.buildActivity(EditarPerfilActivity.class, pedido.intent).setup().get();
        assertEquals("testador", texto(editar, R.id.apelido));

        ((EditText) editar.findViewById(R.id.nome)).setText("Renata");
        ((EditText) editar.findViewById(R.id.apelido)).setText("renata");
        editar.findViewById(R.id.salvar).performClick();
        // The save goes to the server asynchronously, and the activity finishes only when it
        // completes, so finishing is the signal to check the result code.
        Aguardar.ate(editar::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editar).getResultCode());
        // Read from the server, not the screen, so this proves the nickname was persisted.
        assertEquals("renata", doServidor(usuario).getNickName());

        // Delivering RESULT_OK for the original request is what makes home start a fresh
        // HomeActivity, which is built next from the intent it started.
        shadowOf(home).receiveResult(pedido.intent, Activity.RESULT_OK, null);
        HomeActivity reaberta = Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The field was set to "Renata" alone, so the header is expected to join the new name with
        // the surname the server already held.
        assertEquals("Renata Silva", texto(reaberta, R.id.userNamePerfil));
        assertEquals("renata", texto(reaberta, R.id.nickname));
    }

    @Test
    public void soOTimeVaiPorEditarTimeFavorito() {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        EditarPerfilActivity editar = abrirEdicao(usuario);
        editar.findViewById(R.id.time_favorito).performClick();
        // The league dialog opens first; clicking row 0 picks the first league and makes the team
        // dialog appear.
        ListView ligas = lista(editar, "CAMPEONATO_DIALOG");
        ligas.performItemClick(null, 0, 0);
        ListView times = lista(editar, "TIME_DIALOG");
        // Rows are produced through the adapter's getView rather than taken from the list's
        // children. The star of row 0 marks that team, and a second view of row 0 supplies the
        // team name for the later comparison.
        times.getAdapter().getView(0, null, times).findViewById(R.id.estrela).performClick();
        String time = texto(times.getAdapter().getView(0, null, times), R.id.nome_time);
        ((DialogFragment) editar.getSupportFragmentManager().findFragmentByTag("TIME_DIALOG")).getDialog().findViewById(R.id.button5).performClick();

        editar.findViewById(R.id.salvar).performClick();
        Aguardar.ate(editar::isFinishing);
        assertEquals(time, doServidor(usuario).getTeamName());
        // The name must still be the fresh user's "Teste", so choosing a team must not touch the
        // other fields.
        assertEquals("Teste", doServidor(usuario).getName());
    }

    @Test
    public void errosDoServidorAparecemEATelaVolta() {
        EditarPerfilActivity editar = abrirEdicao(ServidorSubstituto.novoUsuario());
        ((EditText) editar.findViewById(R.id.nome)).setText("123");
        editar.findViewById(R.id.salvar).performClick();
        // A name made of digits is rejected with the invalid-name toast; the wait compares against
        // the string resource because the toast may show after a delay.
        Aguardar.ate(() -> editar.getString(R.string.invalid_name_label).equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) editar.findViewById(R.id.nome)).setText("Teste");
        ((EditText) editar.findViewById(R.id.senha)).setText("123");
        editar.findViewById(R.id.salvar).performClick();
        // With a valid name and the password "123", the save is expected to fail with the generic
        // error toast. The form content must then be visible again and the activity must stay
        // open.
        Aguardar.ate(() -> editar.getString(R.string.unexpected_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, editar.findViewById(R.id.conteudoLayout).getVisibility());
        assertFalse(editar.isFinishing());
    }

    /**
     * Same path as the first test, but it takes the last started intent without checking its
     * request code.
     */
    private static EditarPerfilActivity abrirEdicao(Usuario usuario) {
        HomeActivity home = PerfilTest.abrirPerfil(usuario);
        shadowOf(home).clickMenuItem(R.id.edit_user_icon);
        return Robolectric.buildActivity(EditarPerfilActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static ListView lista(EditarPerfilActivity editar, String dialogo) {
        // Idling the main looper runs the pending fragment transaction, so the dialog can be found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ListView lista = (ListView) ((DialogFragment) editar.getSupportFragmentManager().findFragmentByTag(dialogo)).getDialog().findViewById(R.id.listView);
        // The dialog's list fills from the server; the test waits for more than one row so that
        // row 0 is a real choice.
        Aguardar.ate(() -> lista.getAdapter().getCount() > 1);
        return lista;
    }

    /**
     * A one-element array lets the callback lambda store the user, since the lambda can only
     * capture an effectively final local. An error reply that passes a null user never meets the
     * wait condition.
     */
    static Usuario doServidor(Usuario usuario) {
        Usuario[] lido = new Usuario[1];
        UsuarioDAO.autenticar(usuario.getToken(), (user, erro) -> lido[0] = user);
        Aguardar.ate(() -> lido[0] != null);
        return lido[0];
    }

    /**
     * Two overloads read a TextView's text by id, one from an activity and one from a detached row
     * view.
     */
    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String texto(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
