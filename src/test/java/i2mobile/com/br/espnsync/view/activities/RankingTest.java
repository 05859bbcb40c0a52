/*
 * Checks the ranking list reached from the profile, and the tablet fragment that shows the same
 * list inside HomeActivity. The phone test asks the adapter for a fresh view of each row, so rows
 * off screen are checked too. It compares the points and the typeface row by row. The tablet test
 * only waits for more than three rows.
 */
package i2mobile.com.br.espnsync.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.view.fragments.PerfilTest;
import i2mobile.com.br.espnsync.view.fragments.RankingTabletFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @Test
    public void rankingPorPontosComOUsuarioEmNegrito() {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        HomeActivity home = PerfilTest.abrirPerfil(usuario);
        home.findViewById(R.id.ranking_container).performClick();
        ActivityController<RankingActivity> controle = Robolectric.buildActivity(RankingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RankingActivity ranking = controle.get();
        ListView lista = (ListView) ranking.findViewById(R.id.listView);
        Aguardar.ate(() -> lista.getAdapter().getCount() > 3);

        assertEquals("Carla Dias", linha(lista, 0, R.id.userName).getText().toString());
        // The server position is 1-based, so subtracting one gives the list index: a user ranked
        // 5th must be bold at index 4. anteriores starts at Integer.MAX_VALUE, so the first row
        // always passes the descending-points check.
        int posicao = EditarPerfilTest.doServidor(usuario).getOverallRankingPosition() - 1, anteriores = Integer.MAX_VALUE;
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            int pontos = Integer.parseInt(linha(lista, i, R.id.qntPontos).getText().toString());
            assertTrue(pontos <= anteriores);
            anteriores = pontos;
            Typeface esperada = i == posicao ? MyApp.Bold : MyApp.Regular;
            assertEquals(esperada, linha(lista, i, R.id.userName).getTypeface());
        }

        // After recreate the new instance must load and show its list again, so the old lista
        // reference is not reused.
        controle.recreate();
        ListView depois = (ListView) controle.get().findViewById(R.id.listView);
        Aguardar.ate(() -> depois.getAdapter().getCount() > 3 && depois.isShown());
    }

    @Test
    public void rankingDoTablet() {
        HomeActivity home = PerfilTest.abrirPerfil(ServidorSubstituto.novoUsuario());
        // commitNow attaches the fragment synchronously. The wait still checks for a null listView
        // before reading its adapter, so a view that is not there yet does not throw.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, RankingTabletFragment.newInstance()).commitNow();
        Aguardar.ate(() -> home.findViewById(R.id.listView) != null && ((ListView) home.findViewById(R.id.listView)).getAdapter().getCount() > 3);
    }

    private static TextView linha(ListView lista, int posicao, int id) {
        // Passing null as convertView makes the adapter inflate a new row on each call, whatever
        // the ListView has laid out.
        View linha = lista.getAdapter().getView(posicao, null, lista);
        return (TextView) linha.findViewById(id);
    }
}
