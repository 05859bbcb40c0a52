/*
 * Robolectric tests of the chat wall inside MatchActivity and OlympiadActivity. mural opens the
 * screen, taps R.id.proximos and returns the chat ListView once its tab container is visible;
 * linha and posicao look up a message's row by its exact text. enviar posts a message through
 * ChatDAO as a given user, and noServidor reads page 1 of an event's messages back, so tests can
 * set up data before opening the wall and check the server afterwards. The tests cover the first
 * page, the older page, sending with a pending state and a retry state, the logged-out prompt,
 * reporting a message, messages arriving live and the elapsed-time label.
 */
package i2mobile.com.br.espnsync.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.adapters.ChatMuralFragmentAdapter;
import i2mobile.com.br.espnsync.model.dao.ChatDAO;
import i2mobile.com.br.espnsync.model.domain.ChatMessage;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.PubNubManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.MatchActivity;
import i2mobile.com.br.espnsync.view.activities.OlympiadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MuralDoChatTest {

    /** Opens the event's screen as its card does and taps the chat tab; returns the wall once its first page is shown. */
    private static ListView mural(Class<? extends Activity> tela, Intent intent) {
        ServidorSubstituto.aguardar();
        Activity activity = Robolectric.buildActivity(tela, intent).setup().get();
        Aguardar.ate(() -> activity.findViewById(R.id.proximos) != null);
        activity.findViewById(R.id.proximos).performClick();
        // The list can exist before its tab is shown; the wait needs the list's grandparent
        // container to be VISIBLE.
        Aguardar.ate(() -> activity.findViewById(R.id.chatListView) != null
                && ((View) activity.findViewById(R.id.chatListView).getParent().getParent()).getVisibility() == View.VISIBLE);
        return (ListView) activity.findViewById(R.id.chatListView);
    }

    private static ListView muralDaPartida(int evento) {
        return mural(MatchActivity.class, MatchActivity.newInstance(RuntimeEnvironment.getApplication(), evento));
    }

    private static int posicao(ListView lista, String texto) {
        // Non-ChatMessage items are skipped; the first exact text match wins, and -1 means the
        // message is not on the wall.
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            Object item = lista.getAdapter().getItem(i);
            if (item instanceof ChatMessage && texto.equals(((ChatMessage) item).getContent())) return i;
        }
        return -1;
    }

    /** The row of the message with this text, drawn as the list draws it. */
    private static View linha(ListView lista, String texto) {
        Aguardar.ate(() -> posicao(lista, texto) >= 0);
        // A null convertView makes the adapter inflate a fresh row; the position is searched again
        // because the wall can change after the wait.
        return lista.getAdapter().getView(posicao(lista, texto), null, lista);
    }

    private static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    private static ChatMessage enviar(Usuario usuario, int evento, String texto) {
        AtomicReference<ChatMessage> enviada = new AtomicReference<>();
        // The overload that carries the created message stores it, while the overload without a
        // message fails the test with the error passed in.
        ChatDAO.enviarMensagem(evento, texto, null, usuario.getToken(), new ChatDAO.ChatMensagemResultDAOCallBack() {
            @Override
            public void onComplete(boolean created, Object chatMessage, Exception e) {
                enviada.set((ChatMessage) chatMessage);
            }

            @Override
            public void onComplete(boolean created, Exception e) {
                throw new AssertionError(e);
            }
        });
        // Returns only after the created message has come back.
        Aguardar.ate(() -> enviada.get() != null);
        return enviada.get();
    }

    private static List<ChatMessage> noServidor(int evento) {
        // The list is synchronized because both the DAO callback and the wait condition touch it.
        List<ChatMessage> mensagens = Collections.synchronizedList(new ArrayList<>());
        ChatDAO.consultarTodasMensagens(evento, 1, (lidas, erro) -> mensagens.addAll(lidas));
        Aguardar.ate(() -> !mensagens.isEmpty());
        return mensagens;
    }

    @Test
    public void primeiraPaginaComSaudacaoAutorProvedorETempo() {
        ListView lista = muralDaPartida(101);
        View linha = linha(lista, "Esse gol foi lindo");

        // The greeting sits in the list's parent view and names both teams.
        assertEquals("Bem-vindo ao chat de Atlético Aurora x Esporte Clube Serra!", texto((View) lista.getParent(), R.id.chat_greeting_teams));
        assertEquals("Carla Dias", texto(linha, R.id.userName));
        assertEquals("(via Facebook)", texto(linha, R.id.provider));
        // The elapsed time ends in minutes or hours, e.g. "5 min" or "2 h".
        assertTrue(texto(linha, R.id.statusText).matches(".*\\d+ (min|h)"));
        // The older message must sit above the newer one.
        assertTrue(posicao(lista, "Que jogo!") < posicao(lista, "Esse gol foi lindo"));
    }

    @Test
    public void paginaAnteriorEntraNoTopo() {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        // 21 messages go to event 105 before the wall opens, more than its first page shows.
        for (int i = 1; i <= 21; i++) enviar(usuario, 105, "Mensagem " + i);

        ListView lista = muralDaPartida(105);
        // The wall counts 22 items once the previous page arrives: the 21 messages plus one other
        // item at position 0.
        Aguardar.ate(() -> lista.getAdapter().getCount() == 22);

        // The earliest message lands at position 1 and the latest at 21, so the older page is
        // inserted above the newer one.
        assertEquals(1, posicao(lista, "Mensagem 1"));
        assertEquals(21, posicao(lista, "Mensagem 21"));
    }

    @Test
    public void enviarLogadoGuardaNoServidorEFalhaPedeNovaTentativa() {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        UserSessionManager.getInstance().createLoginSession(usuario);
        ListView lista = muralDaPartida(103);
        View tela = (View) lista.getParent();
        TextView campo = tela.findViewById(R.id.comentarioEditText);

        campo.setText("Bora, Serra!");
        tela.findViewById(R.id.btnEnviarChat).performClick();
        // Right after the tap, before the server replies, the last item is the pending message.
        View enviando = lista.getAdapter().getView(lista.getAdapter().getCount() - 1, null, lista);
        assertEquals("Bora, Serra!", texto(enviando, R.id.message));
        // The pending row shows a bullet and "Enviando", and the input field is already cleared.
        assertEquals(" \u2022 Enviando", texto(enviando, R.id.enviandoBtn));
        assertEquals("", campo.getText().toString());
        // Once the server accepts the message, the report button shows and the sending label is
        // cleared.
        Aguardar.ate(() -> linha(lista, "Bora, Serra!").findViewById(R.id.denunciarBtn).getVisibility() == View.VISIBLE);
        assertEquals("", texto(linha(lista, "Bora, Serra!"), R.id.enviandoBtn));
        boolean guardada = false;
        for (ChatMessage m : noServidor(103)) {
            // The message must be stored under this user's id; |= keeps the flag set once any
            // match is found.
            guardada |= m.getContent().equals("Bora, Serra!") && m.getUser_id().equals(usuario.getId());
        }
        assertTrue(guardada);

        // A whitespace-only text is still added to the wall, and its label must end as "Tentar
        // Novamente".
        campo.setText("   ");
        tela.findViewById(R.id.btnEnviarChat).performClick();
        Aguardar.ate(() -> texto(linha(lista, "   "), R.id.enviandoBtn).equals("Tentar Novamente"));
    }

    @Test
    public void deslogadoVeSaudacaoOlimpicaEPedidoDeLogin() {
        // With no session, a send must open the login dialog, and the Olympic wall greets the
        // event by its day.
        UserSessionManager.getInstance().logoutUser();
        ListView lista = mural(OlympiadActivity.class, OlympiadActivity.newInstance(RuntimeEnvironment.getApplication(), 601));
        View tela = (View) lista.getParent();

        ((TextView) tela.findViewById(R.id.comentarioEditText)).setText("Olá");
        tela.findViewById(R.id.btnEnviarChat).performClick();

        assertEquals("Bem-vindo ao chat de Jogos Olímpicos: dia 3!", texto(tela, R.id.chat_greeting_teams));
        assertEquals("Faça login para participar do chat.",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void denunciaConfirmadaAvisaEFicaNoServidor() {
        // One user posts the message and a different user logs in to report it.
        enviar(ServidorSubstituto.novoUsuario(), 104, "Mensagem ofensiva");
        UserSessionManager.getInstance().createLoginSession(ServidorSubstituto.novoUsuario());
        ListView lista = muralDaPartida(104);

        linha(lista, "Mensagem ofensiva").findViewById(R.id.denunciarBtn).performClick();
        MaterialDialog confirmacao = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tem certeza que deseja denunciar esta mensagem?", confirmacao.getContentView().getText().toString());
        // Confirming shows the toast, and the stored message must be flagged as denounced.
        confirmacao.getActionButton(DialogAction.POSITIVE).performClick();

        Aguardar.ate(() -> "Mensagem denunciada.".equals(ShadowToast.getTextOfLatestToast()));
        boolean denunciada = false;
        for (ChatMessage m : noServidor(104)) denunciada |= m.getContent().equals("Mensagem ofensiva") && m.isDenounced();
        assertTrue(denunciada);
    }

    @Test
    public void mensagemDeOutroUsuarioChegaAoVivo() {
        // A screen left open by another test would keep the channel (PubNub keeps its first subscriber).
        PubNubManager.getInstance().unsubscribeChannel("evento-102-chat");
        ListView lista = muralDaPartida(102);

        // The message is posted through ChatDAO while the wall is open, and it must appear on the
        // wall without a reload.
        enviar(ServidorSubstituto.novoUsuario(), 102, "Chegou ao vivo");

        assertEquals("Chegou ao vivo", texto(linha(lista, "Chegou ao vivo"), R.id.message));
    }

    @Test
    public void semTempoDoServidorMostraOTempoDesdeOEnvio() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is driven directly, with no server.
        ChatMuralFragmentAdapter adapter = new ChatMuralFragmentAdapter(activity);
        ChatMessage antiga = new ChatMessage(), nova = new ChatMessage();
        Calendar quando = Calendar.getInstance();
        nova.setCreated_at(Tools.calendarToString(quando));
        // The older message is created two hours before the newer one, both from the same
        // Calendar.
        quando.add(Calendar.HOUR, -2);
        antiga.setCreated_at(Tools.calendarToString(quando));
        for (ChatMessage m : new ChatMessage[]{antiga, nova}) {
            m.setProvider("sync");
            adapter.addMensagen(m);
        }

        View linha = adapter.getView(0, null, null);
        // The first row, two hours old, shows "2 horas Atrás".
        assertEquals("2 horas Atrás", texto(linha, R.id.statusText));
        assertEquals(View.VISIBLE, linha.findViewById(R.id.statusText).getVisibility());
        // The message created just now keeps its status text hidden.
        assertEquals(View.GONE, adapter.getView(1, null, null).findViewById(R.id.statusText).getVisibility());
    }
}
