/*
 * Checks MedalhaParser, RankingParser together with RankingUser's natural ordering, and
 * ReleaseParser, each fed the response shape it reads.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import i2mobile.com.br.espnsync.model.domain.Medalha;
import i2mobile.com.br.espnsync.model.domain.RankingUser;
import i2mobile.com.br.espnsync.model.domain.Release;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedalhaParserTest {

    @Test
    public void medalsKeepServerOrderAndStopAtABadEntry() {
        // The third medal has a string id, and the expected size of two shows that parsing stops
        // there and keeps the entries before it.
        List<Medalha> medalhas = MedalhaParser.parse("{\"medals\":["
                + "{\"id\":1,\"weight\":10,\"name\":\"Estreante\",\"icon_urls\":{\"medium\":\"m1\"},\"color_schemas\":{\"hex\":\"#ff0000\"},\"viewed\":true},"
                + "{\"id\":2,\"name\":\"Fiel\"},"
                + "{\"id\":\"x\"}]}");

        // Pins the emulated SDK level to 35, so a change in Robolectric's configured level fails
        // here first.
        assertEquals(35, Build.VERSION.SDK_INT);
        assertEquals(2, medalhas.size());
        assertEquals("Estreante", medalhas.get(0).getNome());
        assertEquals("m1", medalhas.get(0).getMediumURL());
        assertEquals("#ff0000", medalhas.get(0).getHexColor());
        assertTrue(medalhas.get(0).getViewed());
        // A medal without icon_urls or viewed gets an empty URL and Boolean.FALSE, not nulls.
        assertEquals("", medalhas.get(1).getMediumURL());
        assertEquals(Boolean.FALSE, medalhas.get(1).getViewed());
    }

    @Test
    public void rankingSortsByPositionAndFallsBackToWeeklyPoints() {
        List<RankingUser> ranking = RankingParser.parser("{'users':[{'id':2,'name':'Bia','surname':'Lima','position':2,'weekly_points':7},"
                + "{'id':3,'name':'Caio','surname':'Reis'},{'id':1,'name':'Ana','surname':'Silva','position':1,'total_points':40}]}");
        // Uses RankingUser's natural order. The expected ids 1, 2, 3 follow position, with the
        // user lacking a position placed last.
        Collections.sort(ranking);

        assertEquals(Integer.valueOf(1), ranking.get(0).getId());
        assertEquals("Ana Silva", ranking.get(0).getUserName());
        // Bia has no total_points, so her count falls back to weekly_points 7.
        assertEquals(Integer.valueOf(7), ranking.get(1).getQntPontos());
        assertEquals(Integer.valueOf(3), ranking.get(2).getId());
    }

    @Test
    public void releasesAreKeyedByAndroidVersion() {
        // The Android version is the object's key, not a field inside it.
        List<Release> releases = ReleaseParser.parse("{'6.0':{'stable':'5.2.0','require_force_update':true}}");

        assertEquals(1, releases.size());
        assertEquals("6.0", releases.get(0).getAndroidVersion());
    }
}
