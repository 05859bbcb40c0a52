/*
 * Converts a ranking response into RankingUser entries, one per element of the "users" array, in
 * array order. Any failure is logged at info level, and the users read before it are returned. A
 * missing "users" array makes the length call throw inside the try, so the result is an empty
 * list.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import android.util.Log;

import i2mobile.com.br.espnsync.model.domain.RankingUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingParser extends Parser {

    public static List<RankingUser> parser(final String JSON) {
        List<RankingUser> ranking = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(JSON);

            JSONArray root = safeJsonArray("users", jsonObject);

            for (int i = 0; i <root.length(); i++) {
                JSONObject rank = root.getJSONObject(i);

                Integer id = safeInteger("id", rank);
                String name = safeString("name", rank);
                String surname = safeString("surname", rank);
                String avatar_url = safeString("avatar", rank);
                String favorite_team = safeString("favorite_team", rank);
                Integer position = safeInteger("position", rank);
                Integer total_points = safeInteger("total_points", rank);
                // Falls back to weekly_points when total_points is absent or null; if both are
                // missing, the points stay null.
                if (total_points == null) {
                    total_points = safeInteger("weekly_points", rank);
                }

                RankingUser rankingUser = new RankingUser();

                rankingUser.setQntPontos(total_points);
                rankingUser.setRankingPosition(position);
                rankingUser.setTime(favorite_team);
                // Missing parts arrive as "", so a name "Ana" with no surname yields "Ana " with a
                // trailing space.
                rankingUser.setUserName(String.format("%s %s", name,surname));
                rankingUser.setUserAvatarURL(avatar_url);
                rankingUser.setId(id);

                ranking.add(rankingUser);
            }

        }
        catch (Exception e) {

            Log.i("RankingParserError", e.toString() );
        }

        return ranking;
    }

}
