/*
 * Opens the goal modal and the "você sabia" modal for timeline entries of event 101, and shares
 * each one through the networks at index 0 and index 1 of the share dialog. entrada finds a
 * timeline entry by its tile text. compartilhar drives the share button, the MaterialDialog list
 * and the success toast. The second test goes through IntentHelper to get the intent the modal is
 * started with.
 */
package i2mobile.com.br.espnsync.view.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.infra.toolbox.IntentHelper;
import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.model.dao.TimeLineEventDAO;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CompartilharModalTest {

    private static TimeLineEvent entrada(String texto) {
        ServidorSubstituto.aguardar();
        AtomicReference<TimeLineEvent> achada = new AtomicReference<>();
        // Only page 1 of event 101's timeline is searched, so an entry on a later page is not
        // found. When several entries match, the last one wins.
        TimeLineEventDAO.consultarTimeLinePorEvento(101, 1, (entradas, erro) -> {
            for (TimeLineEvent e : entradas) if (texto.equals(e.getContentTileText())) achada.set(e);
        });
        Aguardar.ate(() -> achada.get() != null);
        return achada.get();
    }

    /** Taps the modal's share button, picks a network in the dialog and waits for the success toast. */
    private static void compartilhar(Activity modal, int rede, String nome) {
        modal.findViewById(R.id.shareButton).performClick();
        ListView redes = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // Checking the adapter's item at that index first ensures the click below picks the named
        // network, not just any position.
        assertEquals(nome, redes.getAdapter().getItem(rede));
        // The click passes a real row view from the adapter and uses the index as both position
        // and id.
        redes.performItemClick(redes.getAdapter().getView(rede, null, redes), rede, rede);
        Aguardar.ate(() -> "Publicado com sucesso.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void golCompartilhadoNoFacebook() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GolModalActivity.class)
                .putExtra("evento", entrada("Gol de Tiago Melo, de cabeça!"));
        compartilhar(Robolectric.buildActivity(GolModalActivity.class, intent).setup().get(), 0, "Facebook");
    }

    @Test
    public void voceSabiaCompartilhadoNoTwitter() {
        TimeLineEvent entrada = entrada("Aurora não perde em casa há 12 jogos.");
        AtomicReference<Evento> evento = new AtomicReference<>();
        // The event is fetched so IntentHelper receives the Evento and its sport along with the
        // entry. eventos.get(0) expects the list for event 101 to be non-empty.
        EventosDAO.fetchEvent(101, (eventos, erro) -> evento.set(eventos.get(0)));
        Aguardar.ate(() -> evento.get() != null);
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper starts the modal from a plain Activity, and the intent it produced is then
        // used to build VoceSabiaModalActivity.
        IntentHelper.goToVoceSabiaModalActivity(tela, entrada, evento.get(), evento.get().getSport());

        Intent intent = shadowOf(tela).getNextStartedActivity();
        compartilhar(Robolectric.buildActivity(VoceSabiaModalActivity.class, intent).setup().get(), 1, "Twitter");
    }
}
