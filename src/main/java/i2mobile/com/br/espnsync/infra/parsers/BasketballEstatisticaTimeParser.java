/*
 * Turns an event's JSON into basketball box-score lines, grouped by side and by starters or
 * reserves. parser walks the competitors of the first competition and passes each holders and
 * reserves array to parseJogadores. parseJogadores builds one BasketballEstatisticaJogador per
 * entry from text fields read with the Parser helpers.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.BasketballEstatisticaJogador;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasketballEstatisticaTimeParser extends Parser {

    /**
     * Reads the players of the event's first competition into "holdersHome", "reservesHome",
     * "holdersVisitor" and "reservesVisitor", each in array order; the competitor's "home" flag
     * decides its side. Returns null when the text is not an event.
     */
    public static Map<String, ArrayList<BasketballEstatisticaJogador>> parser(String response) {
        Map<String, ArrayList<BasketballEstatisticaJogador>> estatisticas = new HashMap<>();
        try {
            // getJSONArray and getJSONObject(0) throw, and the method then returns null, when
            // competitions is missing or empty or its first element lacks competitors.
            JSONArray competitors = new JSONObject(response).getJSONArray("competitions").getJSONObject(0).getJSONArray("competitors");
            for (int i = 0; i < competitors.length(); i++) {
                JSONObject competitor = competitors.getJSONObject(i);
                // When safeBoolean gives false the side is Visitor; if two competitors both land
                // on one side, put replaces the first one's lists with the second's.
                String lado = safeBoolean("home", competitor) ? "Home" : "Visitor";
                // optJSONArray gives null for a missing array, which parseJogadores turns into an
                // empty list, so every competitor read puts both of its keys.
                estatisticas.put("holders" + lado, parseJogadores(competitor.optJSONArray("holders")));
                estatisticas.put("reserves" + lado, parseJogadores(competitor.optJSONArray("reserves")));
            }
        } catch (JSONException e) {
            // A JSONException thrown inside parseJogadores for a bad player entry also ends up
            // here, discarding the lists already built.
            return null;
        }
        return estatisticas;
    }

    private static ArrayList<BasketballEstatisticaJogador> parseJogadores(JSONArray jogadoresJson) throws JSONException {
        ArrayList<BasketballEstatisticaJogador> jogadores = new ArrayList<>();
        // The null check sits in the loop condition, so a null array ends the loop before its
        // first pass and yields an empty list.
        for (int i = 0; jogadoresJson != null && i < jogadoresJson.length(); i++) {
            JSONObject p = jogadoresJson.getJSONObject(i);
            // The arguments follow the constructor's order exactly; position is the abbreviation
            // inside the player's nested position object.
            jogadores.add(new BasketballEstatisticaJogador(safeString("name", p),
                    safeString("abbreviation", safeJsonObject("position", p)), safeString("ejections", p),
                    safeString("points", p), safeString("turnovers", p), safeString("fouls", p),
                    safeString("steals", p), safeString("blocks", p), safeString("assists", p),
                    safeString("rebounds", p), safeString("defensive_rebounds", p),
                    safeString("offensive_rebounds", p), safeString("free_throw_percentage", p),
                    safeString("free_throw_attempted", p), safeString("free_throw_made", p),
                    safeString("three_point_goal_percentage", p), safeString("three_point_goal_attempted", p),
                    safeString("three_point_goal_made", p), safeString("field_goal_percentage", p),
                    safeString("field_goal_attempted", p), safeString("field_goal_made", p)));
        }
        return jogadores;
    }
}
