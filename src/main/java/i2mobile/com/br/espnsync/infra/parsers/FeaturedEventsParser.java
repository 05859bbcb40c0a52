/*
 * Builds Evento objects from a featured_events response. Each entry wraps an event object, which
 * is re-serialised and parsed by EventsParser.parseEvent and then stamped with the wrapper's id as
 * the featured id and with its sort_order. Any exception is printed and logged, and the events
 * parsed before it are returned.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import android.util.Log;

import i2mobile.com.br.espnsync.model.domain.Evento;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeaturedEventsParser extends Parser {
    public static List<Evento> parser(String jsonString){
        List<Evento> featuredEvents = new ArrayList<Evento>();
        JSONObject featuredEventJSON;
        JSONObject eventJSON;

        //Vai pegar o evento
        try {
            JSONObject rootJSONObject = new JSONObject(jsonString);
            JSONArray featuredEventJSONArray = safeJsonArray("featured_events", rootJSONObject);
            Evento eventDTO;
            if (featuredEventJSONArray != null) {

                for (int i = 0; i < featuredEventJSONArray.length(); i++) {
                    featuredEventJSON = featuredEventJSONArray.getJSONObject(i);

                    Integer featuredId = safeInteger("id", featuredEventJSON);
                    Integer sortOrder = safeInteger("sort_order", featuredEventJSON);
                    eventJSON = safeJsonObject("event", featuredEventJSON);
                    // The inner event is turned back into text because parseEvent takes a JSON
                    // string; featuredId and sortOrder come from the wrapper, not from the event
                    // itself.
                    eventDTO = EventsParser.parseEvent(eventJSON.toString());
                    eventDTO.setFeaturedId(featuredId);
                    eventDTO.setSortOrder(sortOrder);

                    featuredEvents.add(eventDTO);
                }

            }

        }  catch (Exception e) {
            e.printStackTrace();
            Log.e("EventsParser", "Parser error");
        }
        return featuredEvents;

    }
}
