/*
 * Robolectric tests for logging in by email, Facebook and Twitter, both from the profile tab of
 * HomeActivity and from LoginActivity. They check the session held by the UserSessionManager
 * singleton and that a HomeActivity is started after success. Because the session is shared across
 * tests, the user is logged out before each test and after each social login.
 */
package i2mobile.com.br.espnsync.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final UserSessionManager sessao = UserSessionManager.getInstance();

    @Before
    public void servidor() {
        ServidorSubstituto.aguardar();
        // The singleton session would survive from an earlier test, so it is cleared first.
        sessao.logoutUser();
    }

    @Test
    public void loginPorEmailNoPerfil() {
        HomeActivity home = abrirPerfil();
        escrever(home, "ana@exemplo.com", "");
        // button3 stays disabled while the password is empty and is enabled once both fields hold
        // text.
        assertFalse(home.findViewById(R.id.button3).isEnabled());
        escrever(home, "ana@exemplo.com", "segredo1");
        assertTrue(home.findViewById(R.id.button3).isEnabled());
        home.findViewById(R.id.button3).performClick();
        Aguardar.ate(() -> sessao.isLoggedIn());
        // The test server answers this account with the token "token-ana".
        assertEquals("token-ana", sessao.getUserDetails().getToken());
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginActivityRecusaEmailInvalidoSenhaVaziaESenhaErrada() {
        LoginActivity login = abrirLogin();
        escrever(login, "ana@exemplo.com", "segredo1");
        escrever(login, "ana@exemplo", "segredo1");
        login.findViewById(R.id.button3).performClick();
        // The checks run in order: an invalid email, then an empty password, each rejected locally
        // with its own toast.
        assertEquals("Digite um email válido.", ShadowToast.getTextOfLatestToast());
        escrever(login, "ana@exemplo.com", "");
        login.findViewById(R.id.button3).performClick();
        assertEquals("Digite uma senha válida.", ShadowToast.getTextOfLatestToast());
        escrever(login, "ana@exemplo.com", "errada");
        login.findViewById(R.id.button3).performClick();
        // A wrong password shows only the generic error toast and leaves no session.
        Aguardar.ate(() -> "Ocorreu um erro inesperado.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sessao.isLoggedIn());
        escrever(login, "ana@exemplo.com", "segredo1");
        login.findViewById(R.id.button3).performClick();
        Aguardar.ate(() -> login.isFinishing());
        // The correct password finishes LoginActivity and stores the user named "Ana".
        assertEquals("Ana", sessao.getUserDetails().getName());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookETwitterNosDoisLugares() {
        Usuario facebook = social(abrirPerfil(), R.id.facebook);
        Usuario twitter = social(abrirPerfil(), R.id.twitter);
        assertEquals("Facebook", facebook.getSurname());
        assertEquals("Twitter", twitter.getSurname());
        // The login screen must yield the same accounts, by id, as the profile tab did for each
        // network.
        assertEquals(facebook.getId(), social(abrirLogin(), R.id.facebook).getId());
        assertEquals(twitter.getId(), social(abrirLogin(), R.id.twitter).getId());
    }

    private Usuario social(Activity activity, int botao) {
        activity.findViewById(botao).performClick();
        // Each click is followed by a wait for the session, a check that HomeActivity was started,
        // the user kept and a logout, so the next call starts logged out.
        Aguardar.ate(() -> sessao.isLoggedIn());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Usuario usuario = sessao.getUserDetails();
        sessao.logoutUser();
        return usuario;
    }

    private static void escrever(Activity activity, String email, String senha) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.senha)).setText(senha);
    }

    /** The profile tab as the menu of any other screen opens it (NavigationDrawerBaseActivity.abrirPerfil). */
    static HomeActivity abrirPerfil() {
        // The extra carries the string "true", not a boolean.
        Intent perfil = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("fromAbrirPerfil", "true");
        return Robolectric.buildActivity(HomeActivity.class, perfil).setup().get();
    }

    /** From the start, as a logged-out user reaches it: the menu's favourites, then the dialog's Entrar. */
    static LoginActivity abrirLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.drawer_list);
        // The group's packed position is turned into a flat list position before the click; a
        // logged-out user gets a dialog, whose positive button starts LoginActivity.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(NavigationDrawerBaseActivity.FAVORITE_EDIT_POSITION)), 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }
}
