/*
 * Checks EventsTimeLineParser on a page holding two tiles of different content_tile_type. One is a
 * message with its event type, team and sport. The other is a poll whose question, answers and
 * photos sit under content_tile.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import static org.junit.Assert.assertEquals;

import i2mobile.com.br.espnsync.model.domain.EnqueteDTO;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsTimeLineParserTest {

    @Test
    public void timelinePageKeepsMessagesPollsAndSport() {
        // Each tile lacks the other's block, a message has no content_tile and the poll no
        // timeline_message, yet both must parse into two events.
        List<TimeLineEvent> eventos = EventsTimeLineParser.parser("{'total_pages':2,'timeline_events':["
                + "{'id':1,'clock':'10','content_tile_type':'message','timeline_message':{'title':'Gol!','text':'Gol da casa'},"
                + "'timeline_event_type':{'id':3,'pt':'Gol','unique_identifier':'GOAL'},'team':{'id':10,'name':'Casa'},"
                + "'sport':{'id':4,'name':'swimming','pt_name':'Natação','logo_url':'l.png'}},"
                + "{'id':2,'content_tile_type':'poll','content_tile':{'id':9,'question':'Quem vence?','end_time':'01/01/2030 10:00:00',"
                + "'answers':[{'id':91,'description':'Casa','votes':{'total_votes':3,'percentual':75}}],"
                + "'photos':[{'avatar_urls':{'small':'s.jpg','original':'o.jpg'}}]}}]}");

        assertEquals(2, eventos.size());
        TimeLineEvent mensagem = eventos.get(0);
        assertEquals(2, mensagem.getTotalPages());
        // The title comes from the nested timeline_message object, not from the tile itself.
        assertEquals("Gol!", mensagem.getTimelimeMessageTitle());
        assertEquals("GOAL", mensagem.getTimeLineEventTypeUniqueIdentifier());
        assertEquals("Casa", mensagem.getTeamName());
        // getNamePt must come from pt_name, not from name.
        assertEquals("Natação", mensagem.getTimelineSport().getNamePt());
        EnqueteDTO enquete = eventos.get(1).getContentTileEnquete();
        assertEquals(Integer.valueOf(9), enquete.getId());
        assertEquals("01/01/2030 10:00:00", enquete.getEnd_time());
        assertEquals(Integer.valueOf(91), enquete.getPollAnswers().get(0).getId());
        // percentual 75 becomes Double 75, as in the vote answers.
        assertEquals(Double.valueOf(75), enquete.getPollAnswers().get(0).getPercentual());
        // Only each photo's original URL is asserted; the small one sits beside it in avatar_urls.
        assertEquals("o.jpg", eventos.get(1).getPhotosGalleryOriginal().get(0));
    }
}
