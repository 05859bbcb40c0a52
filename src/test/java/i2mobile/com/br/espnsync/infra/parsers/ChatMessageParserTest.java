/*
 * Checks ChatMessageParser, which reads JSON written with single quotes. It covers a page of
 * messages and the single-message answers to sending and reporting, including error bodies and
 * non-JSON input.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import i2mobile.com.br.espnsync.model.domain.ChatMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageParserTest {

    /**
     * A complete message with a nested user; both tests reuse it, so editing a field here changes
     * expectations in each.
     */
    static final String MENSAGEM = "{'id':11,'user_id':5,'content':'Vai!','created_at':'20/05/2030 16:05:00','provider':'espn_sync',"
            + "'denounced':false,'hide':false,'distance_of_time_in_words_to_now':'2 minutos','user':{'name':'Ana','surname':'Silva','avatar':'a.png'}}";

    @Test
    public void pageOfMessagesCarriesTotalPagesAndAuthor() {
        // Three array entries, one a bare number and one holding only an id, must yield two
        // messages. The second must carry an empty provider, not null.
        List<ChatMessage> mensagens = ChatMessageParser.parser("{'total_pages':4,'chat_messages':[" + MENSAGEM + ",{'id':12},7]}");

        assertEquals(2, mensagens.size());
        ChatMessage mensagem = mensagens.get(0);
        assertEquals(4, mensagem.getTotal_pages());
        assertEquals(Integer.valueOf(11), mensagem.getId());
        // The author name is the user's name and surname joined by a space.
        assertEquals("Ana Silva", mensagem.getUsername());
        assertEquals("a.png", mensagem.getAvatar());
        assertEquals("2 minutos", mensagem.getDistanceOfTimeInWordsToNow());
        assertEquals("", mensagens.get(1).getProvider());
        // Non-JSON input gives an empty list rather than an exception.
        assertTrue(ChatMessageParser.parser("<html>").isEmpty());
    }

    @Test
    public void sentMessageAndReportAnswers() {
        assertTrue(ChatMessageParser.parserResult(MENSAGEM));
        assertEquals(Integer.valueOf(11), ChatMessageParser.parserResultObject(MENSAGEM).getId());
        // A body holding only errors counts as not sent. By contrast, parserResultObject on
        // garbage still returns an object, only with a null id.
        assertFalse(ChatMessageParser.parserResult("{'errors':{'content':['vazio']}}"));
        assertNull(ChatMessageParser.parserResultObject("erro").getId());
        assertNotNull(ChatMessageParser.parseDenuncia("{'id':11,'denounced':true}"));
        assertNull(ChatMessageParser.parseDenuncia(""));
    }
}
