/*
 * Builds a Competition from one competition object of an event. It copies the timeline flag and
 * the timeline, score and chat channel names, then hands the first two competitor entries to
 * CompetitorParser and assigns them as home or visitor. A JSON error is printed and the partly
 * filled Competition is still returned.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.Competition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionParser extends Parser {

     public static Competition parse(JSONObject competitionJSON, String sport) {
          Competition competition = new Competition();
          try {

               JSONArray competitionsJson = safeJsonArray("competitors", competitionJSON);
               JSONObject notification_channels = safeJsonObject("notification_channels", competitionJSON);

               competition.setHasTimeline(safeBoolean("has_timeline", competitionJSON));
               competition.setTimeLineChannel(safeString("timeline", notification_channels));
               competition.setScoreChannel(safeString("score", notification_channels));
               competition.setChatChannel(safeString("chat", notification_channels));

               // Only the first two entries are read. With a single entry, get(1) throws
               // JSONException, which the catch below absorbs, so one competitor is set and the
               // other is left unset.
               if (competitionsJson != null) {

                    // the first competitor decides which of the two is the home side
                    if (safeBoolean("home", (JSONObject) competitionsJson.get(0))) {
                         // Each competitor is passed on as JSON text and parsed again inside
                         // CompetitorParser.
                         competition.setHomeCompetitor(CompetitorParser.parse(competitionsJson.get(0).toString()));
                         competition.setVisitorCompetitor(CompetitorParser.parse(competitionsJson.get(1).toString()));
                    } else {
                         competition.setVisitorCompetitor(CompetitorParser.parse(competitionsJson.get(0).toString()));
                         competition.setHomeCompetitor(CompetitorParser.parse(competitionsJson.get(1).toString()));
                    }

               }

          } catch (JSONException e) {
               e.printStackTrace();
          }
          return competition;
     }

}
