package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.Canal;

import org.json.JSONException;
import org.json.JSONObject;

public class CanalParser extends Parser {

    /**
     * Reads the created or removed user channel. Returns null when the text is not JSON or names no
     * channel.
     */
    public static Canal parser(String response) {
        try {
            String channel = safeString("channel", new JSONObject(response));
            if (!channel.isEmpty()) {
                Canal canal = new Canal();
                canal.setCanal(channel);
                return canal;
            }
        } catch (JSONException e) {
        }
        return null;
    }
}
