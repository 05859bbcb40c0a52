/*
 * Checks UsuarioParser on a full user and on a sign-up error, and CanalParser on a channel answer.
 * It also checks that a Team built from a Usuario takes its channels from the user's favorite
 * team.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import i2mobile.com.br.espnsync.model.domain.Team;
import i2mobile.com.br.espnsync.model.domain.Usuario;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsuarioParserTest {

    /**
     * USUARIO serves both as a profile and as a successful sign-up answer, which parseCadastro
     * must accept.
     */
    static final String USUARIO = "{'id':5,'email':'ana@example.com','name':'Ana','surname':'Silva','nickname':'aninha',"
            + "'token':'tk5','total_points':40,'overall_ranking_position':2,'city':{'id':3,'name':'Recife'},"
            + "'favorite_team':{'id':10,'name':'Casa','notification_channels':{'goal':'gol10','own_goal':'contra10'}},"
            + "'notification_channels':{'new-medal':'medal5'},'user_channels':[{'channel':'gol10'},{'channel':'ev7'}],"
            + "'medals':[{'id':1,'name':'Estreante'}]}";

    @Test
    public void userCarriesProfileTeamChannelsAndMedals() {
        Usuario usuario = UsuarioParser.parse(USUARIO);

        assertTrue(UsuarioParser.parseCadastro(USUARIO));
        assertEquals(Integer.valueOf(5), usuario.getId());
        assertEquals("tk5", usuario.getToken());
        assertEquals("aninha", usuario.getNickName());
        assertEquals(Integer.valueOf(2), usuario.getOverallRankingPosition());
        assertEquals("Recife", usuario.getCidade().getName());
        assertEquals("Estreante", usuario.getMedalhas().get(0).getNome());
        // user_channels is an array of objects; only each channel string is kept, in array order.
        assertEquals(Arrays.asList("gol10", "ev7"), usuario.getUserChannels());
        // The channels must come from favorite_team.notification_channels, not from the user's own
        // notification_channels.
        Team time = new Team(usuario);
        assertEquals("gol10", time.getNotificationGoalChannel());
        assertEquals("contra10", time.getNotificationOwnGoalChannel());
    }

    @Test
    public void signUpErrorGivesFieldAndMessage() throws Exception {
        String erro = "{'errors':{'email':['já está em uso']}}";

        assertFalse(UsuarioParser.parseCadastro(erro));
        // parseError joins the field name and its message with a space.
        assertEquals("email já está em uso", UsuarioParser.parseError(erro));
    }

    @Test
    public void channelAnswerNamesTheChannel() {
        assertEquals("ev7", CanalParser.parser("{'id':3,'user_id':5,'channel':'ev7'}").getCanal());
        // An answer without a channel gives null rather than an empty channel.
        assertNull(CanalParser.parser("{'status':'error'}"));
    }
}
