/*
 * Robolectric tests of the polls on fight 513's FightDetailActivity. abrirEnquetes opens the
 * screen, taps R.id.ultimo and waits until the open-polls page lists the fight's question. pagina
 * finds a page's view by fragment class among the activity's fragments and their child fragments.
 * The voting test reads the answer's server count through EnqueteDAO before and after the tap to
 * check that it rose by one, and destacada reports which answer is drawn as chosen. The other
 * tests check the login prompt for a logged-out vote, then the closed-polls and ranking tabs.
 */
package i2mobile.com.br.espnsync.view.fragments;

import static i2mobile.com.br.espnsync.Tela.textos;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.dao.EnqueteDAO;
import i2mobile.com.br.espnsync.model.domain.EnqueteDTO;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.FightDetailActivity;
import i2mobile.com.br.espnsync.view.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EnquetesTest {

    /** The fight's screen as its card opens it, on its polls page once the open poll is listed. */
    private static FightDetailActivity abrirEnquetes() {
        ServidorSubstituto.aguardar();
        FightDetailActivity luta = Robolectric.buildActivity(FightDetailActivity.class,
                FightDetailActivity.newInstance(RuntimeEnvironment.getApplication(), 513)).setup().get();
        // The tab view must exist before it can be clicked, so the wait comes first.
        Aguardar.ate(() -> luta.findViewById(R.id.ultimo) != null);
        luta.findViewById(R.id.ultimo).performClick();
        // The open poll's question shows only after the polls page has loaded its data.
        Aguardar.ate(() -> textos(pagina(luta, EnqueteAbertasFragment.class)).contains("Quem vence a luta?"));
        return luta;
    }

    @Test
    public void votoContaNoServidorEDestacaAEscolha() {
        // A fresh user is logged in, so this user has not voted yet.
        UserSessionManager.getInstance().createLoginSession(ServidorSubstituto.novoUsuario());
        // The count is read before the screen opens, so the single tap is the only change
        // expected.
        int antes = votosEmSena();
        View abertas = pagina(abrirEnquetes(), EnqueteAbertasFragment.class);
        botao(abertas, "Sena").performClick();
        Aguardar.ate(() -> textos(abertas).contains("%"));
        assertEquals(antes + 1, votosEmSena());
        assertEquals("Sena", destacada(abertas));

        // A second screen opened with the same session must show percentages without any new vote.
        View deNovo = pagina(abrirEnquetes(), EnqueteAbertasFragment.class);
        Aguardar.ate(() -> textos(deNovo).contains("%"));
    }

    @Test
    public void deslogadoOVotoPedeLogin() {
        // No session is created in this test before the vote.
        FightDetailActivity luta = abrirEnquetes();
        botao(pagina(luta, EnqueteAbertasFragment.class), "Vieira").performClick();
        MaterialDialog dialogo = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faça login para votar.", dialogo.getContentView().getText().toString());
        // The dialog's positive button must start LoginActivity.
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(luta).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asAbasMostramResultadosERanking() {
        FightDetailActivity luta = abrirEnquetes();
        Aguardar.ate(() -> textos(pagina(luta, EnqueteFechadasFragment.class)).contains("%"));
        // The closed poll shows each answer followed by its percentage, e.g. Vieira 75.00% against
        // Sena 25.00%.
        assertEquals("Quem vence o 1º round? | Vieira | 75.00% | Sena | 25.00% | ", textos(pagina(luta, EnqueteFechadasFragment.class)));
        ((ViewPager) pagina(luta, EnqueteFragment.class).findViewById(R.id.pager)).setCurrentItem(2);
        Aguardar.ate(() -> textos(pagina(luta, RankingListFragment.class)).contains("Carla Dias | 200 |"));
    }

    private static int votosEmSena() {
        // The holder lets the callback store the list from inside a lambda, and its null state
        // tells the wait that no reply has arrived yet.
        AtomicReference<ArrayList<EnqueteDTO>> enquetes = new AtomicReference<>();
        EnqueteDAO.consultarTodasEnquetes(513, (lista, erro) -> enquetes.set(lista));
        Aguardar.ate(() -> enquetes.get() != null);
        // The test treats the second answer of event 513's first poll as Sena's.
        return enquetes.get().get(0).getPollAnswers().get(1).getTotal_votes();
    }

    private static View botao(View pagina, String resposta) {
        ArrayList<View> achados = new ArrayList<>();
        // Collects every view whose text contains the answer, ignoring case, and returns the
        // first; an IndexOutOfBoundsException results if none matches.
        pagina.findViewsWithText(achados, resposta, View.FIND_VIEWS_WITH_TEXT);
        return achados.get(0);
    }

    /** The answer whose bar has the chosen-answer drawable. */
    private static String destacada(View pagina) {
        String nomes = "";
        ArrayList<View> barras = new ArrayList<>();
        pagina.findViewsWithText(barras, "%", View.FIND_VIEWS_WITH_TEXT);
        for (View porcentagem : barras) {
            // Each percentage view's grandparent is taken as its answer row, which holds both the
            // progress bar and the name.
            View resposta = (View) porcentagem.getParent().getParent();
            // A bar counts as chosen when its drawable was inflated from progress_background3.
            if (shadowOf(((ProgressBar) resposta.findViewById(R.id.progressBar)).getProgressDrawable()).getCreatedFromResId() == R.drawable.progress_background3) {
                // Names are concatenated with no separator, so no chosen bar gives "" and two
                // would give e.g. "SenaVieira".
                nomes += ((TextView) resposta.findViewById(R.id.resultadoNome)).getText();
            }
        }
        return nomes;
    }

    private static View pagina(FightDetailActivity luta, Class<? extends Fragment> tipo) {
        for (Fragment f : luta.getSupportFragmentManager().getFragments()) {
            // Child fragments are checked before the fragment itself; the result is null if no
            // fragment matches.
            for (Fragment g : f.getChildFragmentManager().getFragments()) if (tipo.isInstance(g)) return g.getView();
            if (tipo.isInstance(f)) return f.getView();
        }
        return null;
    }
}
