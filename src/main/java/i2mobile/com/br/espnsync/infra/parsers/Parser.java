/*
 * Shared base of the parsers, with static readers that check for a null object, an absent key and
 * a JSON null before calling the matching org.json getter. Boolean and String fall back to false
 * and "", while the numeric, object and array readers fall back to null, so callers need to
 * null-check only the latter. A present value that org.json cannot coerce to the requested type
 * still throws JSONException.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser {

    /**
     * Never returns null, so callers may unbox the result directly into a primitive.
     */
    public static Boolean safeBoolean(final String attributeName, final JSONObject json) throws JSONException {
        return (json != null && json.has(attributeName) && !json.isNull(attributeName)) ? json.getBoolean(attributeName) : false;
    }
    public static String safeString(final String attributeName, final JSONObject json) throws JSONException {
        return (json != null && json.has(attributeName) && !json.isNull(attributeName)) ? json.getString(attributeName) : "";
    }

    public static Double safeDouble(final String attributeName, final JSONObject json) throws JSONException {
        return (json != null && json.has(attributeName) && !json.isNull(attributeName)) ? json.getDouble(attributeName) : null;
    }


    public static Integer safeInteger(final String attributeName, final JSONObject json) throws JSONException {
        return (json != null && json.has(attributeName) && !json.isNull(attributeName)) ? json.getInt(attributeName) : null;
    }

    public static JSONObject safeJsonObject(final String attributeName, final JSONObject json) throws JSONException {
        return (json != null && json.has(attributeName) && !json.isNull(attributeName)) ? json.getJSONObject(attributeName) : null;
    }

    public static JSONArray safeJsonArray(final String attributeName, final JSONObject json) throws JSONException {
        return (json != null && json.has(attributeName) && !json.isNull(attributeName)) ? json.getJSONArray(attributeName) : null;
    }
}
