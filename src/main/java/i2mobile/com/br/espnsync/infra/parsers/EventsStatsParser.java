/*
 * Parses a match statistics payload into shared static state. Per-stat counts for the home side go
 * into statsA and those for the visitor side into statsB, keyed by the JSON field names, while
 * finished and error report how the last run of parser ended. Nothing is returned, so callers read
 * the public static fields after parser has set finished. A run resets the flags and clears stats
 * but not the two maps, and each successful run overwrites the same eight keys in both. All state
 * is static, so overlapping runs would interleave writes to the same fields.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsStatsParser {

    /**
     * Set back to false when parser starts, and to true when it ends, however it ends.
     */
    public static boolean finished = false;
    /**
     * Set back to false when parser starts, and to true when the payload lacks a section or fails
     * to parse.
     */
    public static boolean error = false;
    /**
     * Home-side counts filled from event_stats.competitor_home. The map is never cleared, so a key
     * from an earlier run stays until a later run overwrites it.
     */
    public static HashMap<String,Integer> statsA = new HashMap<>();
    /**
     * Visitor-side counts from event_stats.competitor_visitor, with the same eight keys and the
     * same lifetime as statsA.
     */
    public static HashMap<String,Integer> statsB = new HashMap<>();
    /**
     * Cleared at the start of every run and filled with eight zero entries only when both sections
     * were read; it stays empty whenever the run stops early or fails.
     */
    public static List<Integer> stats = new ArrayList<>();

    public static void parser(String scoreJson){
        try{
            // Only stats is cleared here; statsA and statsB keep their previous entries, which the
            // puts below replace key by key.
            stats.clear();
            finished = false;
            error = false;
            JSONObject jsonObject = new JSONObject(scoreJson);
            if(jsonObject.has("event_stats")) {
                JSONObject eventStats = jsonObject.getJSONObject("event_stats");
                // The visitor section is required. Without it the run stops before touching either
                // map, and it sets finished itself because the return skips the final assignment.
                if(!eventStats.has("competitor_visitor")) {
                    error = true;
                    finished = true;
                    return;
                }
                jsonObject = eventStats.getJSONObject("competitor_visitor");
                // A missing key and an explicit JSON null both store 0, e.g. {"total_shots": null}
                // gives total_shots=0. A value that getInt cannot turn into an int throws and ends
                // the run with error set.
                if(jsonObject.has("total_shots") && !jsonObject.isNull("total_shots"))
                    statsB.put("total_shots",jsonObject.getInt("total_shots"));
                else
                    statsB.put("total_shots",0);
                if(jsonObject.has("shots_on_target") && !jsonObject.isNull("shots_on_target"))
                    statsB.put("shots_on_target",jsonObject.getInt("shots_on_target"));
                else
                    statsB.put("shots_on_target",0);
                if(jsonObject.has("fouls_committed") && !jsonObject.isNull("fouls_committed"))
                    statsB.put("fouls_committed",jsonObject.getInt("fouls_committed"));
                else
                    statsB.put("fouls_committed",0);
                if(jsonObject.has("won_corners") && !jsonObject.isNull("won_corners"))
                    statsB.put("won_corners",jsonObject.getInt("won_corners"));
                else
                    statsB.put("won_corners",0);
                if(jsonObject.has("offsides") && !jsonObject.isNull("offsides"))
                    statsB.put("offsides",jsonObject.getInt("offsides"));
                else
                    statsB.put("offsides",0);
                if(jsonObject.has("possession_percentage") && !jsonObject.isNull("possession_percentage"))
                    statsB.put("possession_percentage",jsonObject.getInt("possession_percentage"));
                else
                    statsB.put("possession_percentage",0);
                if(jsonObject.has("yellow_cards") && !jsonObject.isNull("yellow_cards"))
                    statsB.put("yellow_cards",jsonObject.getInt("yellow_cards"));
                else
                    statsB.put("yellow_cards",0);
                if(jsonObject.has("saves") && !jsonObject.isNull("saves"))
                    statsB.put("saves",jsonObject.getInt("saves"));
                else
                    statsB.put("saves",0);
                //Atualizando estatisticas do competidor de casa
                if(!eventStats.has("competitor_home")) {
                    // By this point statsB already holds this payload's visitor values, while
                    // statsA still holds whatever an earlier run left, so error must be checked
                    // before reading either map.
                    error = true;
                    finished = true;
                    return;
                }
                jsonObject = eventStats.getJSONObject("competitor_home");
                if(jsonObject.has("total_shots") && !jsonObject.isNull("total_shots"))
                    statsA.put("total_shots",jsonObject.getInt("total_shots"));
                else
                    statsA.put("total_shots",0);
                if(jsonObject.has("shots_on_target") && !jsonObject.isNull("shots_on_target"))
                    statsA.put("shots_on_target",jsonObject.getInt("shots_on_target"));
                else
                    statsA.put("shots_on_target",0);
                if(jsonObject.has("fouls_committed") && !jsonObject.isNull("fouls_committed"))
                    statsA.put("fouls_committed",jsonObject.getInt("fouls_committed"));
                else
                    statsA.put("fouls_committed",0);
                if(jsonObject.has("won_corners") && !jsonObject.isNull("won_corners"))
                    statsA.put("won_corners",jsonObject.getInt("won_corners"));
                else
                    statsA.put("won_corners",0);
                if(jsonObject.has("offsides") && !jsonObject.isNull("offsides"))
                    statsA.put("offsides",jsonObject.getInt("offsides"));
                else
                    statsA.put("offsides",0);
                if(jsonObject.has("possession_percentage") && !jsonObject.isNull("possession_percentage"))
                    statsA.put("possession_percentage",jsonObject.getInt("possession_percentage"));
                else
                    statsA.put("possession_percentage",0);
                if(jsonObject.has("yellow_cards") && !jsonObject.isNull("yellow_cards"))
                    statsA.put("yellow_cards",jsonObject.getInt("yellow_cards"));
                else
                    statsA.put("yellow_cards",0);
                if(jsonObject.has("saves") && !jsonObject.isNull("saves"))
                    statsA.put("saves",jsonObject.getInt("saves"));
                else
                    statsA.put("saves",0);
                // Eight zeros, the same count as the keys written to each map; this is the only
                // place stats gains entries.
                stats.add(0);
                stats.add(0);
                stats.add(0);
                stats.add(0);
                stats.add(0);
                stats.add(0);
                stats.add(0);
                stats.add(0);
            } else {
                // With no event_stats section, error is set and control falls through to finished
                // = true below.
                error = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A failure part-way leaves the maps partly updated, and only the flags tell the
            // caller that the run did not complete.
            error = true;
        } catch (Exception e){
            error = true;
        }
        // Reached on every path except the two early returns, which set finished themselves.
        finished = true;
    }

}
