/*
 * Walks a logged-in user from FavoritesActivity's edit menu through several screens:
 * ConfiguracaoActivity, then one league's ConfiguracaoTimesActivity, then through the bell to
 * NotificationChannelsSelectionActivity. Each activity is built by hand from the intent the
 * previous one recorded. Switching on a channel is checked in three places: first in the session,
 * then on the server through TimesDAO, and finally in the first list after ConfiguracaoActivity
 * restarts. List texts come from EventosFavoritosTest.textos, joined with " | ".
 */
package i2mobile.com.br.espnsync.view.activities;

import static i2mobile.com.br.espnsync.view.activities.EventosFavoritosTest.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.dao.TimesDAO;
import i2mobile.com.br.espnsync.model.domain.Team;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.fragments.ConfiguracaoCampeonatoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Settings from the favourites menu: a league's teams, and following one of them through its channels. */
@RunWith(RobolectricTestRunner.class)
public class SeguirTimeTest {

    @Test
    public void seguirUmTimeDeUmaLiga() {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        UserSessionManager.getInstance().createLoginSession(usuario);
        FavoritesActivity favoritos = Robolectric.buildActivity(FavoritesActivity.class, new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class)).setup().get();
        shadowOf(favoritos).clickMenuItem(R.id.edit_favorites);
        ActivityController<ConfiguracaoActivity> controle = Robolectric.buildActivity(ConfiguracaoActivity.class, shadowOf(favoritos).getNextStartedActivity()).setup();
        ExpandableListView lista = (ExpandableListView) controle.get().findViewById(R.id.expandableListView);
        Aguardar.ate(() -> textos(lista).contains("Campeonato Nacional"));
        // The full text is passed as the failure message. The prefix pins the order: the empty
        // favourites group comes first, then the league group with Campeonato Nacional as its
        // first entry.
        assertTrue(textos(lista), textos(lista).startsWith("Favoritos | Você não segue nenhum time. | Times por Liga | Campeonato Nacional | "));

        // Group 1, child 0 is Campeonato Nacional under Times por Liga. getFlatListPosition turns
        // the packed position into the flat index that performItemClick expects.
        lista.performItemClick(null, lista.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        // The league screen is started for a result, so it is read with
        // getNextStartedActivityForResult and its request code is compared with the fragment's
        // constant.
        ShadowActivity.IntentForResult pedido = shadowOf(controle.get()).getNextStartedActivityForResult();
        assertEquals(ConfiguracaoCampeonatoFragment.REQUEST_CODE, pedido.requestCode);
        ConfiguracaoTimesActivity times = Robolectric.buildActivity(ConfiguracaoTimesActivity.class, pedido.intent).setup().get();
        ListView listaTimes = (ListView) times.findViewById(R.id.listView);
        Aguardar.ate(() -> textos(listaTimes).contains("Atlético Aurora"));
        assertEquals("Campeonato Nacional", times.getTitle());
        // getChildAt only reaches rows already laid out, which the wait for the team name ensures.
        listaTimes.getChildAt(0).findViewById(R.id.sino).performClick();
        pedido = shadowOf(times).getNextStartedActivityForResult();
        assertEquals(1010, pedido.requestCode);
        // The settings screen is paused and stopped while the channels screen is in front.
        // restart().resume() later brings it back, and its list must then show the new favourite.
        controle.pause().stop();
        NotificationChannelsSelectionActivity canais = Robolectric.buildActivity(NotificationChannelsSelectionActivity.class, pedido.intent).setup().get();
        ListView listaCanais = (ListView) canais.findViewById(R.id.team_channels_listview);
        Aguardar.ate(() -> textos(listaCanais).startsWith("Fim de jogo | Gol | "));
        // Row 1 is Gol, following the order Fim de jogo | Gol awaited above. The session channel
        // time-1-goal shows the tick reached the session.
        listaCanais.getChildAt(1).findViewById(R.id.item_checkbox).performClick();
        Aguardar.ate(() -> UserSessionManager.getInstance().getUserDetails().getUserChannels().contains("time-1-goal"));

        AtomicReference<List<Team>> seguidos = new AtomicReference<>();
        // The callback gets the followed teams and an error. Only the list is stored, so the wait
        // ends once a list has come back.
        TimesDAO.consultarTimesUsuarioSegue(usuario.getToken(), (lidos, erro) -> seguidos.set(lidos));
        Aguardar.ate(() -> seguidos.get() != null);
        assertEquals(1, seguidos.get().size());
        assertEquals("Atlético Aurora", seguidos.get().get(0).getName());
        controle.restart().resume();
        Aguardar.ate(() -> textos(lista).startsWith("Favoritos | Atlético Aurora | Times por Liga | "));
        // getCreatedFromResId gives the resource the bell background in row 1 was made from; for
        // the followed team it must be the red star.
        assertEquals(R.drawable.ic_star_red, shadowOf(lista.getChildAt(1).findViewById(R.id.sino).getBackground()).getCreatedFromResId());
    }
}
