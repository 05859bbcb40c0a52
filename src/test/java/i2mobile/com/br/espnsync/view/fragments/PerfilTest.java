/*
 * Robolectric test of the profile tab: abrirPerfil logs a user in, builds HomeActivity and clicks
 * the drawer's profile item. The test checks each shown field against the user that
 * ServidorSubstituto made. It then sets a gender, stores the session again, and runs stop and
 * start on the activity so the profile shows the new value. Finally it logs out from the profile.
 */
package i2mobile.com.br.espnsync.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.HomeActivity;
import i2mobile.com.br.espnsync.view.activities.NavigationDrawerBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PerfilTest {

    /** Opens the profile tab from the drawer, as a logged-in user does. */
    public static HomeActivity abrirPerfil(Usuario usuario) {
        UserSessionManager.getInstance().createLoginSession(usuario);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ExpandableListView) home.findViewById(R.id.drawer_list)).performItemClick(null, NavigationDrawerBaseActivity.PERFIL_POSITION, 0);
        // Runs pending main-looper work so the profile is on screen before the activity is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void perfilMostraOUsuarioDaSessaoESai() {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        HomeActivity home = abrirPerfil(usuario);

        // The fixed values come from the user that ServidorSubstituto.novoUsuario builds; with no
        // gender set, the gender row is hidden.
        assertEquals("Teste Silva", texto(home, R.id.userNamePerfil));
        assertEquals("testador", texto(home, R.id.nickname));
        assertEquals(usuario.getEmail(), texto(home, R.id.email));
        assertEquals("01/01/1990", texto(home, R.id.birthday));
        assertEquals("São Paulo", texto(home, R.id.city));
        assertEquals(View.GONE, home.findViewById(R.id.gender_container).getVisibility());
        assertEquals("0", texto(home, R.id.user_score_count));
        assertEquals(String.valueOf(usuario.getOverallRankingPosition()), texto(home, R.id.user_position));
        assertEquals("1", texto(home, R.id.medal_count));

        usuario.setGender("Masculino");
        // The session is replaced with the changed user, and the stop/start pair below makes the
        // screen show it, so the gender row turns visible.
        UserSessionManager.getInstance().createLoginSession(usuario);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(home);
        assertEquals("Masculino", texto(home, R.id.gender));
        assertEquals(View.VISIBLE, home.findViewById(R.id.gender_container).getVisibility());

        // Logout must end the session, start HomeActivity again and finish the current one.
        home.findViewById(R.id.logout_container).performClick();
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
        Intent proxima = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), proxima.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    private static String texto(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
