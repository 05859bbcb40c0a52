/*
 * Exercises TimeLineEventDAO. A user's score guess for event 102 is absent at first, then saved
 * and read back unchanged, while a guess for event 101 is refused. Event 101's timeline comes in
 * pages of ten with a poll tile among them.
 */
package i2mobile.com.br.espnsync.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.domain.ScoreGuess;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.model.domain.Usuario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class TimeLineEventDAOTest {

    @Test
    public void palpiteSalvoEDevolvidoSoAntesDoJogo() {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        assertNull(chamar(callBack -> TimeLineEventDAO.consultarPalpiteEvento(102, usuario.getToken(), callBack))[0]);

        // The first id and score pair must come back as the visitor's and the second pair as the
        // home side's, in both the saved and the read guess.
        ScoreGuess salvo = (ScoreGuess) chamar(callBack -> TimeLineEventDAO.enviarPalpite(102, usuario.getToken(), "1022", "1", "1021", "3", callBack))[0];
        ScoreGuess lido = (ScoreGuess) chamar(callBack -> TimeLineEventDAO.consultarPalpiteEvento(102, usuario.getToken(), callBack))[0];
        for (ScoreGuess palpite : new ScoreGuess[]{salvo, lido}) {
            assertEquals(1021, palpite.getHomeCompetitorId());
            assertEquals(3, palpite.getHomeScore());
            assertEquals(1022, palpite.getVisitorCompetitorId());
            assertEquals(1, palpite.getVisitorScore());
            assertEquals((int) usuario.getId(), palpite.getUser_id());
        }

        // Event 101 is among the live events asserted in EventosDAOTest, so a guess for it must
        // come back with an error.
        assertNotNull(chamar(callBack -> TimeLineEventDAO.enviarPalpite(101, usuario.getToken(), "1011", "1", "1012", "0", callBack))[1]);
    }

    @Test
    public void linhaDoTempoPaginadaComAEnquete() {
        // This test signs no one up, so it waits for the server itself.
        ServidorSubstituto.aguardar();
        AtomicReference<List<TimeLineEvent>> pagina = new AtomicReference<>();
        TimeLineEventDAO.consultarTimeLinePorEvento(101, 1, (eventos, erro) -> pagina.set(eventos));
        Aguardar.ate(() -> pagina.get() != null);
        assertEquals(10, pagina.get().size());
        assertEquals(2, (int) pagina.get().get(0).getTotalPages());
        TimeLineEvent enquete = null;
        // If several POLL tiles exist, the last one wins; with none, enquete stays null and the
        // next line throws.
        for (TimeLineEvent evento : pagina.get()) if ("POLL".equals(evento.getTimeLineEventTypeUniqueIdentifier())) enquete = evento;
        assertEquals("Quem vence o jogo?", enquete.getContentTileEnquete().getQuestion());
        assertEquals(3, enquete.getContentTileEnquete().getPollAnswers().size());
    }

    /**
     * Adapts any call that takes a PalpiteDAOCallBack. Slot 0 holds the guess, slot 1 the error
     * and slot 2 a done flag, so a null guess still ends the wait.
     */
    private static Object[] chamar(Consumer<TimeLineEventDAO.PalpiteDAOCallBack> chamada) {
        Object[] resultado = new Object[3];
        chamada.accept((palpite, erro) -> {
            resultado[0] = palpite;
            resultado[1] = erro;
            resultado[2] = true;
        });
        Aguardar.ate(() -> resultado[2] != null);
        return resultado;
    }
}
