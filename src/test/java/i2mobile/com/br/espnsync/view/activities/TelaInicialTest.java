/*
 * Exercises HomeActivity's home screen. It covers the carousel fragment, the sections and featured
 * lists, the drawer, favourite teams' matches, late responses, network failure, recreation, and
 * the forced-update fragment that depends on the Android release. Every test first runs the
 * ServidorSubstituto wait. Checks use Aguardar.ate with conditions on the joined text of a view.
 * esperar waits a fixed span of wall-clock time, so callbacks that arrive later still run inside
 * the test.
 */
package i2mobile.com.br.espnsync.view.activities;

import static i2mobile.com.br.espnsync.Tela.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.dao.CanaisDAO;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.fragments.CarouselFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** The home screen (HomeFragment) of the launcher activity, its sections, featured leagues and drawer, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h1600dp") // wide enough that every card of a section is laid out
public class TelaInicialTest {

    @Before
    public void servidor() {
        ServidorSubstituto.aguardar();
    }

    @Test
    public void carrosselDeDestaquesNoSeuContainerMesmoQuandoSaiAntes() {
        // A plain FragmentActivity hosts two CarouselFragment instances, so this test does not go
        // through HomeActivity's layout.
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        CarouselFragment carrossel = CarouselFragment.newInstance(), saiu = CarouselFragment.newInstance();
        fm.beginTransaction().add(android.R.id.content, carrossel).add(android.R.id.content, saiu).commitNow();
        // Both lists are taken while their fragments are attached. The second fragment is removed
        // right after, yet its adapter must still fill, so a reply that arrives after removal must
        // not fail.
        RecyclerView lista = (RecyclerView) carrossel.getView().findViewById(R.id.carousel_list), listaQueSaiu = (RecyclerView) saiu.getView().findViewById(R.id.carousel_list);
        fm.beginTransaction().remove(saiu).commitNow();
        Aguardar.ate(() -> lista.getAdapter().getItemCount() > 0 && listaQueSaiu.getAdapter().getItemCount() > 0);
    }

    @Test
    public void secoesDestaquesELigasDoServidor() {
        // Starts from the package's launch intent and checks first that this intent targets
        // HomeActivity.
        Intent inicio = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeActivity.class.getName(), inicio.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, inicio).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        View secoes = activity.findViewById(R.id.fragment_main_home_list), destaques = activity.findViewById(R.id.fragment_home_list);
        // The regex accepts the two featured names in either order, so this test does not fix the
        // featured list's order.
        Aguardar.ate(() -> textos(secoes).matches(".*Trovões.*Pinheiros Azuis.*") && textos(destaques).matches(".*(União Planalto.*Cometas|Cometas.*União Planalto).*"));

        String s = textos(secoes);
        // Passing s as the message prints the whole text on failure. The comparison requires Ao
        // vivo before Favoritos, and Favoritos before Resultados.
        assertTrue(s, s.indexOf("Ao vivo") < s.indexOf("Favoritos") && s.indexOf("Favoritos") < s.indexOf("Resultados"));
        // aoVivo runs from the start up to Favoritos, and resultados from Resultados to the end,
        // so each name is checked only in its own section.
        String aoVivo = s.substring(0, s.indexOf("Favoritos")), resultados = s.substring(s.indexOf("Resultados"));
        for (String nome : new String[]{"Brasil", "Rafael Nunes", "Atlético Aurora", "Lucas Moreira", "Trovões"}) assertTrue(aoVivo, aoVivo.contains(nome));
        // Each entry is a team and its score as textos joins them; for example, Pinheiros Azuis |
        // 88.
        for (String nome : new String[]{"Pinheiros Azuis | 88", "Esporte Clube Serra | 2", "Atlético Aurora | 3"}) assertTrue(resultados, resultados.contains(nome));
        // União Planalto is among the featured names awaited above, but must not appear under
        // Resultados.
        assertFalse(resultados, resultados.contains("União Planalto"));
        // With no release set by the test, no forced-update fragment may be added.
        assertNull(activity.getFragmentManager().findFragmentByTag("force update"));

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(Gravity.START, false);
        ExpandableListView gaveta = (ExpandableListView) activity.findViewById(R.id.drawer_list);
        // Flat position 1 is the Ligas group; the text asserted below shows it expanded into the
        // league names.
        gaveta.performItemClick(null, 1, 1);
        Aguardar.ate(() -> textos(gaveta).contains("Nacional"));
        // The full drawer text fixes the order: Eventos, Ligas, its six leagues, then Favoritos
        // and Perfil.
        assertEquals("Eventos | Ligas | Basquete | LFA | MMA | Nacional | Olimpíada | Tênis | Favoritos | Perfil | ", textos(gaveta));
        // Back must close the drawer rather than finish the activity; the assertion after the loop
        // checks both.
        activity.onBackPressed();
        // Robolectric draws no frames: computeScroll moves the drawer as each frame's draw would.
        for (int i = 0; i < 50 && drawer.isDrawerOpen(Gravity.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START) || activity.isFinishing());
        // With Ligas expanded, position 8 is Favoritos: 0 is Eventos, 1 is Ligas, 2 to 7 are the
        // six leagues. Logged out, it must show a dialog asking the user to log in.
        gaveta.performItemClick(null, 8, 2);
        Aguardar.ate(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Faça login para ver seus favoritos."));
    }

