/*
 * Checks that a login session saved by UserSessionManager is seen by a new manager built on the
 * same Context, and that logout clears it. One manager creates the session and stores a channel
 * added afterwards. A second manager reads back a distinct Usuario with the same token, name,
 * own-goal channel, city and channel. Logging out through the second manager also clears the
 * first.
 */
package i2mobile.com.br.espnsync.model.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import i2mobile.com.br.espnsync.model.domain.Cidade;
import i2mobile.com.br.espnsync.model.domain.Usuario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionManagerTest {

    @Test
    public void sessionSurvivesARestartUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        UserSessionManager sessao = new UserSessionManager(context);
        Usuario usuario = new Usuario();
        usuario.setToken("tk5");
        usuario.setName("Ana");
        usuario.setTeamOwnGoalChannel("contra10");
        Cidade cidade = new Cidade();
        cidade.setName("Recife");
        usuario.setCidade(cidade);
        sessao.createLoginSession(usuario);
        // The channel is added after createLoginSession, so refreshUserDetails is called to store
        // it before the restart is simulated.
        sessao.getUserDetails().addUserChannels("ev7");
        sessao.refreshUserDetails();

        assertSame(usuario, sessao.getUserDetails());
        UserSessionManager depoisDoReinicio = new UserSessionManager(context);
        Usuario lido = depoisDoReinicio.getUserDetails();
        assertTrue(depoisDoReinicio.isLoggedIn());
        assertNotSame(usuario, lido);
        assertEquals("tk5", lido.getToken());
        assertEquals("Ana", lido.getName());
        assertEquals("contra10", lido.getTeamOwnGoalChannel());
        assertEquals("Recife", lido.getCidade().getName());
        assertEquals("ev7", lido.getUserChannels().get(0));

        depoisDoReinicio.logoutUser();
        // Logout through the second manager shows on the first one, so the two managers share the
        // session state rather than each keeping its own.
        assertFalse(sessao.isLoggedIn());
        assertNull(sessao.getUserDetails());
        // Calling refreshUserDetails after logout, with no user, must not bring the session back:
        // a new manager still reports logged out.
        sessao.refreshUserDetails();
        assertFalse(new UserSessionManager(context).isLoggedIn());
    }
}
