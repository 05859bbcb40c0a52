/*
 * Checks the list parsers for leagues, featured leagues, teams, states and cities. Items come from
 * a named array, and the page's total_pages must reach the items where asserted. A body without
 * the array gives an empty list.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import i2mobile.com.br.espnsync.model.domain.Cidade;
import i2mobile.com.br.espnsync.model.domain.Estado;
import i2mobile.com.br.espnsync.model.domain.League;
import i2mobile.com.br.espnsync.model.domain.Team;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaguesTeamsPlacesParserTest {

    @Test
    public void leaguesAndTeamsCarryTheirPageCount() {
        List<League> ligas = LeaguesParser.parse("{'total_pages':2,'leagues':[{'id':1,'name':'Brasileirão','pt_translation':'Brasileiro','short_name':'BR'}]}");
        // Featured entries wrap each league in a league object, which the parser must unwrap.
        List<League> destaques = LeaguesParser.parseFeaturedLeague("{'featured_leagues':[{'league':{'id':3,'short_name':'NBA'}}]}");
        List<Team> times = TeamsParser.parserTeams("{'total_pages':5,'teams':[{'id':10,'name':'Casa',"
                + "'push_notification_channels':{'goal':'gol10','own_goal':'contra10'}}]}");

        assertEquals(Integer.valueOf(2), ligas.get(0).getTotalPages());
        assertEquals("Brasileiro", ligas.get(0).getPtTranslation());
        assertEquals("NBA", destaques.get(0).getShortName());
        assertTrue(LeaguesParser.parseFeaturedLeague("{}").isEmpty());
        assertEquals(Integer.valueOf(5), times.get(0).getTotalPages());
        // own_goal under push_notification_channels gives the team's own-goal channel.
        assertEquals("contra10", times.get(0).getNotificationOwnGoalChannel());
    }

    @Test
    public void statesAndCitiesPage() {
        List<Estado> estados = EstadoParser.parser("{'total_pages':1,'page':1,'states':[{'id':26,'name':'Pernambuco'},{'id':25,'name':'São Paulo'}]}");
        // The second city's id is a string, and the test expects that entry to be dropped, leaving
        // one city. States with valid ids keep their JSON order.
        List<Cidade> cidades = CidadeParser.parser("{'total_pages':3,'page':1,'cities':[{'id':1,'name':'Recife'},{'id':'x'}]}");

        assertEquals(2, estados.size());
        assertEquals(Integer.valueOf(26), estados.get(0).getId());
        assertEquals(1, cidades.size());
        assertEquals("Recife", cidades.get(0).getName());
        // total_pages 3 reaches the city even though the page field is also present.
        assertEquals(Integer.valueOf(3), cidades.get(0).getTotalPages());
        assertTrue(CidadeParser.parser("{}").isEmpty());
    }
}
