/*
 * Opens the fight card of event 501 through FightListActivity. It checks the toolbar title, the
 * row count and, for three rows, the category, both fighters and which winner marker is visible.
 * abrirCard is static and package-visible, so other classes in this package can call it.
 */
package i2mobile.com.br.espnsync.view.activities;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardDeLutasTest {

    /** Opens the MMA card as the events list does; returns it once its fights are listed. */
    static FightListActivity abrirCard() {
        ServidorSubstituto.aguardar();
        FightListActivity card = Robolectric.buildActivity(FightListActivity.class,
                FightListActivity.newInstance(RuntimeEnvironment.getApplication(), 501)).setup().get();
        // The adapter is set only after the fights load, so its presence is the readiness signal.
        Aguardar.ate(() -> ((ListView) card.findViewById(R.id.listView4)).getAdapter() != null);
        return card;
    }

    @Test
    public void listaAsLutasComCategoriaEVencedor() {
        FightListActivity card = abrirCard();
        ListView lista = (ListView) card.findViewById(R.id.listView4);
        assertEquals("Noite de Lutas", ((Toolbar) card.findViewById(R.id.custom_toolbar)).getTitle().toString());
        // The card has four rows, but only rows 0, 1 and 3 are checked below; row 2 is skipped.
        assertEquals(4, lista.getAdapter().getCount());
        String[][] esperado = {{"Peso leve", "Nunes", "Teles"}, {"Peso médio", "Prado", "Mattos"}, {"Peso pena", "Rocha", "Lima"}};
        // Each pair gives the visibility of textView52 and textView70 for one row: the marker on
        // the first side, on the second side, or on neither, as in row 3.
        int[][] vencedores = {{View.VISIBLE, View.INVISIBLE}, {View.INVISIBLE, View.VISIBLE}, {View.INVISIBLE, View.INVISIBLE}};
        int[] linhas = {0, 1, 3};
        for (int i = 0; i < 3; i++) {
            // Rows come from getView with no recycled view, so each check sees a freshly bound row
            // no matter what is on screen.
            View linha = lista.getAdapter().getView(linhas[i], null, lista);
            assertEquals(esperado[i][0], ((TextView) linha.findViewById(R.id.textView51)).getText().toString());
            assertEquals(esperado[i][1], ((TextView) linha.findViewById(R.id.timea)).getText().toString());
            assertEquals(esperado[i][2], ((TextView) linha.findViewById(R.id.timeb)).getText().toString());
            assertEquals(vencedores[i][0], linha.findViewById(R.id.textView52).getVisibility());
            assertEquals(vencedores[i][1], linha.findViewById(R.id.textView70).getVisibility());
        }
    }
}
