/*
 * Turns league listings into League objects through one shared field mapper, parseLeague. parse
 * reads a paged leagues array and stamps total_pages on every league, while parseFeaturedLeague
 * reads featured_leagues, where each entry wraps a league object. Both swallow every exception and
 * return the leagues built before it, so a failure gives a short or empty list, never null.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.League;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaguesParser extends Parser {


    /**
     * For example, a response with three leagues and total_pages 4 yields three League objects,
     * each with totalPages 4, and a malformed second entry leaves a list holding only the first.
     */
    public static List<League> parse(String leagueString) {
        List<League> leagues = new ArrayList<>();

        try {
            JSONObject rootJSON = new JSONObject(leagueString);
            JSONArray leaguesObject = safeJsonArray("leagues", rootJSON);
            Integer total_page = safeInteger("total_pages", rootJSON);

            JSONObject leagueJSON;

            for(int i = 0; i < leaguesObject.length(); i++){
                leagueJSON = leaguesObject.getJSONObject(i);
                League league = parseLeague(leagueJSON);
                league.setTotalPages(total_page);
                leagues.add(league);
            }

        } catch (JSONException ex) {
        } catch (Exception ex) {
        }

        return leagues;
    }

    /**
     * Each "featured_leagues" entry wraps a "league" object. Every exception is swallowed, as in
     * parse. Featured leagues get no page count.
     */
    public static List<League> parseFeaturedLeague(String leagueString) {
        List<League> leagues = new ArrayList<>();
        try {
            JSONObject rootJSONObject = new JSONObject(leagueString);
            JSONArray featuredLeagues = safeJsonArray("featured_leagues", rootJSONObject);

            for(int i = 0; i < featuredLeagues.length(); i++){
                JSONObject featuredLeague = featuredLeagues.getJSONObject(i);

                JSONObject league = safeJsonObject("league", featuredLeague);

                League leagueDTO = parseLeague(league);
                leagues.add(leagueDTO);
            }
        } catch (JSONException ex) {
        } catch (Exception ex) {
        }
        return leagues;
    }

    /**
     * Maps ten keys onto a new League, including espn_league_id, espn_sport_id and is_enabled,
     * which is stored via setEnabled. It sets no page count; parse adds that afterwards.
     */
    private static League parseLeague(JSONObject leagueJSON) throws JSONException {
        League league;
        league = new League();
        league.setName(safeString("name", leagueJSON));
        league.setId(safeInteger("id", leagueJSON));
        league.setLogo(safeString("logo", leagueJSON));
        league.setPtTranslation(safeString("pt_translation", leagueJSON));
        league.setShortName(safeString("short_name", leagueJSON));
        league.setEspnLeagueId(safeInteger("espn_league_id", leagueJSON));
        league.setEspnSportid(safeInteger("espn_sport_id", leagueJSON));
        league.setEnabled(safeBoolean("is_enabled", leagueJSON));
        league.setTwitterTags(safeString("twitter_tags", leagueJSON));
        league.setAbbreviation(safeString("abbreviation", leagueJSON));
        return league;
    }
}
