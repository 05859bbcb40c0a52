/*
 * Robolectric tests for the event lists that start from the home screen. They cover a highlighted
 * league's events with paging, a push message and pull-to-refresh, the results list with only
 * finished games, and a drawer league with its events and results. A last test binds one recycled
 * adapter card to two games to check that penalty scores do not carry over. The home field is
 * rebuilt before each test once the substitute server is ready, and abrir builds each next
 * activity from the intent the previous one started.
 */
package i2mobile.com.br.espnsync.view.activities;

import static i2mobile.com.br.espnsync.Tela.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.infra.parsers.EventsParser;
import i2mobile.com.br.espnsync.model.adapters.EventFragmentAdapter;
import i2mobile.com.br.espnsync.view.fragments.EventFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The events lists that the home screen and the drawer open: a league's events, paged, and the results. */
@RunWith(RobolectricTestRunner.class)
public class ListaDeEventosTest {

    private HomeActivity home;

    @Before
    public void inicio() {
        ServidorSubstituto.aguardar();
        // Each test gets a new HomeActivity, so clicks and started intents do not leak between
        // tests.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void ligaEmDestaqueCarregaASegundaPaginaAoRolar() throws Exception {
        ExpandableListView destaques = (ExpandableListView) home.findViewById(R.id.fragment_home_list).findViewById(R.id.main_list_fragment_container);
        Aguardar.ate(() -> textos(destaques).contains("Nacional"));
        clicar(destaques, R.id.txt_parent_label, "Nacional");
        EventsByLeagueActivity liga = abrir(EventsByLeagueActivity.class, home);
        assertEquals("NACIONAL", liga.getSupportActionBar().getTitle());
        RecyclerView lista = (RecyclerView) liga.findViewById(R.id.listView);
        Aguardar.ate(() -> lista.getAdapter().getItemCount() > 0);
        // The first page holds 10 events; the scroll repeats inside the wait because the next page
        // is requested only by scrolling, and it adds one more event for 11 in all.
        assertEquals(10, lista.getAdapter().getItemCount());
        Aguardar.ate(() -> {
            lista.scrollBy(0, 2000);
            return lista.getAdapter().getItemCount() == 11;
        });
        ((EventFragment) liga.getSupportFragmentManager().findFragmentById(R.id.container)).onMessageReceive("{\"id\": 101}");
        Aguardar.ate(() -> lista.getAdapter().getItemCount() != 11);
        assertEquals(10, lista.getAdapter().getItemCount());
        SwipeRefreshLayout puxar = (SwipeRefreshLayout) liga.findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout exposes no getter for its listener, so its private mListener field is
        // read by reflection; setRefreshing(true) alone does not call the listener.
        Field ouvinte = SwipeRefreshLayout.class.getDeclaredField("mListener");
        ouvinte.setAccessible(true);
        puxar.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ouvinte.get(puxar)).onRefresh();
        // The spinner must stay on until the refresh finishes, then turn off.
        assertTrue(puxar.isRefreshing());
        Aguardar.ate(() -> !puxar.isRefreshing());
    }

    @Test
    public void resultadosListamSoJogosEncerrados() {
        shadowOf(home).clickMenuItem(R.id.results);
        ResultsActivity resultados = abrir(ResultsActivity.class, home);
        RecyclerView lista = (RecyclerView) resultados.findViewById(R.id.listView);
        Aguardar.ate(() -> lista.getAdapter().getItemCount() > 0);
        String t = textos(lista);
        // Only the three finished games count; games still to come, such as those of PLA and TRO,
        // must be absent.
        assertEquals(3, lista.getAdapter().getItemCount());
        assertTrue(t, t.contains("PIN | 88 | x | 81 | COM") && t.contains("SER | 2 | x | 2 | LIT"));
        assertFalse(t, t.contains("PLA") || t.contains("TRO"));
    }

    @Test
    public void ligaDaGavetaAbreSeusEventosESeusResultados() {
        ExpandableListView gaveta = (ExpandableListView) home.findViewById(R.id.drawer_list);
        // Clicking flat position 1 expands that drawer group, so its "Basquete" child appears.
        gaveta.performItemClick(null, 1, 1);
        Aguardar.ate(() -> textos(gaveta).contains("Basquete"));
        clicar(gaveta, R.id.text, "Basquete");
        EventsByLeagueActivity liga = abrir(EventsByLeagueActivity.class, home);
        RecyclerView lista = (RecyclerView) liga.findViewById(R.id.listView);
        Aguardar.ate(() -> lista.getAdapter().getItemCount() > 0);
        assertEquals("BASQUETE", liga.getSupportActionBar().getTitle());
        assertEquals(2, lista.getAdapter().getItemCount());
        // League cards spell out full team names, while result cards use short names, as the next
        // check shows.
        assertTrue(textos(lista), textos(lista).contains("Pinheiros Azuis | 88 | x | 81 | x | Cometas"));

        shadowOf(liga).clickMenuItem(R.id.results);
        ResultsActivity resultados = abrir(ResultsActivity.class, liga);
        RecyclerView passados = (RecyclerView) resultados.findViewById(R.id.listView);
        Aguardar.ate(() -> passados.getAdapter().getItemCount() > 0);
        assertEquals(1, passados.getAdapter().getItemCount());
        assertTrue(textos(passados).contains("PIN | 88 | x | 81 | COM"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void cartaoRecicladoDeUmJogoSemPenaltisNaoMostraOsPenaltisDoAnterior() {
        // The raw adapter type allows calling onCreateViewHolder and onBindViewHolder with a plain
        // ViewHolder; the FrameLayout serves only as the parent for inflation.
        RecyclerView.Adapter adapter = new EventFragmentAdapter(home);
        ((EventFragmentAdapter) adapter).setEventos(EventsParser.parser("{'events':[" + jogo(1, "5", 4) + "," + jogo(2, "2", 0) + "]}"));
        RecyclerView.ViewHolder cartao = adapter.onCreateViewHolder(new FrameLayout(home), EventFragmentAdapter.SOCCER);
        adapter.onBindViewHolder(cartao, 0);
        // Game 1 has shoot-out scores 4 and 3, so the two holders read "4 | 3 | ". After game 2,
        // whose scores are 0, is bound to the same holder, both must be empty.
        assertEquals("4 | 3 | ", textos(cartao.itemView.findViewById(R.id.penalties_score_home_holder)) + textos(cartao.itemView.findViewById(R.id.penalties_score_away_holder)));
        adapter.onBindViewHolder(cartao, 1);
        assertEquals("", textos(cartao.itemView.findViewById(R.id.penalties_score_home_holder)) + textos(cartao.itemView.findViewById(R.id.penalties_score_away_holder)));
    }

    private static String jogo(int id, String periodo, int penaltis) {
        // The JSON uses single quotes, which the parser is expected to accept. Competitor ids join
        // the event id and a digit, for example 11 and 12 for event 1, and the away penalty is 3
        // whenever the home one is above 0.
        return "{'id':" + id + ",'period':'" + periodo + "','start_date_time':'20/05/2030 16:00:00','transmission':'previous',"
                + "'league':{'short_name':'CN','sport':{'name':'soccer'}},'competitions':[{'competitors':["
                + "{'id':" + id + "1,'score':1,'home':true,'penalty_score':" + penaltis + ",'team':{'name':'Aurora'}},"
                + "{'id':" + id + "2,'score':1,'home':false,'penalty_score':" + (penaltis > 0 ? 3 : 0) + ",'team':{'name':'Serra'}}]}]}";
    }

    private static void clicar(ExpandableListView lista, int id, String texto) {
        // Only children laid out now are scanned, so the label must be on screen. The matching
        // row's flat position and item id are passed as a real click would pass them.
        for (int i = 0; i < lista.getChildCount(); i++) {
            TextView rotulo = (TextView) lista.getChildAt(i).findViewById(id);
            if (rotulo != null && texto.contentEquals(rotulo.getText())) {
                int posicao = lista.getPositionForView(rotulo);
                lista.performItemClick(rotulo, posicao, lista.getItemIdAtPosition(posicao));
                return;
            }
        }
        // A missing label fails the test at once instead of leaving a later wait to time out.
        throw new AssertionError(texto + " não está na lista");
    }

    private static <T extends Activity> T abrir(Class<T> classe, Activity de) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next start
        // in order.
        Intent intent = shadowOf(de).getNextStartedActivity();
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(classe, intent).setup().get();
    }
}
