/*
 * Robolectric tests for the favourites screens. A fresh user follows a team by creating a channel
 * on the test server, logs in and is stored in the session. FavoritesActivity must then list that
 * team's upcoming events, and its results menu item opens FavoritesResultActivity with past games.
 * The static helpers are package-visible so that other tests can reuse the set-up, the drawer path
 * and the text flattening.
 */
package i2mobile.com.br.espnsync.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.dao.CanaisDAO;
import i2mobile.com.br.espnsync.model.dao.UsuarioDAO;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Favourites from the drawer: upcoming events of the teams the user follows, and their results. */
@RunWith(RobolectricTestRunner.class)
public class EventosFavoritosTest {

    @Test
    public void eventosDeUmTimeSeguido() {
        // The user follows team 3 through a channel of type "goal".
        Usuario usuario = seguindo(3, "goal");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FavoritesActivity favoritos = abrirFavoritos(home);
        RecyclerView lista = (RecyclerView) favoritos.findViewById(R.id.listView);
        Aguardar.ate(() -> lista.getAdapter().getItemCount() > 0);
        assertEquals("FAVORITOS", favoritos.getSupportActionBar().getTitle());
        // The first page is expected to hold exactly the team's three upcoming events.
        assertEquals(3, lista.getAdapter().getItemCount());
        String t = textos(lista);
        assertTrue(t, t.contains("Real Litoral | x | x | União Planalto"));
        // Logs written under the consultarEventos tag must never contain the user's token.
        assertTrue(ShadowLog.getLogsForTag("consultarEventos").stream().noneMatch(l -> l.msg.contains(usuario.getToken())));

        shadowOf(favoritos).clickMenuItem(R.id.result_favorites);
        FavoritesResultActivity resultados = Robolectric.buildActivity(FavoritesResultActivity.class, shadowOf(favoritos).getNextStartedActivity()).setup().get();
        RecyclerView passados = (RecyclerView) resultados.findViewById(R.id.listView);
        Aguardar.ate(() -> passados.getAdapter().getItemCount() > 0);
        assertEquals(2, passados.getAdapter().getItemCount());
        // The pattern fixes the order, with the SER result before the AUR one; without DOTALL, .*
        // does not cross line breaks, so this matches only while the flattened text has none.
        assertTrue(textos(passados), textos(passados).matches(".*SER \\| 2 \\| x \\| 2 \\| LIT.*AUR \\| 3 \\| x \\| 1 \\| LIT.*"));
    }

    /** A new user who follows a team through one of its channels, logged in as LoginActivity leaves the session. */
    static Usuario seguindo(int time, String tipo) {
        Usuario novo = ServidorSubstituto.novoUsuario();
        AtomicReference<Object> feito = new AtomicReference<>();
        // The channel is named "time-<team>-<type>", for example "time-3-goal", and is tied to the
        // user's id and token; the callback sets the reference and the wait ends once the channel
        // arrives.
        CanaisDAO.criarCanal("team", String.valueOf(novo.getId()), "time-" + time + "-" + tipo, tipo, String.valueOf(time), novo.getToken(), (canal, erro) -> feito.set(canal));
        Aguardar.ate(() -> feito.get() != null);
        AtomicReference<Usuario> usuario = new AtomicReference<>();
        // A fresh login after the channel exists returns the user that the session will hold, just
        // as LoginActivity stores it.
        UsuarioDAO.login(novo.getEmail(), "segredo123", (u, erro) -> usuario.set(u));
        Aguardar.ate(() -> usuario.get() != null);
        UserSessionManager.getInstance().createLoginSession(usuario.get());
        return usuario.get();
    }

    /** The user's channels as the server now holds them. */
    static List<String> canaisNoServidor(Usuario usuario) {
        AtomicReference<Usuario> lido = new AtomicReference<>();
        // Same one-slot pattern as the login: an error reply with a null user never ends the wait.
        UsuarioDAO.autenticar(usuario.getToken(), (u, erro) -> lido.set(u));
        Aguardar.ate(() -> lido.get() != null);
        return lido.get().getUserChannels();
    }

    static FavoritesActivity abrirFavoritos(Activity de) {
        ((ExpandableListView) de.findViewById(R.id.drawer_list)).performItemClick(null, NavigationDrawerBaseActivity.FAVORITE_EDIT_POSITION, 2);
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(FavoritesActivity.class, shadowOf(de).getNextStartedActivity()).setup().get();
    }

    static String textos(View view) {
        // Hidden views, with everything under them, add nothing, and so do empty TextViews. A
        // TextView is checked before ViewGroup, so each visible non-empty one adds its text and "
        // | ". For example, two labels "Real Litoral" and "x" give "Real Litoral | x | ".
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).length() == 0 ? "" : ((TextView) view).getText() + " | ";
        StringBuilder texto = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texto.append(textos(((ViewGroup) view).getChildAt(i)));
        return texto.toString();
    }
}
