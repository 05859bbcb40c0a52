/*
 * Checks that live score changes made on ServidorSubstituto reach open event screens.
 * FootballActivity for event 201 updates its score without a timeline, and MatchActivity for event
 * 105 updates its header score and adds a goal entry to its timeline. abrir prepares each screen,
 * texto reads a TextView by id, and mostra searches a view tree for visible text. Each test
 * restores the original score in finally.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.manager.PubNubManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AoVivoNaTelaDoEventoTest {

    /** Opens the screen; a screen left open by another test would keep the event's channels (PubNub keeps the first subscriber). */
    private static Activity abrir(Class<? extends Activity> tela, Intent intent, int evento) {
        ServidorSubstituto.aguardar();
        // Both the score and timeline channels of the event are dropped, for example
        // evento-201-score and evento-201-timeline for event 201.
        for (String tipo : new String[]{"score", "timeline"}) PubNubManager.getInstance().unsubscribeChannel("evento-" + evento + "-" + tipo);
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    private static String texto(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Returns null while the view is absent, so a polling condition stays false instead of
        // throwing.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /**
     * Searches depth-first: a match needs a TextView that is shown and whose text is exactly
     * equal. Any ViewGroup has its children searched in order, and the first hit returns true.
     */
    private static boolean mostra(View view, String texto) {
        if (view instanceof TextView && view.isShown() && texto.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (mostra(((ViewGroup) view).getChildAt(i), texto)) return true;
        }
        return false;
    }

    @Test
    public void placarPublicadoAtualizaATelaSemTimeline() throws Exception {
        Activity activity = abrir(FootballActivity.class, FootballActivity.newInstance(RuntimeEnvironment.getApplication(), 201), 201);
        // Waiting for the initial 14 makes sure the screen has loaded before the score changes, so
        // the later 15 can only come from the live update.
        Aguardar.ate(() -> "14".equals(texto(activity, R.id.without_timeline_home_score)));
        try {
            ServidorSubstituto.mudarPlacar(2011, 15);
            Aguardar.ate(() -> "15".equals(texto(activity, R.id.without_timeline_home_score)));
        } finally {
            ServidorSubstituto.mudarPlacar(2011, 14);
        }
    }

    @Test
    public void golPublicadoAtualizaOCabecalhoEEntraNaTimeline() throws Exception {
        Activity activity = abrir(MatchActivity.class, MatchActivity.newInstance(RuntimeEnvironment.getApplication(), 105), 105);
        // The header must show the starting 3 before the change, so the 4 and the timeline entry
        // can only come from the published goal.
        Aguardar.ate(() -> "3".equals(texto(activity, R.id.kenburns_placar_a)));
        try {
            ServidorSubstituto.mudarPlacar(1051, 4);
            Aguardar.ate(() -> "4".equals(texto(activity, R.id.kenburns_placar_a))
                    && mostra(activity.findViewById(R.id.timeline_entries_list), "Gol do Atlético Aurora!"));
        } finally {
            ServidorSubstituto.mudarPlacar(1051, 3);
        }
    }
}
