/*
 * Robolectric tests for the event screens of each sport. They open an activity from the Intent its
 * newInstance builds for an event id known to the test server, or for 99999, which it does not
 * know. Each test waits for the action bar title or the ViewPager text, flattened by Tela.textos
 * into "a | b | " form, to show loaded data. It then checks page content and keeps the tab
 * highlight in step with the pager. The abrir helper derives the activity class from the Intent,
 * so one helper serves every sport.
 */
package i2mobile.com.br.espnsync.view.activities;

import static i2mobile.com.br.espnsync.Tela.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.view.fragments.EventDetailErrorFragment;
import i2mobile.com.br.espnsync.view.fragments.MatchFragment;
import i2mobile.com.br.espnsync.view.fragments.WebViewOlympicMedalFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The event screen of each sport, opened with the Intent that an event card's click builds. */
@RunWith(RobolectricTestRunner.class)
public class EventoPorEsporteTest {

    @Before
    public void servidor() {
        // Each test waits for the substitute server before any activity asks it for an event.
        ServidorSubstituto.aguardar();
    }

    @Test
    public void partidaComEstatisticasEscalacaoEAbasEmSintonia() throws Exception {
        // The controller is kept, not just the activity, so that the test can recreate it at the
        // end.
        ActivityController<AbstractEventActivity> tela = abrir(MatchActivity.newInstance(RuntimeEnvironment.getApplication(), 101));
        AbstractEventActivity activity = tela.get();
        // The title joins the short team names and the score, and it appears only once the event
        // has loaded.
        Aguardar.ate(() -> "AUR 1 X 0 SER".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

        activity.findViewById(R.id.todos).performClick();
        assertEquals(1, pager.getCurrentItem());
        Aguardar.ate(() -> textos(pager).contains("55 | Posse de bola | 45"));
        assertTrue(textos(pager).contains("12 | Faltas | 15"));

        pager.setCurrentItem(2);
        Aguardar.ate(() -> textos(pager).contains("Rafael Costa"));
        assertTrue(marcada(activity, R.id.aovivo) && !marcada(activity, R.id.todos));
        String escalacao = textos(pager.findViewById(R.id.escalacao));
        // The whole line-up text is the assertion message, so a failure shows which names were
        // present.
        for (String nome : new String[] {"Tiago Melo", "Marcelo Reis", "Lucas Pinto", "João Vítor"}) assertTrue(escalacao, escalacao.contains(nome));
        // The home list's row 2 is expected to carry two statistic icons, and the visitor list's
        // row 1 one icon.
        assertEquals(2, icones(pager, R.id.home_holders, 2));
        assertEquals(1, icones(pager, R.id.visitor_holders, 1));

        activity.findViewById(R.id.proximos).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(marcada(activity, R.id.proximos) && !marcada(activity, R.id.aovivo));

        // After recreation, the container must again hold a MatchFragment and the title must be
        // restored from the reloaded event.
        tela.recreate();
        AbstractEventActivity recriada = tela.get();
        Aguardar.ate(() -> recriada.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MatchFragment
                && "AUR 1 X 0 SER".equals(String.valueOf(recriada.getSupportActionBar().getTitle())));
    }

    @Test
    public void futebolAmericanoSemTimelineMostraPlacarParciaisEEstatisticas() throws Exception {
        AbstractEventActivity activity = abrir(FootballActivity.newInstance(RuntimeEnvironment.getApplication(), 201)).get();
        // Without a timeline, the first page shows the scoreline and the partials, each quarter
        // label standing between the two teams' points for it.
        Aguardar.ate(() -> textos(activity.findViewById(R.id.pager)).contains("14 | x | 10"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Once the partials text shows, the title, the current-period text and the partials row
        // are checked directly.
        assertEquals("TRO 14 X 10 GUE", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertTrue(textos(pager).contains("2º quarto"));
        assertTrue(textos(pager).contains("7 | 1Q | 3 | 7 | 2Q | 7"));
        activity.findViewById(R.id.todos).performClick();
        Aguardar.ate(() -> textos(pager).contains("212 | Jardas | 180"));
    }

    @Test
    public void basqueteEncerradoEProximoComContagem() throws Exception {
        // Event 301 is finished and shows partial scores, while event 302 is upcoming and shows a
        // countdown instead.
        AbstractEventActivity activity = abrir(BasketballActivity.newInstance(RuntimeEnvironment.getApplication(), 301)).get();
        Aguardar.ate(() -> textos(activity.findViewById(R.id.pager)).contains("88 | x | 81"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals("PIN 88 X 81 COM", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertTrue(textos(pager).contains("20 | 1Q | 18"));
        pager.setCurrentItem(1);
        Aguardar.ate(() -> textos(pager).contains("41 | Rebotes | 35"));

        AbstractEventActivity proximo = abrir(BasketballActivity.newInstance(RuntimeEnvironment.getApplication(), 302)).get();
        // The countdown container may not exist until the layout for an upcoming event is
        // inflated, so it is null-checked before isShown.
        Aguardar.ate(() -> proximo.findViewById(R.id.countdown_container) != null && proximo.findViewById(R.id.countdown_container).isShown());
        assertEquals("0", ((TextView) proximo.findViewById(R.id.days_countdown)).getText().toString());
        // The hours are only bounded, at no more than 6, because the countdown depends on the
        // current time.
        assertTrue(Integer.parseInt(((TextView) proximo.findViewById(R.id.hours_countdown)).getText().toString()) <= 6);
        // The partial-score container must be hidden for an event that has not started.
        assertTrue(!proximo.findViewById(R.id.partial_score_container).isShown());
    }

    @Test
    public void tenisComAtletasSetsEEstatisticas() throws Exception {
        // Tennis titles use athlete names in place of team short names.
        AbstractEventActivity activity = abrir(TennisActivity.newInstance(RuntimeEnvironment.getApplication(), 401)).get();
        Aguardar.ate(() -> textos(activity.findViewById(R.id.pager)).contains("L. Moreira | D. Ramos | 1 | x | 0"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals("L. Moreira 1 X 0 D. Ramos", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertTrue(textos(pager).contains("6 | 1 | 4 | 3 | 2 | 2"));
        pager.setCurrentItem(1);
        // Page 1 holds the statistics, read as "home | label | away".
        Aguardar.ate(() -> textos(pager).contains("7 | Aces | 3"));
    }

    @Test
    public void olimpiadaComTimelineQuadroDeMedalhasECalendario() throws Exception {
        AbstractEventActivity activity = abrir(OlympiadActivity.newInstance(RuntimeEnvironment.getApplication(), 601)).get();
        Aguardar.ate(() -> textos(activity.findViewById(R.id.pager)).contains("Brasil vai à final do vôlei."));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The title here names the day of the Games instead of a scoreline.
        assertEquals("Jogos Olímpicos: dia 3", String.valueOf(activity.getSupportActionBar().getTitle()));
        // Each web tab must load its fixed URL into the WebView of its own page: medals on page 1,
        // the calendar on page 2.
        activity.findViewById(R.id.medal).performClick();
        assertEquals(WebViewOlympicMedalFragment.MEDAL_URL, urlDaPagina(pager, 1));
        activity.findViewById(R.id.calendar).performClick();
        assertTrue(marcada(activity, R.id.calendar) && !marcada(activity, R.id.medal));
        assertEquals(WebViewOlympicMedalFragment.CALENDAR_URL, urlDaPagina(pager, 2));
    }

    @Test
    public void eventoDesconhecidoMostraErroETentarNovamenteRecarrega() throws Exception {
        Intent intent = MatchActivity.newInstance(RuntimeEnvironment.getApplication(), 99999);
        AbstractEventActivity activity = abrir(intent).get();
        // An id the server does not know ends in the error fragment in the main container.
        Aguardar.ate(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EventDetailErrorFragment);
        activity.findViewById(R.id.tentarNovamenteBtn).performClick();
        // Retrying finishes this activity and starts the same class again with the same event id;
        // the default of 0 in getIntExtra makes a missing extra fail the check.
        assertTrue(activity.isFinishing());
        Intent novamente = shadowOf(activity).getNextStartedActivity();
        assertEquals(intent.getComponent(), novamente.getComponent());
        assertEquals(99999, novamente.getIntExtra(AbstractEventActivity.EVENT_PARAM, 0));
    }

    @Test
    public void eventoDesconhecidoDepoisDeSairDaTelaMostraErro() {
        // The activity is paused, saved and stopped before the unknown event's reply arrives, and
        // the error fragment must still be shown.
        AbstractEventActivity activity = Robolectric.buildActivity(MatchActivity.class, MatchActivity.newInstance(RuntimeEnvironment.getApplication(), 99999))
                .create().start().resume().pause().saveInstanceState(new Bundle()).stop().get();
        Aguardar.ate(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EventDetailErrorFragment);
    }

    @Test
    public void competidorVisitanteChegaSemMandante() throws Exception {
        // There is no assertion: the test passes if eventUpdated runs without throwing when the
        // home competitor is null.
        AbstractEventActivity activity = abrir(TennisActivity.newInstance(RuntimeEnvironment.getApplication(), 401)).get();
        Aguardar.ate(() -> activity.mEvent != null);
        activity.mEvent.getCompetitions().get(0).setHomeCompetitor(null);
        activity.eventUpdated(); // as the visitor's fetch does
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<AbstractEventActivity> abrir(Intent intent) throws Exception {
        // The component's class name is loaded by reflection, and setup runs create, start, resume
        // and the first layout.
        return Robolectric.buildActivity((Class<AbstractEventActivity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /**
     * A tab counts as selected when its background is a ColorDrawable of the light_gray colour, so
     * any other background type throws ClassCastException.
     */
    private static boolean marcada(AbstractEventActivity activity, int aba) {
        return ((ColorDrawable) activity.findViewById(aba).getBackground()).getColor() == activity.getResources().getColor(R.color.light_gray);
    }

    private static int icones(View pagina, int lista, int linha) {
        ListView jogadores = (ListView) pagina.findViewById(lista);
        // getChildAt uses the index among the laid-out children, not the adapter position, so the
        // row must be on screen.
        return ((ViewGroup) jogadores.getChildAt(linha).findViewById(R.id.statistics_container)).getChildCount();
    }

    private static String urlDaPagina(ViewPager pager, int pagina) {
        // Idling first lets the pager attach the page's fragment, so its view and WebView exist.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View view = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pagina)).getView();
        // Robolectric's ShadowWebView records the last URL passed to loadUrl, which is what this
        // reads.
        return shadowOf((WebView) view.findViewById(R.id.webview_container)).getLastLoadedUrl();
    }
}
