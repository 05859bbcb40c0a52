/*
 * Turns timeline JSON into TimeLineEvent objects, and separately reads a two-entry score guess.
 * parser walks the timeline_events array, re-serialises each entry and hands it to
 * parseTimeLineEvent. That method copies the top-level fields and then passes each nested section
 * (team, avatar_urls, content_tile, timeline_event_type, athlete, athlete_involved, sport) to its
 * own helper, each filling one group of setters on the same TimeLineEvent. Field reads go through
 * the safeInteger, safeString, safeDouble, safeBoolean, safeJsonObject and safeJsonArray helpers
 * inherited from Parser. The public entry points swallow exceptions and return what they have,
 * while the section helpers pass JSONException up to their caller.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import android.util.Log;

import i2mobile.com.br.espnsync.model.domain.EnqueteDTO;
import i2mobile.com.br.espnsync.model.domain.EnqueteRespostas;
import i2mobile.com.br.espnsync.model.domain.ScoreGuess;
import i2mobile.com.br.espnsync.model.domain.Sport;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsTimeLineParser extends Parser{

    /**
     * Log tag used by parseScoreGuess.
     */
    private static final String TAG = "EventsTimelineParser";

    /**
     * Reads event_tips as exactly two entries: index 0 supplies the home competitor, score and
     * user, and index 1 the visitor competitor and score. Any other length returns null. Errors
     * are only logged, and guess is created before its setters run. So a failure part-way, such as
     * an entry that is not a JSONObject and fails the cast, returns a partly filled guess rather
     * than null.
     */
    public static ScoreGuess parseScoreGuess(String jsonString) {
        ScoreGuess guess = null;
        try {
            JSONObject rootJSON = new JSONObject(jsonString);
            JSONArray eventGuessJSON = rootJSON.getJSONArray("event_tips");
            if(eventGuessJSON.length() == 2) {
                guess = new ScoreGuess();
                guess.setHomeCompetitorId(safeInteger("competitor_id", (JSONObject) eventGuessJSON.get(0)));
                guess.setHomeScore(safeInteger("score", (JSONObject)eventGuessJSON.get(0)));
                // user_id is taken from the home entry only; the visitor entry's user_id is not
                // read.
                guess.setUser_id(safeInteger("user_id", (JSONObject)eventGuessJSON.get(0)));
                guess.setVisitorCompetitorId(safeInteger("competitor_id", (JSONObject) eventGuessJSON.get(1)));
                guess.setVisitorScore(safeInteger("score", (JSONObject)eventGuessJSON.get(1)));
            }
        } catch (JSONException e){
            Log.e(TAG, "Json exception: " + e.getMessage());
        } catch(Exception e) {
            Log.e(TAG, "exception: " + e.getMessage());
        }
        return guess;
    }

   /**
    * Builds one TimeLineEvent per timeline_events entry and stamps each with the response's
    * total_pages, e.g. a page with 20 events and total_pages 5 yields 20 events that all report 5.
    * Any exception stops the loop silently and returns the events already added, so a malformed
    * third entry of five gives a list of two.
    */
   public static List<TimeLineEvent> parser(String jsonString){
        List<TimeLineEvent> timeLineEvents = new ArrayList<TimeLineEvent>();

       JSONObject rootJSONObject;
       JSONArray timeLineEventJSON;
       JSONObject eventJSON;
       TimeLineEvent event;

       try {
           rootJSONObject = new JSONObject(jsonString);
           Integer total_page = safeInteger("total_pages", rootJSONObject);
           timeLineEventJSON = safeJsonArray("timeline_events", rootJSONObject);

           // When safeJsonArray gives null, the list is returned empty, never null.
           if (timeLineEventJSON != null) {
               for (int i = 0; i < timeLineEventJSON.length(); i++) {

                   eventJSON = timeLineEventJSON.getJSONObject(i);
                   // The entry is serialised back to a string because parseTimeLineEvent takes
                   // JSON text and parses it again.
                   event = parseTimeLineEvent(eventJSON.toString());
                   event.setTotalPages(total_page);
                   timeLineEvents.add(event);
               }
           }
       } catch (JSONException ex) {
       } catch (Exception ex) {
       }
        return timeLineEvents;
    }

    /**
     * Public, so a single event's JSON can be parsed on its own; the JSONObject constructor throws
     * JSONException when evento is not a JSON object. The top-level id, clock, period and
     * content_tile_type are copied first, and then the section helpers run. Each helper calls a
     * different set of setters.
     */
    public static TimeLineEvent  parseTimeLineEvent(String evento) throws JSONException {
        JSONObject eventJSON;
        JSONObject timeJSON;
        JSONObject avatarUrlsJSON;
        JSONObject contentTileJSON;
        JSONObject timeLineTypeEventJSON;
        JSONObject athlete;
        JSONObject athlete_involved;
        JSONObject sport;
        TimeLineEvent eventDTO = new TimeLineEvent();

        eventJSON = new JSONObject(evento);

        // The team section is held in timeJSON and read later by parseTime.
        timeJSON               = safeJsonObject("team", eventJSON);
        avatarUrlsJSON         = safeJsonObject("avatar_urls", eventJSON);
        contentTileJSON        = safeJsonObject("content_tile", eventJSON);
        timeLineTypeEventJSON  = safeJsonObject("timeline_event_type", eventJSON);
        athlete                = safeJsonObject("athlete", eventJSON);
        athlete_involved       = safeJsonObject("athlete_involved", eventJSON);
        sport                  = safeJsonObject("sport", eventJSON);

        Integer eventId = safeInteger("id", eventJSON);
        String clock = safeString("clock", eventJSON);
        String period = safeString("period", eventJSON);
        String content_tile_type = safeString("content_tile_type", eventJSON);

        eventDTO.setEventId(eventId);
        eventDTO.setClock(clock);
        eventDTO.setPeriod(period);
        eventDTO.setContentTileType(content_tile_type);

        // Receives the whole event rather than a section and looks up timeline_message itself.
        parseTimeLineMessage(eventDTO, eventJSON);
        parseContentTile(eventDTO, contentTileJSON);
        // content_tile is read twice: once for its own fields and poll, and once for its photos
        // and gallery title.
        parsePhotoGallery(eventDTO, contentTileJSON);
        parseTime(eventDTO, timeJSON);
        parseTimeLineEventType(eventDTO, timeLineTypeEventJSON);
        parseAvatarUrl(eventDTO, avatarUrlsJSON);
        parseAthlete(eventDTO, athlete);
        parseAthleteInvolved(eventDTO, athlete_involved);
        parseSport(eventDTO, sport);

        return eventDTO;
    }

    /**
     * Builds a Sport from the sport section's id, name, pt_name and logo_url and attaches it; a
     * null section leaves the event without one.
     */
    private static void parseSport(TimeLineEvent eventDTO, JSONObject sport) throws JSONException {
        if(sport != null) {
            int id = safeInteger("id", sport);
            String name = safeString("name", sport);
            String ptName = safeString("pt_name", sport);
            String logoUrl = safeString("logo_url", sport);
            Sport sportDTO = new Sport();
            sportDTO.setId(id);
            sportDTO.setName(name);
            sportDTO.setNamePt(ptName);
            sportDTO.setLogoUrl(logoUrl);
            eventDTO.setTimelineSport(sportDTO);
        }
    }

    /**
     * Copies five strings from timeline_message. Its audio_url is stored through
     * setContentTileAudioUrl, the only call to that setter here, so the content tile's audio comes
     * from the message rather than from content_tile.
     */
    private static void parseTimeLineMessage(TimeLineEvent eventDTO, JSONObject eventJSON) throws JSONException {
        String timelimeMessageText;
        String timelimeMessageTitle;
        String timelimeMessageImageUrl;
        String timelimeMessageVideoUrl;
        String timelimeMessageAudioUrl;

        JSONObject timeline_message = safeJsonObject("timeline_message", eventJSON);

        timelimeMessageText = safeString("text", timeline_message);
        timelimeMessageTitle = safeString("title", timeline_message);
        timelimeMessageImageUrl = safeString("image_url", timeline_message);
        timelimeMessageVideoUrl = safeString("video_url", timeline_message);
        timelimeMessageAudioUrl = safeString("audio_url", timeline_message);

        eventDTO.setTimelimeMessageText(timelimeMessageText);
        eventDTO.setTimelimeMessageTitle(timelimeMessageTitle);
        eventDTO.setTimelimeMessageImageUrl(timelimeMessageImageUrl);
        eventDTO.setTimelimeMessageVideoUrl(timelimeMessageVideoUrl);
        eventDTO.setContentTileAudioUrl(timelimeMessageAudioUrl);
    }

    /**
     * Reads the same keys as parseAthleteInvolved; the two differ only in which setters receive
     * the values, so a key change has to be made in both.
     */
    private static void parseAthlete(TimeLineEvent eventDTO, JSONObject athlete) throws JSONException {
        if(athlete != null) {
            String name = safeString("display_name", athlete);
            Double weight = safeDouble("weight", athlete);
            Double height = safeDouble("height", athlete);
            String nascimento = safeString("date_of_birth", athlete);
            String position_abbreviation = safeString("position_abbreviation", athlete);
            String position_name = safeString("position_name", athlete);
            String head_shot = safeString("head_shot", athlete);
            // This avatar_urls is nested inside the athlete object, separate from the event-level
            // avatar_urls read by parseAvatarUrl, and only thumb and medium are taken from it.
            JSONObject avatar_urls = safeJsonObject("avatar_urls", athlete);
            String thumb = safeString("thumb", avatar_urls);
            String medium = safeString("medium", avatar_urls);
            Integer jersey_number = safeInteger("jersey_number", athlete);
            Integer age = safeInteger("age", athlete);
            eventDTO.setAthleteName(name);
            eventDTO.setAthleteHeadShot(head_shot);
            eventDTO.setAthleteHeight(height);
            eventDTO.setAthleteJerseyNumber(jersey_number);
            eventDTO.setAthleteWeight(weight);
            eventDTO.setAthleteNascimento(nascimento);
            eventDTO.setAthletePositionAbbreviation(position_abbreviation);
            eventDTO.setAthletePositionName(position_name);
            eventDTO.setAthleteAvatarMedium(medium);
            eventDTO.setAthleteAvatarThumb(thumb);
            eventDTO.setAthleteAge(age);
        }
    }

    /**
     * Same reads as parseAthlete, applied to the athlete_involved section and written to the
     * AthleteInvolved setters.
     */
    private static void parseAthleteInvolved(TimeLineEvent eventDTO, JSONObject athlete) throws JSONException {
        if(athlete != null) {
            String name = safeString("display_name", athlete);
            Double weight = safeDouble("weight", athlete);
            Double height = safeDouble("height", athlete);
            String nascimento = safeString("date_of_birth", athlete);
            String position_abbreviation = safeString("position_abbreviation", athlete);
            String position_name = safeString("position_name", athlete);
            String head_shot = safeString("head_shot", athlete);
            JSONObject avatar_urls = safeJsonObject("avatar_urls", athlete);
            String thumb = safeString("thumb", avatar_urls);
            String medium = safeString("medium", avatar_urls);
            Integer jersey_number = safeInteger("jersey_number", athlete);
            Integer age = safeInteger("age", athlete);
            eventDTO.setAthleteInvolvedName(name);
            eventDTO.setAthleteInvolvedHeadShot(head_shot);
            eventDTO.setAthleteInvolvedHeight(height);
            eventDTO.setAthleteInvolvedJerseyNumber(jersey_number);
            eventDTO.setAthleteInvolvedWeight(weight);
            eventDTO.setAthleteInvolvedNascimento(nascimento);
            eventDTO.setAthleteInvolvedPositionAbbreviation(position_abbreviation);
            eventDTO.setAthleteInvolvedPositionName(position_name);
            eventDTO.setAthleteInvolvedAvatarMedium(medium);
            eventDTO.setAthleteInvolvedAvatarThumb(thumb);
            eventDTO.setAthleteInvolvedAge(age);
        }
    }

    /**
     * Event-level avatar_urls supplies thumb, small and download; the whole step is skipped when
     * the section is null.
     */
    private static void parseAvatarUrl(TimeLineEvent eventDTO, JSONObject avatarUrlsJSON) throws JSONException {
        if(avatarUrlsJSON != null) {
            String av_thumb = safeString("thumb", avatarUrlsJSON);
            String av_small = safeString("small", avatarUrlsJSON);
            String av_download = safeString("download", avatarUrlsJSON);

            eventDTO.setAvatarThumb(av_thumb);
            eventDTO.setAvatarSmall(av_small);
            eventDTO.setAvatarDownload(av_download);
        }
    }

    /**
     * Copies id, name and both logo URLs from the team section.
     */
    private static void parseTime(TimeLineEvent eventDTO, JSONObject timeJSON) throws JSONException {
        if(timeJSON != null) {
            Integer id = safeInteger("id", timeJSON);
            String name = safeString("name", timeJSON);
            String logo_url = safeString("logo_url", timeJSON);
            String logo_url_2 = safeString("logo_url_2", timeJSON);

            eventDTO.setTeamId(id);
            eventDTO.setTeamName(name);
            eventDTO.setTeamLogoUrl(logo_url);
            eventDTO.setTeamLogoUrl2(logo_url_2);
        }
    }

    /**
     * Receives the content_tile object, so the gallery title comes from the same title key that
     * parseContentTile stores as the content tile title.
     */
    private static void parsePhotoGallery(TimeLineEvent eventDTO, JSONObject photoGalleryJSON) throws JSONException {
        JSONArray photosJSON;
        JSONObject photoJSON;

        String urlSmallGaleria;
        String urlOriginalGaleria;
        if(photoGalleryJSON != null) {

            photosJSON = safeJsonArray("photos", photoGalleryJSON);
            String galleryTitle                               = safeString("title", photoGalleryJSON);
            eventDTO.setGalleryTitle(galleryTitle);

            if (photosJSON != null) {
                // Each photo appends one URL to each of two lists, so index j in the small list
                // and the original list refers to the same photo. The lists returned by the
                // event's getters are appended to, not replaced.
                for (int j = 0; j < photosJSON.length(); j++) {        // para cada foto, pegar duas urls
                    photoJSON = photosJSON.getJSONObject(j);
                    JSONObject urlsGaleria = safeJsonObject("avatar_urls", photoJSON);
                    urlSmallGaleria = safeString("small", urlsGaleria);                        // url da foto pequena
                    urlOriginalGaleria = safeString("original", urlsGaleria);               // url da foto original
                    eventDTO.getPhotosGallerySmall().add(urlSmallGaleria);
                    eventDTO.getPhotosGalleryOriginal().add(urlOriginalGaleria);
                }
            }
        }

    }

    /**
     * Stores the content tile's id, text, title and its click, video and image URLs, and hands the
     * same object to parseContentTileEnquete; nothing is set when the section is null.
     */
    private static void parseContentTile(TimeLineEvent eventDTO, JSONObject contentTileJSON) throws JSONException {
        String contentTileText;
        String contentTileTitle;
        String contentTileImageUrl;
        String contentTileVideoUrl;
        String contentTileClickUrl;

        if(contentTileJSON != null){
            contentTileText = safeString("text", contentTileJSON);
            contentTileTitle = safeString("title", contentTileJSON);
            contentTileClickUrl = safeString("click_url", contentTileJSON);
            contentTileVideoUrl = safeString("video_url", contentTileJSON);
            contentTileImageUrl = safeString("image_url", contentTileJSON);
            parseContentTileEnquete(eventDTO, contentTileJSON);

            Integer contentTileId = safeInteger("id", contentTileJSON);

            eventDTO.setContentTileId(contentTileId);
            eventDTO.setContentTileImageUrl(contentTileImageUrl);
            eventDTO.setContentTileVideoUrl(contentTileVideoUrl);
            eventDTO.setContentTileClickUrl(contentTileClickUrl);
            eventDTO.setContentTileText(contentTileText);
            eventDTO.setContentTileTitle(contentTileTitle);

        }
    }

    /**
     * Builds a poll only when content_tile has an answers array; otherwise the event gets no poll.
     * The poll id is the content tile's own id, so a tile with id 42 produces a poll with id 42.
     */
    private static void parseContentTileEnquete(TimeLineEvent eventDTO, JSONObject contentTileJSON) throws JSONException {
        String question;
        String poll_type;
        Integer points;
        Integer contentTileId;
        JSONArray enqueteAnswersJSON;
        String end_time;
        JSONObject enqueteAnswerJSON;
        Integer answer_id;
        String description;
        Integer total_votes;
        Double percentual;

        question = safeString("question", contentTileJSON);
        poll_type = safeString("poll_type", contentTileJSON);
        points = safeInteger("points", contentTileJSON);
        contentTileId = safeInteger("id", contentTileJSON);
        enqueteAnswersJSON = safeJsonArray("answers", contentTileJSON);
        end_time = safeString("end_time", contentTileJSON);

        if(enqueteAnswersJSON != null){
            ArrayList<EnqueteRespostas> enqueteRespostases = new ArrayList<>();
            EnqueteDTO enqueteDTO = new EnqueteDTO();
            enqueteDTO.setId(contentTileId);
            enqueteDTO.setEnd_time(end_time);
            enqueteDTO.setPoll_type(poll_type);
            enqueteDTO.setQuestion(question);
            enqueteDTO.setPoints(points);
            // The answer list is handed to the poll and the poll set on the event before the loop
            // fills the list, so an empty answers array still yields a poll on the event.
            enqueteDTO.setEnqueteRespostases(enqueteRespostases);
            eventDTO.setContentTileEnquete(enqueteDTO);

            for(int i = 0; i < enqueteAnswersJSON.length(); i++){
                enqueteAnswerJSON = enqueteAnswersJSON.getJSONObject(i);
                answer_id = safeInteger("id", enqueteAnswerJSON);
                description = safeString("description", enqueteAnswerJSON);

                // Vote counts are nested under votes, e.g. {"total_votes": 12, "percentual": 40.0}
                // gives an answer with 12 votes and 40.0 percent.
                JSONObject votes = safeJsonObject("votes", enqueteAnswerJSON);
                total_votes = safeInteger("total_votes", votes);
                percentual = safeDouble("percentual", votes);

                EnqueteRespostas enqueteRespostas = new EnqueteRespostas();
                enqueteRespostas.setId(answer_id);
                enqueteRespostas.setPercentual(percentual);
                enqueteRespostas.setTotal_votes(total_votes);
                enqueteRespostas.setDescription(description);
                enqueteRespostases.add(enqueteRespostas);
            }
        }

    }

    /**
     * Public, unlike the other section helpers. It copies id, pt, unique_identifier, is_enabled
     * and category when the section is present.
     */
    public static void parseTimeLineEventType(TimeLineEvent eventDTO, JSONObject timeLineTypeEventJSON) throws JSONException {
        if(timeLineTypeEventJSON != null) {
            Integer id = safeInteger("id", timeLineTypeEventJSON);
            String pt = safeString("pt", timeLineTypeEventJSON);
            String unique_identifier = safeString("unique_identifier", timeLineTypeEventJSON);
            boolean is_enabled = safeBoolean("is_enabled", timeLineTypeEventJSON);
            String category = safeString("category", timeLineTypeEventJSON);

            eventDTO.setTimeLineEventTypeId(id);
            eventDTO.setTimeLineEventTypePt(pt);
            eventDTO.setTimeLineEventTypeUniqueIdentifier(unique_identifier);
            eventDTO.setTimeLineEventTypeIsEnabled(is_enabled);
            eventDTO.setTimeLineEventTypeCategory(category);

        }
    }


}
