/*
 * Builds one TimeLineEvent from the "summary" object of a timeline entry. parser pulls out the
 * nested team, avatar, content tile, event type and two athlete objects, then hands each to a
 * helper that copies its fields onto the same TimeLineEvent. Apart from parseTimeLineMessage,
 * these helpers skip a null object and leave those fields as the event already had them. Because
 * the safe* readers accept a null parent, a missing summary still yields an event with empty
 * strings. An exception in any step discards the whole event.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.EnqueteDTO;
import i2mobile.com.br.espnsync.model.domain.EnqueteRespostas;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumoParser extends Parser {

    /**
     * Every helper passes JSONException up to this point, so one wrongly typed field, even deep in
     * a poll answer or gallery photo, makes the result null rather than partial.
     */
    public static TimeLineEvent parser(final String JSON) {
        TimeLineEvent event;

        try {
            event = new TimeLineEvent();
            JSONObject eventoJSON = new JSONObject(JSON);

            // When summary is absent this is null, and the reads below then return null objects
            // and "" strings instead of failing.
            JSONObject summary = safeJsonObject("summary", eventoJSON);

            JSONObject time = safeJsonObject("team", summary);
            JSONObject avatar_urls = safeJsonObject("avatar_urls", summary);
            JSONObject content_tile = safeJsonObject("content_tile", summary);
            JSONObject time_line_type = safeJsonObject("timeline_event_type", summary);
            JSONObject athlete = safeJsonObject("athlete", summary);
            JSONObject athlete_involved = safeJsonObject("athlete_involved", summary);

            String clock = safeString("clock", summary);
            String period = safeString("period", summary);
            // content_tile_type is stored as a raw string; nothing here decides from it whether
            // the tile, gallery or poll data applies.
            String content_tile_type = safeString("content_tile_type", summary);

            event.setClock(clock);
            event.setPeriod(period);
            event.setContentTileType(content_tile_type);

            parseTimeLineMessage(event, summary);

            // The content tile is read twice: parseContentTile takes its text, links and poll, and
            // parsePhotoGallery takes its gallery title and photos.
            parseContentTile(event, content_tile);

            parsePhotoGallery(event, content_tile);

            parseTime(event, time);

            parseTimeLineEventType(event, time_line_type);

            parseAvatarUrl(event, avatar_urls);

            parseAthlete(event, athlete);

            parseAthleteInvolved(event, athlete_involved);

        } catch (Exception e) {
            event = null;
        }

        return event;
    }

    /**
     * Runs even when timeline_message is absent, in which case safeString receives a null object
     * and sets all four fields to "".
     */
    private static void parseTimeLineMessage(TimeLineEvent eventDTO, JSONObject summary) throws JSONException {
        JSONObject timeline_message = safeJsonObject("timeline_message", summary);

        String timelimeMessageText = safeString("text", timeline_message);
        String timelimeMessageTitle = safeString("title", timeline_message);
        String timelimeMessageImageUrl = safeString("image_url", timeline_message);
        String timelimeMessageVideoUrl = safeString("video_url", timeline_message);

        eventDTO.setTimelimeMessageText(timelimeMessageText);
        eventDTO.setTimelimeMessageTitle(timelimeMessageTitle);
        eventDTO.setTimelimeMessageImageUrl(timelimeMessageImageUrl);
        eventDTO.setTimelimeMessageVideoUrl(timelimeMessageVideoUrl);
    }

    /**
     * Copies the main athlete's name, body data, birth date, position, head shot, avatar and
     * jersey number. Weight, height, jersey number and age stay null when absent, and strings
     * become "". Nothing is set when athlete is null.
     */
    private static void parseAthlete(TimeLineEvent eventDTO, JSONObject athlete) throws JSONException {
        if (athlete != null) {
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
     * Reads the same field set as parseAthlete but writes it through the AthleteInvolved setters,
     * so the second athlete is kept in separate fields.
     */
    private static void parseAthleteInvolved(TimeLineEvent eventDTO, JSONObject athlete) throws JSONException {
        if (athlete != null) {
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
     * Reads the summary-level avatar_urls (thumb, small, download), which are separate from each
     * athlete's own avatar_urls.
     */
    private static void parseAvatarUrl(TimeLineEvent eventDTO, JSONObject avatar_urls) throws JSONException {
        if (avatar_urls != null) {
            String thumb = safeString("thumb", avatar_urls);
            String small = safeString("small", avatar_urls);
            String download = safeString("download", avatar_urls);

            eventDTO.setAvatarThumb(thumb);
            eventDTO.setAvatarSmall(small);
            eventDTO.setAvatarDownload(download);
        }
    }

    /**
     * Copies the team id, name and two logo URLs; the id is null when absent.
     */
    private static void parseTime(TimeLineEvent eventDTO, JSONObject time) throws JSONException {
        if (time != null) {
            Integer id = safeInteger("id", time);
            String name = safeString("name", time);
            String logo_url = safeString("logo_url", time);
            String logo_url_2 = safeString("logo_url_2", time);

            eventDTO.setTeamId(id);
            eventDTO.setTeamName(name);
            eventDTO.setTeamLogoUrl(logo_url);
            eventDTO.setTeamLogoUrl2(logo_url_2);
        }
    }

    /**
     * Receives the content_tile object; the title is set whenever the tile exists, even when it
     * has no photos array.
     */
    private static void parsePhotoGallery(TimeLineEvent eventDTO, JSONObject photo_gallery) throws JSONException {
        if (photo_gallery != null) {
            JSONArray photos = safeJsonArray("photos", photo_gallery);

            String title = safeString("title", photo_gallery);
            eventDTO.setGalleryTitle(title);

            if (photos != null) {
                for (int j = 0; j < photos.length(); j++) {
                    JSONObject photo = photos.getJSONObject(j);

                    // A photo without avatar_urls still adds "" to both lists, so entry j of the
                    // small and original lists comes from the same photo.
                    JSONObject urlsGaleria = safeJsonObject("avatar_urls", photo);

                    String small = safeString("small", urlsGaleria);
                    String original = safeString("original", urlsGaleria);

                    eventDTO.getPhotosGallerySmall().add(small);
                    eventDTO.getPhotosGalleryOriginal().add(original);
                }
            }
        }
    }

    /**
     * Reads the tile's text, title and three URLs, and lets parseContentTileEnquete attach a poll
     * when the tile carries answers.
     */
    private static void parseContentTile(TimeLineEvent eventDTO, JSONObject content_tile) throws JSONException {
        if (content_tile != null) {
            String text = safeString("text", content_tile);
            String title = safeString("title", content_tile);
            String click_url = safeString("click_url", content_tile);
            String video_url = safeString("video_url", content_tile);
            String image_url = safeString("image_url", content_tile);

            parseContentTileEnquete(eventDTO, content_tile);

            eventDTO.setContentTileImageUrl(image_url);
            eventDTO.setContentTileVideoUrl(video_url);
            eventDTO.setContentTileClickUrl(click_url);
            eventDTO.setContentTileText(text);
            eventDTO.setContentTileTitle(title);
        }
    }

    /**
     * A poll object is created only when content_tile has an "answers" array; otherwise the
     * event's poll is not set. question and poll_type default to "", and points and id default to
     * null.
     */
    private static void parseContentTileEnquete(TimeLineEvent eventDTO, JSONObject content_tile) throws JSONException {
        String question = safeString("question", content_tile);
        String poll_type = safeString("poll_type", content_tile);

        Integer points = safeInteger("points", content_tile);
        Integer id = safeInteger("id", content_tile);

        JSONArray answers = safeJsonArray("answers", content_tile);

        if (answers != null) {
            ArrayList<EnqueteRespostas> enqueteRespostases = new ArrayList<>();
            EnqueteDTO enqueteDTO = new EnqueteDTO();
            enqueteDTO.setId(id);
            enqueteDTO.setPoll_type(poll_type);
            enqueteDTO.setQuestion(question);
            enqueteDTO.setPoints(points);
            // The answers list is attached before it is filled, so the answers added in the loop
            // reach the poll through the same list reference.
            enqueteDTO.setEnqueteRespostases(enqueteRespostases);
            eventDTO.setContentTileEnquete(enqueteDTO);

            // Each answer keeps its id, description, total_votes and percentual, and an answer
            // missing a number gets null there.
            for (int i = 0; i < answers.length(); i++) {
                JSONObject answer = answers.getJSONObject(i);

                Integer answerId = safeInteger("id", answer);
                String description = safeString("description", answer);
                safeJsonObject("votes", answer);

                Integer total_votes = safeInteger("total_votes", answer);
                Double percentual = safeDouble("percentual", answer);

                EnqueteRespostas enqueteRespostas = new EnqueteRespostas();
                enqueteRespostas.setId(answerId);
                enqueteRespostas.setPercentual(percentual);
                enqueteRespostas.setTotal_votes(total_votes);
                enqueteRespostas.setDescription(description);

                enqueteRespostases.add(enqueteRespostas);
            }
        }
    }

    /**
     * Copies the event type's id, pt label, unique identifier, enabled flag and category.
     * is_enabled can go into a primitive because safeBoolean never returns null, and it is false
     * when the key is absent.
     */
    public static void parseTimeLineEventType(TimeLineEvent eventDTO, JSONObject time_line_type) throws JSONException {
        if (time_line_type != null) {
            Integer id = safeInteger("id", time_line_type);

            String pt = safeString("pt", time_line_type);
            String unique_identifier = safeString("unique_identifier", time_line_type);

            boolean is_enabled = safeBoolean("is_enabled", time_line_type);

            String category = safeString("category", time_line_type);

            eventDTO.setTimeLineEventTypeId(id);
            eventDTO.setTimeLineEventTypePt(pt);
            eventDTO.setTimeLineEventTypeUniqueIdentifier(unique_identifier);
            eventDTO.setTimeLineEventTypeIsEnabled(is_enabled);
            eventDTO.setTimeLineEventTypeCategory(category);
        }
    }
}
