/*
 * Robolectric tests that tap rows of match 101's timeline and check the screen each tap opens.
 * Each new screen is built from the intent that shadowOf(...).getNextStartedActivity() recorded,
 * so it gets the extras the tap put in it. partida101 opens MatchActivity through
 * LinhaDoTempoTest's helpers and waits for the timeline list to fill, and celula scrolls that list
 * until a bound row contains a given view id. The poll test logs a user in before opening the
 * screen, votes, and then reads the votes back through EnqueteDAO with the same token to compare
 * them with the percentages shown. The goal and did-you-know test skips the timeline: it fetches
 * the entries through the DAOs and builds each modal from them.
 */
package i2mobile.com.br.espnsync.view.activities;

import static i2mobile.com.br.espnsync.Tela.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.infra.toolbox.IntentHelper;
import i2mobile.com.br.espnsync.model.dao.EnqueteDAO;
import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.model.dao.TimeLineEventDAO;
import i2mobile.com.br.espnsync.model.domain.EnqueteRespostas;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.fragments.LinhaDoTempoTest;
import i2mobile.com.br.espnsync.view.fragments.TimeLineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToquesNaLinhaDoTempoTest {

    @Test
    public void videoEGaleriaAbremComOsDadosDaEntrada() {
        MatchActivity partida = partida101();
        RecyclerView lista = (RecyclerView) partida.findViewById(R.id.timeline_entries_list);
        // The video row is found by its R.id.video view, and the click on that same view must
        // start VideoPlayerActivity; the player's VideoView must then hold the URL carried in the
        // recorded intent.
        celula(lista, R.id.video).findViewById(R.id.video).performClick();
        VideoPlayerActivity video = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(partida).getNextStartedActivity()).setup().get();
        assertEquals("http://sportsfeed.example/videos/gol.mp4", shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoURIString());

        // The gallery row is located by R.id.img1 but the click goes to R.id.img2, so the chosen
        // row must contain both views.
        celula(lista, R.id.img1).findViewById(R.id.img2).performClick();
        GaleriaModalActivity galeria = Robolectric.buildActivity(GaleriaModalActivity.class, shadowOf(partida).getNextStartedActivity()).setup().get();
        ViewPager fotos = (ViewPager) galeria.findViewById(R.id.viewPagerGaleria);
        // The three photos of the entry become three pager pages.
        assertEquals(3, fotos.getAdapter().getCount());
        // instantiateItem at position 0 returns the first page's fragment, whose "image" argument
        // holds the first photo URL.
        Fragment primeira = (Fragment) fotos.getAdapter().instantiateItem(fotos, 0);
        assertEquals("http://sportsfeed.example/images/foto-1.png", primeira.getArguments().getString("image"));
        // The fragment's view is only read inside the wait, and the wait ends once the image view
        // has a drawable set.
        Aguardar.ate(() -> ((ImageView) primeira.getView().findViewById(R.id.gallery_view_pager_sample_item_image)).getDrawable() != null);
    }

    @Test
    public void enqueteDaEntradaRecebeOVotoEMostraAsPorcentagens() {
        // The session is created before the screen opens, and the same user's token is used below
        // to read the votes back.
        Usuario usuario = ServidorSubstituto.novoUsuario();
        UserSessionManager.getInstance().createLoginSession(usuario);
        MatchActivity partida = partida101();
        celula((RecyclerView) partida.findViewById(R.id.timeline_entries_list), R.id.options_container).findViewById(R.id.container).performClick();
        EnqueteModalActivity enquete = Robolectric.buildActivity(EnqueteModalActivity.class, shadowOf(partida).getNextStartedActivity()).setup().get();
        assertEquals("Quem vence o jogo?", ((TextView) enquete.findViewById(R.id.enquetePergunta)).getText().toString());
        View respostas = enquete.findViewById(R.id.respostasContainer);
        // The expected string shows that textos ends every text it collects with " | ", trailing
        // separator included.
        assertEquals("Aurora | Empate | Serra | ", textos(respostas));
        ArrayList<View> botoes = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches every view whose text contains "Empate", ignoring case, and
        // the first match is clicked.
        respostas.findViewsWithText(botoes, "Empate", View.FIND_VIEWS_WITH_TEXT);
        botoes.get(0).performClick();
        // The vote has its result once any percentage appears among the answers.
        Aguardar.ate(() -> textos(respostas).contains("%"));

        List<EnqueteRespostas> noServidor = new ArrayList<>();
        // Votes of poll "1001" are read as this user, so getIsUserVote reflects the vote just
        // cast.
        EnqueteDAO.consultarVotosEnquete(usuario.getToken(), "1001", (lista, erro) -> noServidor.addAll(lista));
        Aguardar.ate(() -> !noServidor.isEmpty());
        for (EnqueteRespostas resposta : noServidor) {
            // Only "Empate" may be flagged as the user's vote; Boolean.TRUE.equals counts a null
            // flag as false, and the description serves as the failure message.
            assertEquals(resposta.getDescription(), "Empate".equals(resposta.getDescription()), Boolean.TRUE.equals(resposta.getIsUserVote()));
            // Each answer must appear with its server percentage formatted to two decimals, e.g. a
            // percentual of 33.333 must show as "Empate | 33.33%".
            assertTrue(textos(respostas).contains(resposta.getDescription() + " | " + String.format("%.2f%%", resposta.getPercentual())));
        }
    }

    @Test
    public void golEVoceSabiaAbremComSeusExtras() {
        ServidorSubstituto.aguardar();
        List<TimeLineEvent> entradas = new ArrayList<>();
        // Page 1 of event 101's timeline and the event itself are fetched in parallel, and the
        // wait needs both lists filled.
        TimeLineEventDAO.consultarTimeLinePorEvento(101, 1, (lista, erro) -> entradas.addAll(lista));
        List<Evento> eventos = new ArrayList<>();
        EventosDAO.fetchEvent(101, (lista, erro) -> eventos.addAll(lista));
        Aguardar.ate(() -> !entradas.isEmpty() && !eventos.isEmpty());
        TimeLineEvent gol = null, voceSabia = null;
        // If several entries share a type, the last one in the list is kept.
        for (TimeLineEvent entrada : entradas) {
            if ("GOAL".equals(entrada.getTimeLineEventTypeUniqueIdentifier())) gol = entrada;
            if ("VOCE_SABIA_TEXT".equals(entrada.getTimeLineEventTypeUniqueIdentifier())) voceSabia = entrada;
        }
        // A bare Activity serves as the context that starts both modals, so its recorded intents
        // can be read back.
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        // The goal entry goes in as the "evento" extra; the expected text lists type, minute,
        // player, team and description in that order.
        GolModalActivity golModal = Robolectric.buildActivity(GolModalActivity.class, new Intent(tela, GolModalActivity.class).putExtra("evento", gol)).setup().get();
        assertEquals("Gol | 23\" | Tiago Melo | Atlético Aurora | Gol de Tiago Melo, de cabeça! | ", textos(golModal.findViewById(R.id.infoModalContainer)));

        // The first fetched event and its sport go in alongside the did-you-know entry.
        IntentHelper.goToVoceSabiaModalActivity(tela, voceSabia, eventos.get(0), eventos.get(0).getSport());
        VoceSabiaModalActivity modal = Robolectric.buildActivity(VoceSabiaModalActivity.class, shadowOf(tela).getNextStartedActivity()).setup().get();
        assertEquals("Aurora não perde em casa há 12 jogos.", ((TextView) modal.findViewById(R.id.texto)).getText().toString());
    }

    /**
     * Opens match 101 and returns only after the timeline fragment has a view and its list shows
     * its first page.
     */
    private static MatchActivity partida101() {
        MatchActivity partida = LinhaDoTempoTest.abrir(MatchActivity.class, MatchActivity.newInstance(RuntimeEnvironment.getApplication(), 101));
        LinhaDoTempoTest.lista(LinhaDoTempoTest.fragmento(partida, TimeLineFragment.class));
        return partida;
    }

    /** The timeline's row whose layout has the given view, scrolling down to it. */
    private static View celula(RecyclerView lista, int id) {
        // Walks the adapter positions in order and returns the first bound row that contains the
        // view.
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            lista.scrollToPosition(i);
            // Idling the main looper lets the scroll lay out and bind rows; without it, the holder
            // for position i can still be null.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder linha = lista.findViewHolderForAdapterPosition(i);
            if (linha != null && linha.itemView.findViewById(id) != null) return linha.itemView;
        }
        // Reaching the end means no row in the whole adapter contains the view.
        throw new AssertionError("nenhuma entrada com a view " + id);
    }
}
