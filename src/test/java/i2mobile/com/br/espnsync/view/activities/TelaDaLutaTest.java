package i2mobile.com.br.espnsync.view.activities;

import static i2mobile.com.br.espnsync.Tela.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TelaDaLutaTest {

    @Test
    public void abreNaLinhaDoTempoComEstatisticasEChatDaLuta() {
        FightListActivity card = CardDeLutasTest.abrirCard();
        ListView lista = (ListView) card.findViewById(R.id.listView4);
        // Row 2 is made fresh by the adapter and clicked. The click records the start of the
        // detail activity on the card's shadow.
        lista.getAdapter().getView(2, null, lista).performClick();
        ActivityController<FightDetailActivity> controle = Robolectric.buildActivity(FightDetailActivity.class, shadowOf(card).getNextStartedActivity()).setup();
        FightDetailActivity luta = controle.get();
        // The timeline view is first awaited as non-null, so the cast and getAdapter call below do
        // not fail while it is not there yet.
        Aguardar.ate(() -> luta.findViewById(R.id.timeline_entries_list) != null);
        Aguardar.ate(() -> ((RecyclerView) luta.findViewById(R.id.timeline_entries_list)).getAdapter().getItemCount() > 0);
        ViewPager pager = (ViewPager) luta.findViewById(R.id.pager);
        assertEquals("Vieira - Sena", ((Toolbar) luta.findViewById(R.id.custom_toolbar)).getTitle().toString());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(textos(luta.findViewById(R.id.timeline_entries_list)).contains("Quem vence a luta?"));

        luta.findViewById(R.id.todos).performClick();
        Aguardar.ate(() -> textos(luta.findViewById(R.id.listView)).contains("Golpes significativos"));
        // Row 0 of the statistics shows the label between the two fighters' counts: 38, the label,
        // then 27.
        assertEquals("38 | Golpes significativos | 27 | ", textos(((ViewGroup) luta.findViewById(R.id.listView)).getChildAt(0)));
        assertEquals(R.drawable.bttn_estatisticas_enabled, icone(luta, R.id.estatisticasBtn));

        luta.findViewById(R.id.proximos).performClick();
        Aguardar.ate(() -> luta.findViewById(R.id.chatListView) != null && textos(luta.findViewById(R.id.chatListView)).contains("Vai, Vieira!"));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.bttn_chats_enabled, icone(luta, R.id.chatBtn));
        assertEquals(R.drawable.bttn_estatisticas_disabled, icone(luta, R.id.estatisticasBtn));
        assertEquals("Bem-vindo ao chat de Marcos Vieira x Paulo Sena!", ((TextView) luta.findViewById(R.id.chat_greeting_teams)).getText().toString());

        controle.pause().stop().destroy();
        // Advancing two minutes of looper time runs any delayed posts. Duration.ZERO from
        // getNextScheduledTaskTime means nothing is left queued, so no timer outlives the
        // destroyed activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    static int icone(FightDetailActivity luta, int id) {
        return shadowOf(((ImageView) luta.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
