/*
 * Votes in event 101's first open poll as a new user and checks the server's recount. Each
 * percentual must equal that answer's old votes, plus one for the chosen answer, over the old
 * total plus one, rounded. It then reads the votes back to see the choice marked, and a second
 * vote must fail.
 */
package i2mobile.com.br.espnsync.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.domain.EnqueteDTO;
import i2mobile.com.br.espnsync.model.domain.EnqueteRespostas;
import i2mobile.com.br.espnsync.model.domain.Usuario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EnqueteDAOTest {

    @Test
    public void votoMudaOsPercentuaisEMarcaARespostaDoUsuario() {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        AtomicReference<ArrayList<EnqueteDTO>> abertas = new AtomicReference<>();
        EnqueteDAO.consultarTodasEnquetes(101, (enquetes, erro) -> abertas.set(enquetes));
        Aguardar.ate(() -> abertas.get() != null);
        EnqueteDTO enquete = abertas.get().get(0);
        List<EnqueteRespostas> antes = enquete.getPollAnswers();
        // Starting at 1 counts the vote about to be cast. Example: old votes 3 and 1 give a total
        // of 5, and voting for the second answer gives 60 and 40.
        int total = 1;
        for (EnqueteRespostas resposta : antes) total += resposta.getTotal_votes();

        Object[] voto = votar(usuario, enquete, antes.get(1));
        assertNull(voto[1]);
        ArrayList<EnqueteRespostas> depois = (ArrayList<EnqueteRespostas>) voto[0];
        for (int i = 0; i < antes.size(); i++) {
            int votos = antes.get(i).getTotal_votes() + (i == 1 ? 1 : 0);
            // Math.round on a float gives an int, compared with zero tolerance, so the server must
            // round to whole numbers the same way.
            assertEquals(Math.round(100f * votos / total), depois.get(i).getPercentual(), 0);
        }

        AtomicReference<ArrayList<EnqueteRespostas>> consulta = new AtomicReference<>();
        EnqueteDAO.consultarVotosEnquete(usuario.getToken(), String.valueOf(enquete.getId()), (respostas, erro) -> consulta.set(respostas));
        Aguardar.ate(() -> consulta.get() != null);
        assertTrue(consulta.get().get(1).getIsUserVote());
        assertEquals(depois.get(1).getPercentual(), consulta.get().get(1).getPercentual());

        // A second vote from the same user, even for another answer, must produce an error.
        assertNotNull(votar(usuario, enquete, antes.get(0))[1]);
    }

    /**
     * Waits on slot 2, which is set in the callback, so a null list or a null error cannot be
     * mistaken for no answer yet.
     */
    private static Object[] votar(Usuario usuario, EnqueteDTO enquete, EnqueteRespostas resposta) {
        Object[] resultado = new Object[3];
        EnqueteDAO.enviarVotoEnquete(usuario.getToken(), String.valueOf(enquete.getId()), String.valueOf(resposta.getId()), (respostas, erro) -> {
            resultado[0] = respostas;
            resultado[1] = erro;
            resultado[2] = true;
        });
        Aguardar.ate(() -> resultado[2] != null);
        return resultado;
    }
}
