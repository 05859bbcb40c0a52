/*
 * Builds Team objects from JSON. parserTeams walks the teams array of a page response and hands
 * each element, serialized back to text, to parseTeam. parseTeam reads the id, name, logo, channel
 * and push notification channel names. The page's total_pages count is copied onto every team.
 * Both methods swallow parse errors and return what they have rather than throwing.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.Team;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamsParser extends Parser {

    public static List<Team> parserTeams(String json) {
        List<Team> times = new ArrayList<>();
        JSONObject object;
        JSONArray teamsObject;
        Integer total_page;
        try {
            object = new JSONObject(json);

            teamsObject = safeJsonArray("teams", object);
            total_page = safeInteger("total_pages", object);
            // If the array cannot be read, the exception is caught below and the list built so
            // far, empty here, is returned; an error on a later element keeps the teams added
            // before it.
            for (int i = 0; i < teamsObject.length(); i++) {
                JSONObject teamObj = teamsObject.getJSONObject(i);
                Team team = parseTeam(teamObj.toString());
                // Every team from one response gets the same page count: total_pages 3 sets 3 on
                // each team in the list.
                team.setTotalPages(total_page);
                times.add(team);
            }

        } catch (JSONException e) {
        } catch (Exception e) {

        }
        return times;
    }

    public static Team parseTeam(String json) {
        Team team = new Team();
        try {
            JSONObject teamJson = new JSONObject(json);

            Integer idTeam = safeInteger("id", teamJson);
            String nameTeam = safeString("name", teamJson);
            String logo_url = safeString("logo_url", teamJson);
            String channel_uid = safeString("channel_uid", teamJson);

            JSONObject notification_channels = safeJsonObject("push_notification_channels", teamJson);
            String yellow_card = safeString("yellow_card", notification_channels);
            String red_card = safeString("red_card", notification_channels);
            String goal = safeString("goal", notification_channels);
            String ownGoal = safeString("own_goal", notification_channels);
            String penalty = safeString("penalty", notification_channels);
            String gameOver = safeString("game_over", notification_channels);
            String kickoff = safeString("kickoff", notification_channels);
            String secondHalf = safeString("second_half", notification_channels);

            // All setters run after every read, so a JSONException during the reads, or malformed
            // JSON, returns a Team with no fields set.
            team.setId(idTeam);
            team.setLogo_url(logo_url);
            team.setName(nameTeam);
            team.setChannel(channel_uid);
            team.setNotificationYellowCardChannel(yellow_card);
            team.setNotificationRedCardChannel(red_card);
            team.setNotificationGoalChannel(goal);
            team.setNotificationOwnGoalChannel(ownGoal);
            team.setNotificationPenaltyChannel(penalty);
            team.setNotificationGameOverChannel(gameOver);
            team.setNotificationKickoffChannel(kickoff);
            team.setNotificationSecondHalfChannel(secondHalf);

        } catch (JSONException e) {
        }
        return team;
    }
}
