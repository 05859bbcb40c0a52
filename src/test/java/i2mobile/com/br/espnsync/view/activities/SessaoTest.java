/*
 * Tests the session lifecycle. An unknown token found at startup must end the session, and logout
 * from the profile must clear it and start HomeActivity again. Each test begins after the
 * ServidorSubstituto wait, with the shared UserSessionManager logged out.
 */
package i2mobile.com.br.espnsync.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class SessaoTest {

    /**
     * The shared instance from getInstance; logoutNoPerfil logs it in and checks it.
     */
    private final UserSessionManager sessao = UserSessionManager.getInstance();

    @Before
    public void servidor() {
        ServidorSubstituto.aguardar();
        sessao.logoutUser();
    }

    /** HomeActivity reads the stored session through its own UserSessionManager, as after a restart. */
    @Test
    public void tokenDesconhecidoEncerraASessaoNoInicio() {
        Usuario guardado = ServidorSubstituto.novoUsuario();
        // A token the server does not know; the test expects HomeActivity to log the user out
        // because of it.
        guardado.setToken("desconhecido");
        new UserSessionManager(RuntimeEnvironment.getApplication()).createLoginSession(guardado);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // A new manager is built on each check, so the condition reads the stored state rather
        // than anything held by one instance.
        Aguardar.ate(() -> !new UserSessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void logoutNoPerfil() {
        sessao.createLoginSession(ServidorSubstituto.novoUsuario());
        HomeActivity home = LoginTest.abrirPerfil();
        home.findViewById(R.id.logout_container).performClick();
        assertFalse(sessao.isLoggedIn());
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
