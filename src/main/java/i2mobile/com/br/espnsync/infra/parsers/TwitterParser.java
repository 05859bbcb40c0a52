/*
 * Extracts the id_str field from a JSON response, returning null when the text is not valid JSON
 * or any other exception occurs.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import org.json.JSONObject;

public class TwitterParser extends Parser {

    public static String parser(String json) {
        JSONObject jsonObject;
        String id_str = null;
        try {
            jsonObject = new JSONObject(json);
            id_str = safeString("id_str", jsonObject);
        } catch (Exception e) {
        }
        return id_str;
    }
}
