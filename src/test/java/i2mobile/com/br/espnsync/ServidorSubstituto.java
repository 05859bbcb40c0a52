package i2mobile.com.br.espnsync;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import i2mobile.com.br.espnsync.model.dao.UsuarioDAO;
import i2mobile.com.br.espnsync.model.domain.Usuario;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The stand-in server (stubs/server) that the build starts beside the tests: waits until it answers, signs users up. */
public final class ServidorSubstituto {

    private static boolean pronto;

    private ServidorSubstituto() {
    }

    public static void aguardar() {
        long fim = System.currentTimeMillis() + 60000;
        while (!pronto) {
            try {
                HttpURLConnection conexao = (HttpURLConnection) new URL("http://api.torcida.example/api/v6/featured_leagues").openConnection();
                conexao.setConnectTimeout(1000);
                pronto = conexao.getResponseCode() == 200;
            } catch (IOException e) {
                if (System.currentTimeMillis() > fim) throw new AssertionError("o servidor substituto não respondeu em 60 s", e);
                try {
                    Thread.sleep(250);
                } catch (InterruptedException i) {
                    throw new AssertionError(i);
                }
            }
        }
    }

    /** A new user, signed up as CadastroActivity does, with a unique e-mail and the password "segredo123". */
    public static Usuario novoUsuario() {
        aguardar();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AtomicReference<Usuario> usuario = new AtomicReference<>();
        UsuarioDAO.cadastro(activity, "teste" + System.nanoTime() + "@exemplo.com", "segredo123", "Teste", "Silva", "testador",
                "01/01/1990", 1, null, new ArrayList<String>(), (novo, erro) -> {
                    assertNull(erro);
                    usuario.set(novo);
                });
        Aguardar.ate(() -> usuario.get() != null);
        return usuario.get();
    }

    /** The server's control call (README): a competitor's score changes, as the real backend learns from its feed. */
    public static void mudarPlacar(int competidor, int placar) throws IOException {
        HttpURLConnection conexao = (HttpURLConnection) new URL("http://sportsfeed.example/standin/competitors/" + competidor + "/score").openConnection();
        conexao.setDoOutput(true);
        conexao.getOutputStream().write(("score=" + placar).getBytes());
        if (conexao.getResponseCode() != 200) throw new AssertionError("placar não mudou: " + conexao.getResponseCode());
    }
}
