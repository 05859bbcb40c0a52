/*
 * Turns medal JSON from the server into Medalha objects and reads a single viewed flag. The list
 * parser walks the "medals" array and hands each element to the JSONObject overload of
 * parseMedalha, which the String overload also wraps. Every field read goes through the inherited
 * safe* helpers, so absent or null keys become empty strings, null numbers or false rather than
 * errors. The methods that take a String catch JSONException and return a default instead of
 * throwing.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import android.util.Log;

import i2mobile.com.br.espnsync.model.domain.Medalha;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedalhaParser extends Parser {

    /**
     * Returns false when the JSON is malformed or has no usable "viewed" key, since safeBoolean
     * maps an absent or null key to false and the catch keeps the initial value.
     */
    public static boolean parseViewed(final String json) {
        boolean viewed = false;
        try {
            JSONObject jsonObject = new JSONObject(json);

            Boolean pViewed = safeBoolean("viewed", jsonObject);

            if (pViewed != null) viewed = pViewed;
        } catch (JSONException e) {

        }
        return viewed;
    }

    public static List<Medalha> parse(final String JSON) {
        List<Medalha> medalhas = new ArrayList<>();

        try {
            JSONObject medalhasJsonObject = new JSONObject(JSON);

            // getJSONArray throws when "medals" is absent, so such a response logs the error and
            // yields an empty list.
            JSONArray medalsArray = medalhasJsonObject.getJSONArray("medals");

            Log.e("MedalhaParser", medalsArray.toString());

            // A failure on element i stops the loop, and the medals 0..i-1 already added are still
            // returned.
            for (int i = 0; i < medalsArray.length(); i++) {
                JSONObject medalhaObject = medalsArray.getJSONObject(i);

                Medalha medalha = parseMedalha(medalhaObject);
                medalhas.add(medalha);
            }
        } catch (JSONException e) {

            Log.e("MedalhaParser", "Erro ao tentar parser lista de medalhas");
            Log.e("MedalhaParser", e.getMessage());
        }

        return medalhas;
    }

    /**
     * Returns null when the string is not a JSON object or a field holds a type org.json cannot
     * coerce.
     */
    public static Medalha parseMedalha(final String JSON) {
        Medalha medalha = null;

        try {
            JSONObject userMedalsJSON = new JSONObject(JSON);

            medalha = parseMedalha(userMedalsJSON);
        } catch (JSONException e) {

        }

        return medalha;
    }

    public static Medalha parseMedalha(final JSONObject medalhaObject) throws JSONException {
        Integer id = safeInteger("id", medalhaObject);
        Integer weight = safeInteger("weight", medalhaObject);
        String name = safeString("name", medalhaObject);
        String description = safeString("description", medalhaObject);

        // Any of these three objects may be null; safeString then returns "", so a medal without
        // color_schemas gets an empty hex color.
        JSONObject iconsObject = safeJsonObject("icon_urls", medalhaObject);
        JSONObject inactive_icon_urls = safeJsonObject("inactive_icon_urls", medalhaObject);
        JSONObject color_schemas = safeJsonObject("color_schemas", medalhaObject);
        String color = safeString("hex", color_schemas);
        String thumb = safeString("thumb", iconsObject);
        String medium = safeString("medium", iconsObject);
        String thumbinactive = safeString("thumb", inactive_icon_urls);
        String mediuminactive = safeString("medium", inactive_icon_urls);
        Boolean viewed = safeBoolean("viewed", medalhaObject);

        Medalha medalha = new Medalha();
        medalha.setQntPontos(weight);
        medalha.setNome(name);
        medalha.setMediumURL(medium);
        medalha.setThumbURL(thumb);
        medalha.setId(id);
        medalha.setHexColor(color);
        medalha.setInactiveMediumURL(mediuminactive);
        medalha.setInactiveThumbURL(thumbinactive);
        medalha.setViewed(viewed);
        medalha.setDescription(description);

        return medalha;
    }

}
