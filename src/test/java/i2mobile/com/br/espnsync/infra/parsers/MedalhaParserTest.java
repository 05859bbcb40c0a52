package i2mobile.com.br.espnsync.infra.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import i2mobile.com.br.espnsync.model.domain.Medalha;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedalhaParserTest {

    @Test
    public void medalsKeepServerOrderAndStopAtABadEntry() {
        List<Medalha> medalhas = MedalhaParser.parse("{\"medals\":["
                + "{\"id\":1,\"weight\":10,\"name\":\"Estreante\",\"icon_urls\":{\"medium\":\"m1\"},\"color_schemas\":{\"hex\":\"#ff0000\"},\"viewed\":true},"
                + "{\"id\":2,\"name\":\"Fiel\"},"
                + "{\"id\":\"x\"}]}");

        assertEquals(35, Build.VERSION.SDK_INT);
        assertEquals(2, medalhas.size());
        assertEquals("Estreante", medalhas.get(0).getNome());
        assertEquals("m1", medalhas.get(0).getMediumURL());
        assertEquals("#ff0000", medalhas.get(0).getHexColor());
        assertTrue(medalhas.get(0).getViewed());
        assertEquals("", medalhas.get(1).getMediumURL());
        assertEquals(Boolean.FALSE, medalhas.get(1).getViewed());
    }
}
