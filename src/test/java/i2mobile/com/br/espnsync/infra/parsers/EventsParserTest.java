/*
 * Checks EventsParser and BasketballEstatisticaTimeParser against one event whose visitor
 * competitor is listed first. The event page must carry total pages, channels, sides and players.
 * The statistics parser must group players into lists keyed by side and role. Fields absent from
 * the JSON must come back null or as empty lists, as each assertion pins down.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import i2mobile.com.br.espnsync.model.domain.BasketballEstatisticaJogador;
import i2mobile.com.br.espnsync.model.domain.Competition;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsParserTest {

    /** The visitor comes first, so the parser must place the sides by "home". */
    static final String EVENTO = "{'id':7,'name':'Final','start_date_time':'20/05/2030 16:00:00','transmission':'upcoming',"
            + "'league':{'short_name':'BR','sport':{'name':'basketball'}},'event_status':{'id':1},"
            + "'competitions':[{'has_timeline':true,'notification_channels':{'timeline':'tl7','score':'sc7','chat':'ch7'},"
            + "'push_notification_channels':{'goal':'gol7'},'competitors':["
            + "{'id':2,'score':80,'home':false,'team':{'id':20,'name':'Visitante','abbreviation':'VIS'},"
            + "'holders':[{'name':'Rui','points':12,'rebounds':'7','position':{'abbreviation':'PG'}}]},"
            + "{'id':1,'score':91,'home':true,'team':{'id':10,'name':'Casa','abbreviation':'CAS'},"
            + "'partial_score':[{'label':'1Q','period':'1','score':25}],"
            + "'holders':[{'name':'Ana','jersey':10,'total_goals':2,'red_cards':0,'yellow_cards':1,'profile':{'display_name':'Ana S.'}}],"
            + "'reserves':[{'name':'Bia','jersey':12}]}]}]}";

    @Test
    public void eventPageKeepsSidesChannelsAndPlayers() {
        // total_pages sits on the page, not on the event, yet getTotalPages on the event must
        // return it.
        List<Evento> eventos = EventsParser.parser("{'total_pages':3,'events':[" + EVENTO + "]}");

        assertEquals(1, eventos.size());
        Evento evento = eventos.get(0);
        assertEquals(Integer.valueOf(3), evento.getTotalPages());
        assertEquals("20/05/2030 16:00:00", evento.getHorario());
        // The chat channel comes from competitions[0].notification_channels and the goal channel
        // from push_notification_channels, two separate objects.
        assertEquals("ch7", evento.getChatChannel());
        assertEquals("gol7", evento.getPushNotificationChannels().get(0).getChannelName());
        Competition competition = evento.getCompetitions().get(0);
        assertTrue(competition.getHasTimeline());
        // Casa is second in the competitors array but has home true, so getHomeCompetitor must
        // pick by that flag, not by position.
        assertEquals("Casa", competition.getHomeCompetitor().getDisplayName());
        assertEquals(91, competition.getHomeCompetitor().getScore());
        assertEquals("VIS", competition.getVisitorCompetitor().getAbbreviation());
        assertEquals(Integer.valueOf(25), competition.getHomeCompetitor().getPartialScores().get(0).getScore());
        Player ana = competition.getHomeCompetitor().getHolders().get(0);
        // getDisplayName must read profile.display_name, while the statistics parser's getName
        // keeps the plain name Ana.
        assertEquals("Ana S.", ana.getDisplayName());
        assertEquals(Integer.valueOf(10), ana.getJersey());
        assertEquals(Integer.valueOf(2), ana.getTotal_goals());
        assertEquals(1, competition.getHomeCompetitor().getReserves().size());
        // The visitor has no partial_score array, which must give null rather than an empty list.
        assertNull(competition.getVisitorCompetitor().getPartialScores());
    }

    @Test
    public void playerStatisticsComeBySide() {
        // This parser takes one event object, not a page, and keys its result by strings such as
        // holdersHome and reservesVisitor.
        Map<String, ArrayList<BasketballEstatisticaJogador>> estatisticas = BasketballEstatisticaTimeParser.parser(EVENTO);

        BasketballEstatisticaJogador rui = estatisticas.get("holdersVisitor").get(0);
        assertEquals("Rui", rui.getName());
        assertEquals("PG", rui.getPosition());
        // Points arrive as a number and rebounds as a string, yet both are read back as strings.
        assertEquals("12", rui.getPoints());
        assertEquals("7", rui.getRebounds());
        assertEquals("Ana", estatisticas.get("holdersHome").get(0).getName());
        // A side without reserves still gets its key, mapped to an empty list.
        assertEquals(0, estatisticas.get("reservesVisitor").size());
        // Non-JSON input gives null here, unlike the list parsers, which return empty lists.
        assertNull(BasketballEstatisticaTimeParser.parser("<html>"));
    }
}
