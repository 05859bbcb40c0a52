/*
 * Parses an events listing into Evento objects. parser walks the events array, passes each entry
 * as text to parseEvent, and stamps each result with the listing's total_pages. parseEvent reads
 * the event's fields and builds its competitions through CompetitionParser; for MMA it also builds
 * per-fight athlete lists with parseLuta. It then copies the channels from the first competition
 * and calls setEventPushNotification for the push channels. A failure in one event is logged and
 * that event is dropped, while the others continue.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import android.util.Log;

import i2mobile.com.br.espnsync.model.domain.Athlete;
import i2mobile.com.br.espnsync.model.domain.Competition;
import i2mobile.com.br.espnsync.model.domain.Competitor;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.NotificationChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsParser extends Parser {

    public static List<Evento> parser(String response) {

        List<Evento> eventos = new ArrayList<Evento>();
        try {

            JSONObject jsonObject = new JSONObject(response);

            Integer total_pages = safeInteger("total_pages", jsonObject);
            safeString("notifications", jsonObject);
            JSONArray events = safeJsonArray("events", jsonObject);


            if (events != null) {

                for (int i = 0; i < events.length(); i++) {


                    // getString returns the entry's JSON text, which parseEvent parses again into
                    // an object.
                    String event = events.getString(i);

                        // Catching per entry keeps one bad event from discarding the rest, so only
                        // the broken entry is missing from the result.
                        try {
                            Evento eventosDTO = parseEvent(event);
                            eventosDTO.setTotalPages(total_pages);
                            eventos.add(eventosDTO);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("EventsParser", "Parser error");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("EventsParser", "Parser error");
                        }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("EventsParser", "Parser error");
        }


        return eventos;
    }

    /**
     * Throws JSONException when the text is not a JSON object, so callers other than parser must
     * handle it.
     */
    public static Evento parseEvent(String evento) throws JSONException {
        JSONObject event = new JSONObject(evento);
        JSONObject event_status = new JSONObject();

        new JSONObject();


        String clock = safeString("clock", event);

        String period = safeString("period", event);

        Integer id = safeInteger("id", event);

        JSONObject league = safeJsonObject("league", event);

        String eventType = safeString("event_type", event);

        String short_name = safeString("short_name", league);

        JSONObject  sportJson = safeJsonObject("sport", league);
        // sport is the league's sport name. It selects the MMA path below and is passed to each
        // CompetitionParser call.
        String sport = safeString("name", sportJson);

        String tv_channel = safeString("tv_channel", event);

        String start_date_time = safeString("start_date_time", event);


        String end_date_time = safeString("end_date_time", event);

        String transmission = safeString("transmission", event);

        String eventName = safeString("name", event);

        String imagem_fundo_url = safeString("image", event);
        String periodLabel = safeString("period_label", event);
        boolean isOlympic = safeBoolean("is_olympic", event);
        JSONArray competitionsJSON = safeJsonArray("competitions", event);

        ArrayList<Competition> competitions = new ArrayList<>();
        // athletes stays empty unless the sport is MMA. In that case it holds one list per fight,
        // in competition order.
        ArrayList<ArrayList<Athlete>> athletes = new ArrayList<>();
        if (competitionsJSON != null) {

            // competitions.get(i) lines up with competitionsJSON index i, because each iteration
            // adds exactly one competition before it is read.
            for (int i = 0; i < competitionsJSON.length(); i++) {
                competitions.add(CompetitionParser.parse((JSONObject) competitionsJSON.get(i), sport));
                // An MMA card's competitions are its fights.
                if (sport.equalsIgnoreCase("mma")) {
                    athletes.add(parseLuta((JSONObject) competitionsJSON.get(i), competitions.get(i)));
                }
            }
        }
        String twitter_tags = safeString("twitter_tags", event);

        event_status = safeJsonObject("event_status", event);

        // The event's status is reduced to its id for the Evento constructor.
        Integer event_status_id = safeInteger("id", event_status);


        Evento eventosDTO = new Evento(id, short_name, tv_channel, start_date_time, event_status_id,
                eventType, transmission, sport, imagem_fundo_url, competitions);
        // short_name comes from the league object and serves as both the Evento's short name and
        // its league name.
        eventosDTO.setLeagueName(short_name);

        eventosDTO.setTwitterTags(twitter_tags);
        eventosDTO.setNome(eventName);
        eventosDTO.setPeriodLabel(periodLabel);
        eventosDTO.setOlympic(isOlympic);
        eventosDTO.setEndDateTime(end_date_time);
        eventosDTO.setClock(clock);
        eventosDTO.setPeriod(period);
        eventosDTO.setAthletes(athletes);


        // channels are taken from the first competition of the event
        if(competitions.size() > 0) {
            eventosDTO.setTimeLineChannel(competitions.get(0).getTimeLineChannel());
            eventosDTO.setScoreChannel(competitions.get(0).getScoreChannel());
            eventosDTO.setChatChannel(competitions.get(0).getChatChannel());
            setEventPushNotification(eventosDTO, competitionsJSON);
        }

        return eventosDTO;

    } // end parseEvent

    /**
     * The fight's athletes, home first, each with the fight's id, weight class and channels.
     */
    private static ArrayList<Athlete> parseLuta(JSONObject lutaJSON, Competition luta) throws JSONException {
        ArrayList<Athlete> lutadores = new ArrayList<>();
        for (Competitor competitor : Arrays.asList(luta.getHomeCompetitor(), luta.getVisitorCompetitor())) {
            // A side without an athlete is skipped, so a fight can yield zero, one or two
            // athletes.
            if (competitor != null && competitor.getAthlete() != null) {
                Athlete athlete = competitor.getAthlete();
                athlete.setLuta_id(safeInteger("id", lutaJSON));
                athlete.setWeight_class(safeString("weight_class", lutaJSON));
                athlete.setChatChannel(luta.getChatChannel());
                athlete.setTimeLineChannel(luta.getTimeLineChannel());
                lutadores.add(athlete);
            }
        }
        return lutadores;
    }

    /**
     * Always sets a list on the event. It holds the keys and values of push_notification_channels
     * in the first competition, or is empty when that object is missing and getJSONObject throws.
     */
    private static void setEventPushNotification(Evento event, JSONArray competitionsJSON) {

        List<NotificationChannel> pushChannels = new ArrayList<>();

        try {

            JSONObject pushChannelsJSON = competitionsJSON.getJSONObject(0).getJSONObject("push_notification_channels");

            Iterator<String> keys = pushChannelsJSON.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                pushChannels.add(new NotificationChannel(key, (String)pushChannelsJSON.get(key)));
            }

        } catch (JSONException e) {
            Log.d("EventsParser", "Parser error");
            Log.d("EventsParser", e.getMessage());
            e.printStackTrace();
        }

        event.setPushNotificationChannels(pushChannels);
    }
}
