/*
 * Exercises UsuarioDAO's signup, login and token authentication against ServidorSubstituto, with
 * chamar turning each asynchronous callback into a returned array. The @Before hook runs
 * ServidorSubstituto.aguardar before every test. The first test takes a user from
 * ServidorSubstituto.novoUsuario through login and then authentication by its token. The second
 * checks that a repeated email, a wrong password and an unknown token each come back with a null
 * user and a non-null error.
 */
package i2mobile.com.br.espnsync.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.domain.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class UsuarioDAOTest {

    @Before
    public void servidor() {
        ServidorSubstituto.aguardar();
    }

    @Test
    public void cadastroDepoisLoginDepoisAutenticacao() {
        Usuario cadastrado = ServidorSubstituto.novoUsuario();
        assertEquals("Teste", cadastrado.getName());
        assertEquals("São Paulo", cadastrado.getCidade().getName());
        assertEquals(1, cadastrado.getMedalhas().size());

        // Logging in with the new user's email and the expected password must give no error and
        // return the same token that signup produced.
        Object[] login = chamar(callBack -> UsuarioDAO.login(cadastrado.getEmail(), "segredo123", callBack));
        assertNull(login[1]);
        assertEquals(cadastrado.getToken(), ((Usuario) login[0]).getToken());

        // Authenticating by token alone must resolve to the same account, matched by id and email.
        Object[] autenticado = chamar(callBack -> UsuarioDAO.autenticar(cadastrado.getToken(), callBack));
        assertEquals(cadastrado.getId(), ((Usuario) autenticado[0]).getId());
        assertEquals(cadastrado.getEmail(), ((Usuario) autenticado[0]).getEmail());
    }

    @Test
    public void recusaEmailRepetidoSenhaErradaETokenDesconhecido() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Object[] repetido = chamar(callBack -> UsuarioDAO.cadastro(activity, "ana@exemplo.com", "segredo123", "Ana", "Souza", "ana",
                "01/01/1990", 1, null, new ArrayList<String>(), callBack));
        assertNull(repetido[0]);
        assertEquals("email já está em uso", ((Exception) repetido[1]).getMessage());

        Object[] senhaErrada = chamar(callBack -> UsuarioDAO.login("ana@exemplo.com", "errada", callBack));
        assertNull(senhaErrada[0]);
        assertNotNull(senhaErrada[1]);

        Object[] tokenDesconhecido = chamar(callBack -> UsuarioDAO.autenticar("desconhecido", callBack));
        assertNull(tokenDesconhecido[0]);
        assertNotNull(tokenDesconhecido[1]);
    }

    /**
     * Slot 2 is set only inside the callback, so it serves as the completion flag: the wait ends
     * only after the DAO has answered, even when both the user (slot 0) and the error (slot 1) are
     * null.
     */
    private static Object[] chamar(Consumer<UsuarioDAO.CadastroDAOCallBack> chamada) {
        Object[] resultado = new Object[3];
        chamada.accept((usuario, erro) -> {
            resultado[0] = usuario;
            resultado[1] = erro;
            resultado[2] = true;
        });
        Aguardar.ate(() -> resultado[2] != null);
        return resultado;
    }
}
