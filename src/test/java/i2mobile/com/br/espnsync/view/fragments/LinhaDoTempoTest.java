/*
 * Robolectric tests of the timeline fragments in MatchActivity (event 101) and OlympiadActivity
 * (event 601), plus direct binding tests of TimelineEntryViewHolder. The public helpers abrir,
 * fragmento and lista are also called from other tests and must run in that order: abrir builds
 * the activity after ServidorSubstituto.aguardar, fragmento waits until a fragment of the given
 * class has a view, and lista waits until that fragment's list shows rows. percorrer scrolls the
 * list position by position, so its texts cover more than one page. The match test checks the
 * header, the cells of both pages, the countdown to kick-off, an item click and pull-to-refresh in
 * one run.
 */
package i2mobile.com.br.espnsync.view.fragments;

import static i2mobile.com.br.espnsync.Tela.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent.TimelineEventCellType;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.model.viewHolder.TimelineEntryViewHolder;
import i2mobile.com.br.espnsync.view.activities.GaleriaModalActivity;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.activities.MatchActivity;
import i2mobile.com.br.espnsync.view.activities.OlympiadActivity;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LinhaDoTempoTest {

    @Test
    public void cabecalhoCelulasSegundaPaginaEAtualizar() {
        AbstractEventActivity activity = abrir(MatchActivity.class, MatchActivity.newInstance(RuntimeEnvironment.getApplication(), 101));
        Fragment linha = fragmento(activity, TimeLineFragment.class);
        RecyclerView lista = lista(linha);
        assertEquals("AUR | Atlético Aurora | 1 | 0 | SER | Esporte Clube Serra | ", textos(linha.getView().findViewById(R.id.timeline_header_container)));
        // The first page holds 10 entries.
        assertEquals(10, lista.getAdapter().getItemCount());
        // Scrolling through 12 positions goes past the first page's 10, so the second page has to
        // load for the loop to finish.
        String vistos = percorrer(lista, 12);
        // Each cell's text only has to appear somewhere in the collected texts, so the order of
        // cells is not checked.
        for (String celula : new String[]{"Quem vence o jogo? | Aurora | Empate | Serra", "49' | COMENTÁRIO | Serra pressiona em busca do empate.",
                "48' | FALTA | Falta dura no meio-campo.", "46' | Substituição | Sai Marcelo Reis, entra João Vítor.", "Galeria",
                "Reveja o gol de Tiago Melo.", "Aurora vence por 1 a 0.", "40' | Cartão vermelho | Marcelo Reis é expulso!",
                "Você sabia? | Aurora não perde em casa há 12 jogos.", "23' | Gol | Gol de Tiago Melo, de cabeça!",
                "12' | Cartão amarelo | Cartão amarelo para Tiago Melo.", "0' | INTERVALO | A bola vai rolar!"}) {
            assertTrue(celula + " em " + vistos, vistos.contains(celula));
        }
        AbstractTimelineSportEventFragment tempo = (AbstractTimelineSportEventFragment) linha;
        // The expected countdown is kick-off minus 300000 ms (five minutes) minus now, within 5000
        // ms: kick-off at 20:00 with now at 19:00 gives 3300000 ms.
        assertEquals(Tools.ConvertToDate(activity.mEvent.getHorario()).getTime() - 300000 - System.currentTimeMillis(), tempo.timeToStartEvent(), 5000);
        ListView linhas = new ListView(activity);
        // With one header view, ListView position i holds adapter item i - 1, so the loop starts
        // at 1 and onItemClick gets the header-shifted position.
        linhas.addHeaderView(new View(activity));
        linhas.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, tempo.adapter.getTimeLineEvents()));
        for (int i = 1; i < linhas.getCount(); i++) {
            if ("VOCE_SABIA_PHOTO_GALLERY".equals(((TimeLineEvent) linhas.getItemAtPosition(i)).getTimeLineEventTypeUniqueIdentifier())) tempo.onItemClick(linhas, null, i, i);
        }
        // Clicking the gallery entry must start GaleriaModalActivity.
        assertEquals(GaleriaModalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The list goes back to the top and the looper is idled before the refresh starts.
        lista.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout puxar = (SwipeRefreshLayout) linha.getView().findViewById(R.id.swipeContainer);
        // The spinner is turned on by hand and onRefresh is called directly, as a swipe would do.
        puxar.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) linha).onRefresh();
        // The refresh is done once the list is back to the first page's 10 entries and the spinner
        // is off.
        Aguardar.ate(() -> lista.getAdapter().getItemCount() == 10 && !puxar.isRefreshing());
    }

    @Test
    public void filtroOlimpicoComOsDiasDaSemanaRecarregaODia() {
        AbstractEventActivity activity = abrir(OlympiadActivity.class, OlympiadActivity.newInstance(RuntimeEnvironment.getApplication(), 601));
        Fragment linha = fragmento(activity, OlympicTimeLineFragment.class);
        RecyclerView lista = lista(linha);
        RecyclerView filtro = (RecyclerView) linha.getView().findViewById(R.id.filter_list);
        // Only the date part of the event time, given as dd/MM/yyyy HH:mm:ss, is used for the
        // filter days.
        LocalDate inicio = LocalDate.parse(activity.mEvent.getHorario(), DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss"));
        // The filter offers four days.
        assertEquals(4, filtro.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            View dia = filtro.findViewHolderForAdapterPosition(i).itemView;
            // Day i shows the short weekday name in the default locale and the day of month of
            // start plus i; plusDays carries across months, so a start on the 30th of a 30-day
            // month shows "1" at position 1.
            assertEquals(String.format("%ta", inicio.plusDays(i).toDate()), ((TextView) dia.findViewById(R.id.date_week)).getText().toString());
            assertEquals(String.valueOf(inicio.plusDays(i).getDayOfMonth()), ((TextView) dia.findViewById(R.id.date_number)).getText().toString());
        }
        // The third day is tapped, i.e. the start date plus 2.
        filtro.findViewHolderForAdapterPosition(2).itemView.performClick();
        // That day's timeline is reloaded and holds a single entry.
        Aguardar.ate(() -> lista.getAdapter().getItemCount() == 1 && textos(lista).contains("Final do vôlei: Brasil x Itália."));
    }

    @Test
    public void galeriaComUmaSoFotoAparece() {
        TimeLineEvent galeria = new TimeLineEvent();
        // A gallery with a single photo must still show its "Galeria" title.
        galeria.setPhotosGallerySmall(new ArrayList<>(Arrays.asList("http://sportsfeed.example/images/foto-1.png")));
        galeria.setContentTileText("Galeria");
        TimelineEntryViewHolder celula = celula(TimelineEventCellType.PHOTO_GALLERY_CELL);
        celula.bindView(galeria, TimelineEventCellType.PHOTO_GALLERY_CELL.getValue(), null);
        assertEquals("Galeria | ", textos(celula.itemView.findViewById(R.id.container)));
    }

    @Test
    public void celulaRecicladaMostraORelogioDeNovo() {
        TimeLineEvent semRelogio = new TimeLineEvent(), gol = new TimeLineEvent();
        gol.setClock("23");
        TimelineEntryViewHolder celula = celula(TimelineEventCellType.GOAL_CELL);
        // The same holder is bound first to an entry without a clock and then to one with clock
        // "23", which must show as "23'" on the second bind.
        celula.bindView(semRelogio, TimelineEventCellType.GOAL_CELL.getValue(), null);
        celula.bindView(gol, TimelineEventCellType.GOAL_CELL.getValue(), null);
        assertEquals("23' | ", textos(celula.itemView.findViewById(R.id.time)));
    }

    private static TimelineEntryViewHolder celula(TimelineEventCellType tipo) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cell layout is inflated into a throwaway FrameLayout parent, and the holder is built
        // around that layout for the same cell type.
        View layout = TimelineEntryViewHolder.getViewLayout(activity, tipo.getValue(), new FrameLayout(activity), null);
        return new TimelineEntryViewHolder(activity, tipo.getValue(), layout, null);
    }

    public static <T extends AbstractEventActivity> T abrir(Class<T> tela, android.content.Intent intent) {
        // Waits on ServidorSubstituto before the activity is built.
        ServidorSubstituto.aguardar();
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    public static Fragment fragmento(AbstractEventActivity activity, Class<? extends Fragment> tipo) {
        // A one-slot array lets the wait lambda store the fragment it finds.
        Fragment[] achado = new Fragment[1];
        Aguardar.ate(() -> {
            // A fragment qualifies only once its view exists, and the last qualifying fragment in
            // the list is kept.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (tipo.isInstance(f) && f.getView() != null) achado[0] = f;
            return achado[0] != null;
        });
        return achado[0];
    }

    /** The timeline's list once its first page is shown. */
    public static RecyclerView lista(Fragment linha) {
        RecyclerView lista = (RecyclerView) linha.getView().findViewById(R.id.timeline_entries_list);
        // Both counts must be positive: adapter items exist and rows are laid out as children.
        Aguardar.ate(() -> lista.getAdapter().getItemCount() > 0 && lista.getChildCount() > 0);
        return lista;
    }

    /** Scrolls the list down to each of its first n entries (the next page loads at the end) and returns the texts seen. */
    static String percorrer(RecyclerView lista, int n) {
        StringBuilder vistos = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // A copy of i is needed because the lambda can only capture an effectively final
            // variable.
            int posicao = i;
            // Waiting for more items than the current position lets the next page arrive before
            // the scroll reaches it.
            Aguardar.ate(() -> lista.getAdapter().getItemCount() > posicao);
            lista.scrollToPosition(i);
            // Idling binds the rows for the new position before their texts are read.
            shadowOf(Looper.getMainLooper()).idle();
            // All currently shown rows are appended after every scroll, so the same cell text can
            // appear more than once.
            vistos.append(textos(lista));
        }
        return vistos.toString();
    }
}
