/*
 * Checks EnqueteParser on a list of polls and on the answer to a vote. In both, the vote figures
 * nested under each answer are flattened onto EnqueteRespostas.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import i2mobile.com.br.espnsync.model.domain.EnqueteDTO;
import i2mobile.com.br.espnsync.model.domain.EnqueteRespostas;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnqueteParserTest {

    @Test
    public void pollsKeepQuestionAndAnswers() {
        // The second answer has no votes object, so its percentual must stay null while the first
        // keeps total_votes 3.
        List<EnqueteDTO> enquetes = EnqueteParser.parse("{'polls':[{'id':4,'question':'Quem vence?','seconds_to_answer':30,"
                + "'answers':[{'id':41,'description':'Casa','votes':{'total_votes':3,'percentual':75}},{'id':42,'description':'Fora'}]}]}");

        assertEquals(1, enquetes.size());
        assertEquals("Quem vence?", enquetes.get(0).getQuestion());
        EnqueteRespostas fora = enquetes.get(0).getPollAnswers().get(1);
        assertEquals(Integer.valueOf(42), fora.getId());
        assertNull(fora.getPercentual());
        assertEquals(Integer.valueOf(3), enquetes.get(0).getPollAnswers().get(0).getTotal_votes());
    }

    @Test
    public void voteResultKeepsAnswerIdsAndMarksTheUsersVote() {
        // user_votes.answer.id names the answer the user chose. Only the answer with id 42 is
        // marked; the other keeps a null flag rather than false.
        List<EnqueteRespostas> respostas = EnqueteParser.parseEnvioEnqueteResposta("{'status':1,'user_votes':{'answer':{'id':42}},"
                + "'answers':[{'id':41,'description':'Casa','votes':{'percentual':25}},{'id':42,'description':'Fora','votes':{'percentual':75}}]}");

        assertEquals(Integer.valueOf(41), respostas.get(0).getId());
        assertEquals(Integer.valueOf(42), respostas.get(1).getId());
        assertNull(respostas.get(0).getIsUserVote());
        assertTrue(respostas.get(1).getIsUserVote());
        // The JSON integer 75 comes back as a Double, hence Double.valueOf(75).
        assertEquals(Double.valueOf(75), respostas.get(1).getPercentual());
    }
}
