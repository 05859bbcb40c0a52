/*
 * Sends a chat message through ChatDAO as a freshly signed-up user and checks the message the
 * server sends back. It then expects that message at the top of event 101's first page. Finally it
 * checks that an unknown token is refused.
 */
package i2mobile.com.br.espnsync.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.domain.ChatMessage;
import i2mobile.com.br.espnsync.model.domain.Usuario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ChatDAOTest {

    @Test
    public void mensagemEnviadaAbreALista() {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        // nanoTime makes the text unique, so the listing check cannot match a message from an
        // earlier run.
        String texto = "Golaço! " + System.nanoTime();
        Object[] enviada = enviar(texto, usuario.getToken());
        assertTrue((Boolean) enviada[0]);
        ChatMessage mensagem = (ChatMessage) enviada[1];
        assertNotNull(mensagem.getId());
        // The expected author is the name and surname novoUsuario signs up with, joined by a
        // space.
        assertEquals("Teste Silva", mensagem.getUsername());

        AtomicReference<List<ChatMessage>> lista = new AtomicReference<>();
        ChatDAO.consultarTodasMensagens(101, 1, (mensagens, erro) -> lista.set(mensagens));
        Aguardar.ate(() -> lista.get() != null);
        // The newest message is expected first on page 1.
        assertEquals(mensagem.getId(), lista.get().get(0).getId());
        assertEquals(texto, lista.get().get(0).getContent());
        assertEquals(usuario.getId(), lista.get().get(0).getUser_id());

        assertFalse((Boolean) enviar("sem login", "desconhecido")[0]);
    }

    /**
     * Waits until either onComplete overload fires. Slot 2 is only a done flag, so a false in slot
     * 0 still ends the wait, and the two-argument overload leaves slot 1 null.
     */
    private static Object[] enviar(String texto, String token) {
        Object[] resultado = new Object[3];
        ChatDAO.enviarMensagem(101, texto, null, token, new ChatDAO.ChatMensagemResultDAOCallBack() {
            @Override
            public void onComplete(boolean created, Object chatMessage, Exception e) {
                resultado[0] = created;
                resultado[1] = chatMessage;
                resultado[2] = true;
            }

            @Override
            public void onComplete(boolean created, Exception e) {
                resultado[0] = created;
                resultado[2] = true;
            }
        });
        Aguardar.ate(() -> resultado[2] != null);
        return resultado;
    }
}
