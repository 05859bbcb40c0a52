/*
 * Maps event suggestion JSON to Pauta objects. parse reads one flat object, and parsePalpite reads
 * each entry of the "event_tips" array with the same six fields. Ids come back null when absent
 * and text fields come back empty, and neither method throws.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.Pauta;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PautaParser extends Parser {

    /**
     * Any exception, from malformed JSON to a wrongly typed field, makes this return null instead
     * of a partly filled Pauta.
     */
    public static Pauta parse(final String JSON) {
        Pauta pauta;
        try {
            JSONObject jsonObject = new JSONObject(JSON);

            Integer id = safeInteger("id", jsonObject);
            Integer user_id = safeInteger("user_id", jsonObject);
            Integer event_id = safeInteger("event_id", jsonObject);

            String suggestion = safeString("suggestion", jsonObject);
            // created_at and updated_at are kept as the raw strings from the JSON; no date parsing
            // happens here.
            String created_at = safeString("created_at", jsonObject);
            String updated_at = safeString("updated_at", jsonObject);

            pauta = new Pauta();
            pauta.setId(id);
            pauta.setEventId(event_id);
            pauta.setUserId(user_id);
            pauta.setSuggestion(suggestion);
            pauta.setCreatedAt(created_at);
            pauta.setUpdateAt(updated_at);

        } catch (Exception e) {
            pauta = null;
        }
        return pauta;
    }



    public static List<Pauta> parsePalpite(final String JSON) {

        List<Pauta> pautas = new ArrayList<>();

        try {
            JSONObject jsonResponse = new JSONObject(JSON);

            // When "event_tips" is missing or null this is null and the length call below throws;
            // the catch absorbs that, so an empty list comes back.
            JSONArray jsonArray = safeJsonArray("event_tips", jsonResponse);

            // An error on entry i ends the loop, and tips 0..i-1 stay in the returned list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Integer id = safeInteger("id", jsonObject);
                Integer user_id = safeInteger("user_id", jsonObject);
                Integer event_id = safeInteger("event_id", jsonObject);

                String suggestion = safeString("suggestion", jsonObject);
                String created_at = safeString("created_at", jsonObject);
                String updated_at = safeString("updated_at", jsonObject);

                Pauta pauta = new Pauta();
                pauta.setId(id);
                pauta.setEventId(event_id);
                pauta.setUserId(user_id);
                pauta.setSuggestion(suggestion);
                pauta.setCreatedAt(created_at);
                pauta.setUpdateAt(updated_at);

                pautas.add(pauta);
            }

        } catch (Exception e) {

        }
        return pautas;
    }
}
