package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.ChatMessage;
import i2mobile.com.br.espnsync.model.domain.Denuncia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageParser extends Parser {

    /**
     * Parses one page of "chat_messages" in server order, copying total_pages onto each message.
     * Never returns null; a bad entry keeps the messages read before it.
     */
    public static List<ChatMessage> parser(String response) {
        List<ChatMessage> chatMessages = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int totalPages = jsonObject.optInt("total_pages");
            JSONArray mensagens = safeJsonArray("chat_messages", jsonObject);

            for (int i = 0; i < mensagens.length(); i++) {
                ChatMessage chatMessage = parseMessage(mensagens.getJSONObject(i));
                chatMessage.setTotal_pages(totalPages);
                chatMessages.add(chatMessage);
            }
        } catch (Exception e) {
        }
        return chatMessages;
    }

    /**
     * A sent message is created when the answer is JSON without "errors".
     */
    public static boolean parserResult(String response) {
        try {
            return !new JSONObject(response).has("errors");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The sent message as the server stored it; an empty ChatMessage when the answer is not JSON.
     */
    public static ChatMessage parserResultObject(String response) {
        try {
            return parseMessage(new JSONObject(response));
        } catch (JSONException e) {
            return new ChatMessage();
        }
    }

    public static Denuncia parseDenuncia(String response) {
        try {
            new JSONObject(response);
            return new Denuncia();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The author's name, surname and avatar sit in the message's "user" object.
     */
    private static ChatMessage parseMessage(JSONObject json) throws JSONException {
        JSONObject user = safeJsonObject("user", json);
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setId(safeInteger("id", json));
        chatMessage.setUser_id(safeInteger("user_id", json));
        chatMessage.setContent(safeString("content", json));
        chatMessage.setCreated_at(safeString("created_at", json));
        chatMessage.setTwitterId(safeString("twitter_id", json));
        chatMessage.setProvider(safeString("provider", json));
        chatMessage.setDenounced(safeBoolean("denounced", json));
        chatMessage.setHide(safeBoolean("hide", json));
        chatMessage.setDistanceOfTimeInWordsToNow(safeString("distance_of_time_in_words_to_now", json));
        chatMessage.setUsername(String.format("%s %s", safeString("name", user), safeString("surname", user)));
        chatMessage.setAvatar(safeString("avatar", user));
        return chatMessage;
    }
}
