/*
 * Tests the alert bell on event cards for two cases: a user who follows team 6's goal channel, and
 * a logged-out visitor. Logged in, the bell starts off and opens
 * NotificationChannelsSelectionActivity for the event. Ticking a channel there must show up in the
 * session and, through EventosFavoritosTest.canaisNoServidor, on the server next to the earlier
 * channel. Reopening favourites must then show the bell on. Logged out, the bell opens a
 * MaterialDialog whose positive button starts LoginActivity. sino reads the resource the first
 * card's bell icon was created from.
 */
package i2mobile.com.br.espnsync.view.activities;

import static i2mobile.com.br.espnsync.view.activities.EventosFavoritosTest.abrirFavoritos;
import static i2mobile.com.br.espnsync.view.activities.EventosFavoritosTest.canaisNoServidor;
import static i2mobile.com.br.espnsync.view.activities.EventosFavoritosTest.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The bell on an event card: the event's channels, switched on the server and in the session; logged out, a request to log in. */
@RunWith(RobolectricTestRunner.class)
public class SinoDoEventoTest {

    @Test
    public void sinoDeUmEventoFavorito() {
        // The server list asserted later starts with time-6-goal, the channel this user already
        // had before touching the bell.
        Usuario usuario = EventosFavoritosTest.seguindo(6, "goal");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FavoritesActivity favoritos = abrirFavoritos(home);
        RecyclerView lista = (RecyclerView) favoritos.findViewById(R.id.listView);
        Aguardar.ate(() -> lista.getAdapter().getItemCount() > 0);
        assertTrue(textos(lista), textos(lista).contains("Trovões"));
        // Following the team alone must leave the event's bell off.
        assertEquals(R.drawable.card_bell_off, sino(lista));
        lista.getChildAt(0).findViewById(R.id.alertButton).performClick();
        ShadowActivity.IntentForResult pedido = shadowOf(favoritos).getNextStartedActivityForResult();
        assertEquals(2034, pedido.requestCode);

        ActivityController<NotificationChannelsSelectionActivity> canais = Robolectric.buildActivity(NotificationChannelsSelectionActivity.class, pedido.intent).setup();
        ListView listaCanais = (ListView) canais.get().findViewById(R.id.team_channels_listview);
        // equals rather than contains, so the event must offer exactly these two channels in this
        // order.
        Aguardar.ate(() -> textos(listaCanais).equals("Início do jogo | Fim de jogo | "));
        assertEquals("TROVÕES X GUERREIROS", canais.get().getSupportActionBar().getTitle());
        listaCanais.getChildAt(0).findViewById(R.id.item_checkbox).performClick();
        // Row 0 is Início do jogo, and the session channel evento-201-kickoff confirms the tick.
        // On the server the team channel must stay first, with the new event channel after it.
        Aguardar.ate(() -> UserSessionManager.getInstance().getUserDetails().getUserChannels().contains("evento-201-kickoff"));
        assertEquals(Arrays.asList("time-6-goal", "evento-201-kickoff"), canaisNoServidor(usuario));
        // Finishes the channels screen and takes it through destroy before favourites is opened
        // again.
        canais.get().onBackPressed();
        canais.pause().stop().destroy();

        // Opening favourites again from the first favourites screen builds a new list, which must
        // now show the bell on.
        FavoritesActivity outraVez = abrirFavoritos(favoritos);
        RecyclerView novaLista = (RecyclerView) outraVez.findViewById(R.id.listView);
        Aguardar.ate(() -> novaLista.getChildCount() > 0);
        assertEquals(R.drawable.card_bell_on, sino(novaLista));
    }

    @Test
    public void semLoginOSinoPedeLogin() {
        ServidorSubstituto.aguardar();
        UserSessionManager.getInstance().logoutUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ExpandableListView gaveta = (ExpandableListView) home.findViewById(R.id.drawer_list);
        // LEAGUES_POSITION expands the Ligas group. The league names arrive later, hence the wait
        // for LFA.
        gaveta.performItemClick(null, NavigationDrawerBaseActivity.LEAGUES_POSITION, 1);
        Aguardar.ate(() -> textos(gaveta).contains("LFA"));
        // Group 1, child 1 of the drawer starts EventsByLeagueActivity, which is built from the
        // intent recorded on home.
        gaveta.performItemClick(null, gaveta.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
        EventsByLeagueActivity liga = Robolectric.buildActivity(EventsByLeagueActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView lista = (RecyclerView) liga.findViewById(R.id.listView);
        Aguardar.ate(() -> lista.getChildCount() > 0);
        assertTrue(textos(lista), textos(lista).contains("Trovões"));
        // Clears the intents recorded so far, so the last assertion sees only the one started by
        // the dialog's button.
        shadowOf(liga).clearNextStartedActivities();
        lista.getChildAt(0).findViewById(R.id.alertButton).performClick();
        // Idling lets the dialog be shown before ShadowDialog is asked for the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog pedido = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(textos(pedido.getWindow().getDecorView()).contains("Faça login para receber notificações."));
        pedido.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(liga).getNextStartedActivity().getComponent().getClassName());
    }

    private static int sino(RecyclerView lista) {
        return shadowOf(((ImageView) lista.getChildAt(0).findViewById(R.id.alertBtnIcon)).getDrawable()).getCreatedFromResId();
    }
}
