/*
 * Starts from the favourites screen, opens the settings list, picks the followed team and toggles
 * its goal channel in NotificationChannelsSelectionActivity. After each switch it checks both the
 * session's channel list and canaisNoServidor. The user from EventosFavoritosTest.seguindo(1,
 * "game_over") starts with time-1-game_over on the server, so the first row begins checked and the
 * second unchecked. Finally the list is scrolled to check that rebinding rows changes nothing on
 * the server.
 */
package i2mobile.com.br.espnsync.view.activities;

import static i2mobile.com.br.espnsync.view.activities.EventosFavoritosTest.canaisNoServidor;
import static i2mobile.com.br.espnsync.view.activities.EventosFavoritosTest.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** A followed team's notification channels, from the settings list: each switch goes to the server and the session. */
@RunWith(RobolectricTestRunner.class)
public class CanaisDoTimeTest {

    @Test
    public void canalDoTimeLigadoEDesligado() {
        Usuario usuario = EventosFavoritosTest.seguindo(1, "game_over");
        FavoritesActivity favoritos = Robolectric.buildActivity(FavoritesActivity.class, new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class)).setup().get();
        shadowOf(favoritos).clickMenuItem(R.id.edit_favorites);
        ConfiguracaoActivity config = Robolectric.buildActivity(ConfiguracaoActivity.class, shadowOf(favoritos).getNextStartedActivity()).setup().get();
        ExpandableListView lista = (ExpandableListView) config.findViewById(R.id.expandableListView);
        Aguardar.ate(() -> textos(lista).startsWith("Favoritos | Atlético Aurora | "));
        // performItemClick needs a flat position that counts headers and children together, so
        // child 0 of group 0 is converted first; that child is the team under the Favoritos
        // header.
        lista.performItemClick(null, lista.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        ShadowActivity.IntentForResult pedido = shadowOf(config).getNextStartedActivityForResult();
        // 1010 is the request code the settings screen uses when it starts the channel screen for
        // a result.
        assertEquals(1010, pedido.requestCode);
        NotificationChannelsSelectionActivity canais = Robolectric.buildActivity(NotificationChannelsSelectionActivity.class, pedido.intent).setup().get();
        ListView listaCanais = (ListView) canais.findViewById(R.id.team_channels_listview);
        Aguardar.ate(() -> textos(listaCanais).startsWith("Fim de jogo | Gol | Início do jogo | Gol contra | Pênalti | "));
        assertEquals("ATLÉTICO AURORA", canais.getSupportActionBar().getTitle());
        // Rows 0 and 1 are taken from the laid-out children, so they are the game_over and goal
        // channels in the order shown.
        CheckBox fimDeJogo = (CheckBox) listaCanais.getChildAt(0).findViewById(R.id.item_checkbox), gol = (CheckBox) listaCanais.getChildAt(1).findViewById(R.id.item_checkbox);
        assertTrue(fimDeJogo.isChecked() && !gol.isChecked());

        gol.performClick();
        Aguardar.ate(() -> UserSessionManager.getInstance().getUserDetails().getUserChannels().contains("time-1-goal"));
        // The server list keeps game_over first and adds goal after it.
        assertEquals(Arrays.asList("time-1-game_over", "time-1-goal"), canaisNoServidor(usuario));
        gol.performClick();
        Aguardar.ate(() -> !UserSessionManager.getInstance().getUserDetails().getUserChannels().contains("time-1-goal"));
        assertEquals(Arrays.asList("time-1-game_over"), canaisNoServidor(usuario));

        // scrolling rebinds the checked first row to an unchecked channel: that is no switch
        listaCanais.scrollListBy(listaCanais.getChildAt(0).getHeight() * 2);
        shadowOf(Looper.getMainLooper()).idle();
        // After scrolling by two rows, the visible list ends with the later channels, while the
        // server list must stay exactly as before.
        assertTrue(textos(listaCanais).endsWith("Segundo tempo | Cartão amarelo | "));
        assertEquals(Arrays.asList("time-1-game_over"), canaisNoServidor(usuario));
    }
}
