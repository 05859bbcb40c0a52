/*
 * Checks that a chat message sent through ChatDAO.enviarMensagem for event 101 reaches a direct
 * PubNub subscriber on channel "evento-101-chat", and that a payload published straight to that
 * channel arrives as well. The subscriber's callback appends connected channels and received
 * payloads to lists that the test polls with Aguardar.ate. The finally block shuts the client down
 * even when an assertion fails.
 */
package i2mobile.com.br.espnsync.model.manager;

import static org.junit.Assert.assertEquals;

import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.dao.ChatDAO;
import i2mobile.com.br.espnsync.model.domain.ChatMessage;
import i2mobile.com.br.espnsync.model.domain.Usuario;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PubNubTest {

    @Test
    public void mensagensPublicadasChegamAoAssinanteDoCanal() throws Exception {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        Pubnub pubnub = new Pubnub("YOUR_PUBNUB_PUBLISH_KEY", "YOUR_PUBNUB_SUBSCRIBE_KEY");
        // Copy-on-write lists let the callbacks add entries while the test thread reads them.
        List<String> recebidas = new CopyOnWriteArrayList<>();
        List<String> conectados = new CopyOnWriteArrayList<>();
        try {
            pubnub.subscribe("evento-101-chat", new Callback() {
                @Override
                public void connectCallback(String channel, Object message) {
                    conectados.add(channel);
                }

                @Override
                public void successCallback(String channel, Object message) {
                    recebidas.add(message.toString());
                }
            });
            // Sending before the connect callback fires could publish before the subscription is
            // live, and the message would be missed.
            Aguardar.ate(() -> !conectados.isEmpty());

            AtomicReference<ChatMessage> enviada = new AtomicReference<>();
            ChatDAO.enviarMensagem(101, "Olá, canal", null, usuario.getToken(), new ChatDAO.ChatMensagemResultDAOCallBack() {
                @Override
                public void onComplete(boolean created, Object chatMessage, Exception e) {
                    enviada.set((ChatMessage) chatMessage);
                }

                @Override
                public void onComplete(boolean created, Exception e) {
                }
            });
            Aguardar.ate(() -> enviada.get() != null && !recebidas.isEmpty());
            // The first payload received is the chat message as JSON, and its "id" must equal the
            // id of the ChatMessage returned to the DAO callback.
            assertEquals(enviada.get().getId().intValue(), new JSONObject(recebidas.get(0)).getInt("id"));

            pubnub.publish("evento-101-chat", new JSONObject().put("timeline_event", new JSONObject().put("id", 7)), new Callback() {
            });
            // Waiting for exactly two entries relies on the chat message being at index 0, so the
            // timeline_event payload is read from index 1.
            Aguardar.ate(() -> recebidas.size() == 2);
            assertEquals(7, new JSONObject(recebidas.get(1)).getJSONObject("timeline_event").getInt("id"));
        } finally {
            pubnub.shutdown();
        }
    }
}
