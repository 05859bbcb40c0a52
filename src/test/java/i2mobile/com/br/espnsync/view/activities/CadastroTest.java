/*
 * Walks the signup screen from start to finish. abrirCadastro reaches CadastroActivity from the
 * home screen, preencher fills the form and picks a state and city through dialogs, and escolher,
 * dialogo and linha find dialogs by tag and rows by text. The tests cover a full signup with
 * avatar and favourite team followed by the profile, a server error shown as a toast, paging of
 * the states list, a team dialog dismissed before its load fails, and how the adapters take in a
 * next page. Before each test the session is logged out, so any login comes from the test's own
 * actions.
 */
package i2mobile.com.br.espnsync.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.adapters.CidadesDialogAdapter;
import i2mobile.com.br.espnsync.model.adapters.TimeSignUpFragmentAdapter;
import i2mobile.com.br.espnsync.model.domain.Cidade;
import i2mobile.com.br.espnsync.model.domain.Team;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.fragments.TimeCadastroDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CadastroTest {

    @Before
    public void servidor() {
        ServidorSubstituto.aguardar();
        // Logging out first matters because the tests wait for isLoggedIn to turn true or assert
        // that it stays false.
        UserSessionManager.getInstance().logoutUser();
    }

    @Test
    public void cadastroComCidadeETimeDepoisPerfil() {
        CadastroActivity cadastro = abrirCadastro();
        // System.nanoTime makes the email differ on each run, so the server does not refuse it as
        // already in use.
        preencher(cadastro, "maria" + System.nanoTime() + "@exemplo.com");
        cadastro.findViewById(R.id.avatar).performClick();
        Uri foto = Uri.parse("content://media/external/images/media/7");
        shadowOf(cadastro.getContentResolver()).registerInputStream(foto, new ByteArrayInputStream(new byte[]{1}));
        // The picker's result is fed back with a content Uri whose stream is registered just
        // above, so the screen can read the image bytes from it.
        shadowOf(cadastro).receiveResult(shadowOf(cadastro).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(foto));
        cadastro.findViewById(R.id.time_favorito).performClick();
        escolher(cadastro, "CAMPEONATO_DIALOG", R.id.nome, "Campeonato Nacional");
        DialogFragment times = dialogo(cadastro, "TIME_DIALOG");
        ListView lista = (ListView) times.getDialog().findViewById(R.id.listView);
        // Teams load only after the league is picked, so the test waits for the row before
        // clicking its star.
        Aguardar.ate(() -> linha(lista, R.id.nome_time, "Real Litoral") >= 0);
        lista.getAdapter().getView(linha(lista, R.id.nome_time, "Real Litoral"), null, lista).findViewById(R.id.estrela).performClick();
        // The star only marks the team; button5 confirms the dialog so the choice reaches the
        // form.
        times.getDialog().findViewById(R.id.button5).performClick();
        cadastro.findViewById(R.id.salvar).performClick();
        Aguardar.ate(() -> UserSessionManager.getInstance().isLoggedIn());
        Usuario usuario = UserSessionManager.getInstance().getUserDetails();
        assertEquals("Real Litoral", usuario.getTeamName());
        // The avatar address is expected to contain the new user's id, which exists only after
        // signup succeeds.
        assertEquals("http://sync-api.example/avatars/" + usuario.getId() + ".jpg", usuario.getAvatar());

        // After saving, the screen starts HomeActivity. The profile opened next must show the name
        // and city that preencher entered.
        assertEquals(HomeActivity.class.getName(), shadowOf(cadastro).getNextStartedActivity().getComponent().getClassName());
        HomeActivity home = LoginTest.abrirPerfil();
        assertEquals("Maria Costa", ((TextView) home.findViewById(R.id.userNamePerfil)).getText().toString());
        assertEquals("Niterói", ((TextView) home.findViewById(R.id.city)).getText().toString());
    }

    @Test
    public void erroDoServidorAparece() {
        CadastroActivity cadastro = abrirCadastro();
        preencher(cadastro, "ana@exemplo.com");
        cadastro.findViewById(R.id.salvar).performClick();
        // This fixed email belongs to an existing account, so the server refuses it. Its message
        // appears as a toast and the session stays logged out.
        Aguardar.ate(() -> "email já está em uso".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void estadosDaSegundaPaginaSeSomamAosDaPrimeira() {
        CadastroActivity cadastro = abrirCadastro();
        cadastro.findViewById(R.id.cidade).performClick();
        ListView lista = (ListView) dialogo(cadastro, "ESTADOS_DIALOG").getDialog().findViewById(R.id.listView);
        Aguardar.ate(() -> linha(lista, R.id.nome, "São Paulo") >= 0);
        // Selecting the last row asks for the next page. Finding São Paulo afterwards shows that
        // the new states were appended rather than replacing the first page.
        lista.setSelection(lista.getCount() - 1);
        Aguardar.ate(() -> linha(lista, R.id.nome, "Tocantins") >= 0);
        assertTrue(linha(lista, R.id.nome, "São Paulo") >= 0);
    }

    @Test
    public void timesDeUmaLigaSemTimesComODialogoJaFechado() {
        // League 99 has no teams. The dialog is dismissed before the load ends, and the error text
        // must still reach the MensagemErro view captured before dismissal.
        CadastroActivity cadastro = Robolectric.buildActivity(CadastroActivity.class).setup().get();
        TimeCadastroDialog times = TimeCadastroDialog.newInstance(99, cadastro);
        times.show(cadastro.getSupportFragmentManager(), "TIME_DIALOG");
        cadastro.getSupportFragmentManager().executePendingTransactions();
        TextView mensagem = (TextView) times.getDialog().findViewById(R.id.MensagemErro);
        times.dismiss();
        cadastro.getSupportFragmentManager().executePendingTransactions();
        Aguardar.ate(() -> "Não foi possível carregar os times.".equals(mensagem.getText().toString()));
    }

    @Test
    public void cidadesETimesDaProximaPaginaEntramUmaVez() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CidadesDialogAdapter cidades = new CidadesDialogAdapter(activity);
        cidades.setCidades(new ArrayList<>(Arrays.asList(new Cidade())));
        AtomicBoolean filtrou = new AtomicBoolean();
        // The filter runs asynchronously. Waiting for its callback means addCidade works on the
        // filtered list, and each adapter must end with exactly two rows, one per item.
        cidades.getFilter().filter("", n -> filtrou.set(true));
        Aguardar.ate(filtrou::get);
        cidades.addCidade(Arrays.asList(new Cidade()));
        TimeSignUpFragmentAdapter times = new TimeSignUpFragmentAdapter(activity);
        times.setTeam(new ArrayList<>(Arrays.asList(new Team())));
        times.addTeam(Arrays.asList(new Team()));
        assertEquals("2 cidades, 2 times", cidades.getCount() + " cidades, " + times.getCount() + " times");
    }

    /**
     * Goes through the profile screen's register button and builds CadastroActivity from the
     * intent that button started.
     */
    private static CadastroActivity abrirCadastro() {
        HomeActivity home = LoginTest.abrirPerfil();
        home.findViewById(R.id.cadastrar).performClick();
        return Robolectric.buildActivity(CadastroActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void preencher(CadastroActivity cadastro, String email) {
        ((EditText) cadastro.findViewById(R.id.email)).setText(email);
        ((EditText) cadastro.findViewById(R.id.senha)).setText("segredo123");
        ((EditText) cadastro.findViewById(R.id.nome)).setText("Maria");
        ((EditText) cadastro.findViewById(R.id.sobrenome)).setText("Costa");
        ((EditText) cadastro.findViewById(R.id.apelido)).setText("mari");
        ((EditText) cadastro.findViewById(R.id.aniversario)).setText("02/02/1992");
        // Tapping the city field opens the states dialog, and picking a state opens the cities
        // dialog.
        cadastro.findViewById(R.id.cidade).performClick();
        escolher(cadastro, "ESTADOS_DIALOG", R.id.nome, "Rio de Janeiro");
        escolher(cadastro, "CIDADES_DIALOG", R.id.nome, "Niterói");
        assertEquals("Niterói", ((TextView) cadastro.findViewById(R.id.cidade)).getText().toString());
    }

    /**
     * Idles the main looper first, so pending fragment transactions and posted work run; a dialog
     * that was just shown can then be found by its tag.
     */
    private static DialogFragment dialogo(CadastroActivity cadastro, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) cadastro.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Waits for the row to load, clicks it, then idles the looper so the next dialog or the field
     * update takes place before the caller continues.
     */
    private static void escolher(CadastroActivity cadastro, String tag, int campo, String nome) {
        ListView lista = (ListView) dialogo(cadastro, tag).getDialog().findViewById(R.id.listView);
        Aguardar.ate(() -> linha(lista, campo, nome) >= 0);
        lista.performItemClick(null, linha(lista, campo, nome), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds each row through the adapter instead of reading the visible children, so rows off
     * screen are found too. Returns -1 when no row matches, which the callers' waits treat as not
     * loaded yet.
     */
    private static int linha(ListView lista, int campo, String nome) {
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            TextView texto = (TextView) lista.getAdapter().getView(i, null, lista).findViewById(campo);
            if (texto != null && nome.equals(texto.getText().toString())) return i;
        }
        return -1;
    }
}
