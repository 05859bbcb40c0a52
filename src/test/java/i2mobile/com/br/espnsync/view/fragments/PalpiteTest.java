/*
 * Robolectric tests of the score guess on two upcoming games: match 102, whose timeline header
 * holds the guess wheels and a countdown, and basketball game 302, which has no timeline and shows
 * the guess on its score screen. A test logs a new user from ServidorSubstituto in through
 * UserSessionManager, opens the game's activity, turns the wheels, clicks send, and reads the
 * saved guess back through TimeLineEventDAO. Other tests check the login prompt for a logged-out
 * user, and check that the countdown text stops changing once the activity is destroyed. Every
 * wait goes through Aguardar.ate with a condition.
 */
package i2mobile.com.br.espnsync.view.fragments;

import static i2mobile.com.br.espnsync.Tela.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;

import com.afollestad.materialdialogs.MaterialDialog;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.dao.TimeLineEventDAO;
import i2mobile.com.br.espnsync.model.domain.ScoreGuess;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.BasketballActivity;
import i2mobile.com.br.espnsync.view.activities.MatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PalpiteTest {

    @Test
    public void palpiteNoCabecalhoDaLinhaDoTempoEnviadoENaoOferecidoDeNovo() {
        Usuario usuario = entrar();
        View linha = linhaDoJogo102();
        View palpite = linha.findViewById(R.id.guess_countdown_container);
        // The header is checked only after one second of wall-clock time has passed, not
        // main-looper time.
        long fim = System.currentTimeMillis() + 1000;
        Aguardar.ate(() -> System.currentTimeMillis() > fim);
        assertTrue(palpite.isShown());
        ((WheelVerticalView) linha.findViewById(R.id.placarTimeA)).setCurrentItem(2);
        ((WheelVerticalView) linha.findViewById(R.id.placarTimeB)).setCurrentItem(1);
        // The wheels were set to items 2 and 1, and the saved guess below must show home score 2
        // for competitor 1021 and visitor score 1 for competitor 1022.
        linha.findViewById(R.id.enviarLayout).performClick();
        // The countdown container turning GONE is what shows the guess was accepted.
        Aguardar.ate(() -> palpite.getVisibility() == View.GONE);
        ScoreGuess salvo = noServidor(102, usuario);
        // All four fields are joined into one string, so a failure shows every field at once.
        assertEquals("1021 2 1022 1", salvo.getHomeCompetitorId() + " " + salvo.getHomeScore() + " " + salvo.getVisitorCompetitorId() + " " + salvo.getVisitorScore());

        // Opening the match again must hide the guess header, so a sent guess is not offered a
        // second time.
        View deNovo = linhaDoJogo102().findViewById(R.id.guess_countdown_container);
        Aguardar.ate(() -> deNovo.getVisibility() == View.GONE);
    }

    @Test
    public void palpiteSemLinhaDoTempoMostradoDeNovoAoReabrir() {
        Usuario usuario = entrar();
        View placar = placarDoJogo302();
        ((WheelVerticalView) placar.findViewById(R.id.score_guess_team_a)).setCurrentItem(3);
        ((WheelVerticalView) placar.findViewById(R.id.score_guess_team_b)).setCurrentItem(2);
        // Items 3 and 2 are expected back as home 3 for competitor 3021 and visitor 2 for
        // competitor 3022.
        placar.findViewById(R.id.send_score_guess).performClick();
        Aguardar.ate(() -> placar.findViewById(R.id.send_score_guess).getVisibility() == View.GONE);
        ScoreGuess salvo = noServidor(302, usuario);
        assertEquals("3021 3 3022 2", salvo.getHomeCompetitorId() + " " + salvo.getHomeScore() + " " + salvo.getVisitorCompetitorId() + " " + salvo.getVisitorScore());

        // On reopening, the screen must show the stored guess: the send button is hidden, the
        // wheels read "3 x 2", and the home wheel is disabled.
        View deNovo = placarDoJogo302();
        Aguardar.ate(() -> deNovo.findViewById(R.id.send_score_guess).getVisibility() == View.GONE);
        assertEquals("3 x 2", roda(deNovo, R.id.score_guess_team_a) + " x " + roda(deNovo, R.id.score_guess_team_b));
        assertFalse(deNovo.findViewById(R.id.score_guess_team_a).isEnabled());
    }

    @Test
    public void deslogadoOPalpitePedeLogin() {
        // Logging out first sends the click down the path that asks for a login.
        UserSessionManager.getInstance().logoutUser();
        linhaDoJogo102().findViewById(R.id.enviarLayout).performClick();
        // The latest dialog is the one the click opened.
        MaterialDialog dialogo = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Entre com a sua conta para continuar.", dialogo.getContentView().getText().toString());
    }

    @Test
    public void contagemParaComATelaFechada() {
        ServidorSubstituto.aguardar();
        ActivityController<BasketballActivity> controle = Robolectric.buildActivity(BasketballActivity.class,
                BasketballActivity.newInstance(RuntimeEnvironment.getApplication(), 302)).setup();
        View placar = LinhaDoTempoTest.fragmento(controle.get(), ScoreWithoutTimelineFragment.class).getView();
        TextView casa = (TextView) placar.findViewById(R.id.home_abbreviation), fora = (TextView) placar.findViewById(R.id.away_abbreviation);
        // Both abbreviations must be filled before teardown, so the screen has its game data when
        // the activity is destroyed.
        Aguardar.ate(() -> casa.length() > 0 && fora.length() > 0);
        // After destroy, three seconds of looper time pass; an unchanged seconds text shows the
        // countdown stopped along with the screen.
        controle.pause().stop().destroy();
        TextView segundos = (TextView) placar.findViewById(R.id.seconds_countdown);
        String antes = segundos.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(antes, segundos.getText().toString());
    }

    @Test
    public void contagemParaQuandoATelaFecha() {
        ServidorSubstituto.aguardar();
        ActivityController<MatchActivity> tela = Robolectric.buildActivity(MatchActivity.class,
                MatchActivity.newInstance(RuntimeEnvironment.getApplication(), 102)).setup();
        TextView segundos = (TextView) LinhaDoTempoTest.fragmento(tela.get(), TimeLineFragment.class).getView().findViewById(R.id.seconds_text);
        // Two seconds run first, so the countdown has started before the baseline is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String antes = segundos.getText().toString();
        tela.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(antes, segundos.getText().toString());
    }

    /**
     * Returns the logged-in user, whose token noServidor needs.
     */
    private static Usuario entrar() {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        UserSessionManager.getInstance().createLoginSession(usuario);
        return usuario;
    }

    /** The upcoming match's timeline, its header with the guess wheels. */
    private static View linhaDoJogo102() {
        // Waits until the timeline text contains the match sentence, so the game data is on screen
        // before a test touches it.
        View linha = LinhaDoTempoTest.fragmento(LinhaDoTempoTest.abrir(MatchActivity.class,
                MatchActivity.newInstance(RuntimeEnvironment.getApplication(), 102)), TimeLineFragment.class).getView();
        Aguardar.ate(() -> textos(linha).contains("Litoral e Planalto se enfrentam pela 30ª vez."));
        return linha;
    }

    /** The upcoming basketball game, which has no timeline: its score screen with the guess. */
    private static View placarDoJogo302() {
        View placar = LinhaDoTempoTest.fragmento(LinhaDoTempoTest.abrir(BasketballActivity.class,
                BasketballActivity.newInstance(RuntimeEnvironment.getApplication(), 302)), ScoreWithoutTimelineFragment.class).getView();
        // Returns only once the guess container is visible.
        Aguardar.ate(() -> placar.findViewById(R.id.score_guess_Container).isShown());
        return placar;
    }

    private static String roda(View tela, int id) {
        // The number a wheel shows is the text of its first child.
        return ((TextView) ((ViewGroup) tela.findViewById(id)).getChildAt(0)).getText().toString();
    }

    private static ScoreGuess noServidor(int evento, Usuario usuario) {
        // A one-element array lets the callback hand the guess out of the lambda; erro is ignored,
        // so the wait ends only when a non-null guess arrives.
        ScoreGuess[] palpite = new ScoreGuess[1];
        TimeLineEventDAO.consultarPalpiteEvento(evento, usuario.getToken(), (guess, erro) -> palpite[0] = guess);
        Aguardar.ate(() -> palpite[0] != null);
        return palpite[0];
    }
}