    @Test
    public void favoritosMostraOsProximosJogosDosTimesSeguidos() {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        AtomicBoolean seguiu = new AtomicBoolean();
        // The team channel is created on the server before login, so the home screen finds a
        // followed team when it loads. seguiu turns true only when the callback gets no error.
        CanaisDAO.criarCanal("team", String.valueOf(usuario.getId()), "time-4-goal", "goal", "4", usuario.getToken(), (canal, erro) -> seguiu.set(erro == null));
        Aguardar.ate(seguiu::get);
        UserSessionManager.getInstance().createLoginSession(usuario);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View secoes = activity.findViewById(R.id.fragment_main_home_list);
        // The followed team's match Real Litoral | União Planalto must appear among the sections
        // once they load.
        Aguardar.ate(() -> textos(secoes).contains("Resultados") && textos(secoes).contains("Real Litoral | União Planalto"));
    }

    @Test
    public void secoesNaoSeRepetemQuandoAListaGanhaOutraVista() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View secoes = activity.findViewById(R.id.fragment_main_home_list);
        Aguardar.ate(() -> textos(secoes).contains("Resultados"));
        // The sections list is a child fragment of the fragment tagged HomeFragment. Detaching and
        // attaching it rebuilds its view.
        FragmentManager filhos = activity.getSupportFragmentManager().findFragmentByTag("HomeFragment").getChildFragmentManager();
        Fragment lista = filhos.findFragmentById(R.id.fragment_main_home_list);
        filhos.beginTransaction().detach(lista).commitNow();
        filhos.beginTransaction().attach(lista).commitNow();
        // After 1.5 s of wall time any repeated load has had time to land. indexOf equal to
        // lastIndexOf means Ao vivo appears once, so the sections were not added twice.
        esperar(1500);
        String s = textos(secoes);
        assertEquals(s, s.indexOf("Ao vivo"), s.lastIndexOf("Ao vivo"));
    }

    @Test
    public void respostasDepoisDeFecharATelaNaoQuebram() {
        // Destroys the activity right after start, then waits 1.5 s so replies arrive after the
        // screen is gone. The test passes if nothing throws meanwhile.
        Robolectric.buildActivity(HomeActivity.class).create().start().stop().destroy();
        esperar(1500);
    }

    @Test
    public void semRedeAvisaETiraOCarregando() {
        String porta = System.getProperty("http.proxyPort");
        // Replaces the proxy port system property for this test only; finally puts the saved value
        // back for later tests.
        System.setProperty("http.proxyPort", "9");
        try {
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            Aguardar.ate(() -> ShadowToast.showedToast("Ocorreu um erro inesperado."));
            // The failure must also hide the loader.
            assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        } finally {
            System.setProperty("http.proxyPort", porta);
        }
    }

    @Test
    public void perfilNaGavetaEDepoisATelaRecriada() {
        ActivityController<HomeActivity> controle = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ExpandableListView) controle.get().findViewById(R.id.drawer_list)).performItemClick(null, NavigationDrawerBaseActivity.PERFIL_POSITION, 0);
        shadowOf(Looper.getMainLooper()).idle();
        controle.recreate();
        View secoes = controle.get().findViewById(R.id.fragment_main_home_list);
        Aguardar.ate(() -> textos(secoes).contains("Resultados"));
        esperar(1500);
    }

    private static void esperar(long ms) {
        // The deadline is measured on the wall clock, not looper time, so the wait lasts ms real
        // milliseconds.
        long fim = System.currentTimeMillis() + ms;
        Aguardar.ate(() -> System.currentTimeMillis() > fim);
    }

    @Test
    public void versaoAntigaPedeAtualizacao() {
        // Release 6.0.1 must bring up the fragment tagged force update in the framework
        // FragmentManager, not the support one.
        ShadowBuild.setVersionRelease("6.0.1");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Aguardar.ate(() -> activity.getFragmentManager().findFragmentByTag("force update") != null);

        // Android 14 against the release "14", on a screen the user left before the answer came.
        ShadowBuild.setVersionRelease("14");
        // saveInstanceState runs before stop, so the reply arrives after the state is saved. The
        // force update fragment must still be added, as the wait below expects.
        HomeActivity deixada = Robolectric.buildActivity(HomeActivity.class).create().start().resume().pause().saveInstanceState(new Bundle()).stop().get();
        Aguardar.ate(() -> deixada.getFragmentManager().findFragmentByTag("force update") != null);
    }
}
