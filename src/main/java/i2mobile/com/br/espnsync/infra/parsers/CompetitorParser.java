/*
 * Turns one competitor's JSON text into a Competitor. It fills the scalar fields, then, when
 * present, an Athlete, team data with holders and reserves lists, partial scores and a formation.
 * parse drives the flow: buildHolders turns each holder or reserve entry into a Player and calls
 * parseProfile for profile details, and parseBasketballScore builds the PartialScore list. A
 * failure does not discard earlier work. parse returns the Competitor as filled up to the failure,
 * and holder entries that throw JSONException are skipped.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import android.util.Log;

import i2mobile.com.br.espnsync.model.domain.Athlete;
import i2mobile.com.br.espnsync.model.domain.Competitor;
import i2mobile.com.br.espnsync.model.domain.PartialScore;
import i2mobile.com.br.espnsync.model.domain.Player;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitorParser extends Parser {


     /**
      * Takes the competitor as a string, so callers holding a JSONObject pass its toString and it
      * is parsed again here. optInt yields 0 when score, espn_id or penalty_score is absent or not
      * numeric.
      */
     public static Competitor parse(String response) {

          Competitor competitor = new Competitor();

          try {

               JSONObject competitorJSON = new JSONObject(response);

               if (competitorJSON != null) {

                    competitor.setId(safeInteger("id", competitorJSON));
                    competitor.setScore(competitorJSON.optInt("score"));
                    competitor.setHome(safeBoolean("home", competitorJSON));
                    competitor.setWinner(safeBoolean("winner", competitorJSON));
                    competitor.setEspnId(competitorJSON.optInt("espn_id"));
                    competitor.setPenaltyScore(competitorJSON.optInt("penalty_score"));
                    competitor.setId(safeInteger("id", competitorJSON));

                    JSONObject athleteJson = safeJsonObject("athlete", competitorJSON);

                    // When both athlete and team are present, the team block runs later and
                    // overwrites the display name and team-or-athlete id taken from the athlete.
                    if (athleteJson != null) {

                         Athlete athlete = new Athlete();
                         athlete.setShortName(safeString("short_name", athleteJson));
                         athlete.setDisplayName(safeString("display_name", athleteJson));
                         athlete.setEspnPlayerId(safeInteger("espn_player_id", athleteJson));
                         athlete.setId(safeInteger("id", athleteJson));
                         athlete.setWeight(safeDouble("weight_in_kg", athleteJson));
                         athlete.setHeight(safeDouble("height_in_meters", athleteJson));
                         athlete.setFirstName(safeString("first_name", athleteJson));
                         athlete.setLastName(safeString("last_name", athleteJson));
                         athlete.setDisplayName(safeString("display_name", athleteJson));
                         athlete.setShortName(safeString("short_name", athleteJson));
                         athlete.setName(safeString("name", athleteJson));
                         // The winner flag comes from the competitor object, not from the athlete
                         // object.
                         athlete.setWinner(safeBoolean("winner", competitorJSON));

                         // The medium URL comes from the nested avatar_urls object, while
                         // head_shot is read from the athlete object itself.
                         JSONObject avatar_urls = safeJsonObject("avatar_urls", athleteJson);
                         athlete.setMedium(safeString("medium", avatar_urls));
                         athlete.setUrlHeadShot(safeString("head_shot", athleteJson));

                         competitor.setTeamOrAthleteId(safeInteger("id", athleteJson));
                         competitor.setDisplayName(safeString("display_name", athleteJson));
                         competitor.setAthlete(athlete);
                    }

                    JSONObject team = safeJsonObject("team", competitorJSON);

                    // Holders and reserves are read from the competitor object, not from team, and
                    // each goes to its own list. An absent array gives an empty list, because
                    // buildHolders returns an empty list for null.
                    if (team != null) {

                         competitor.setAbbreviation(safeString("abbreviation", team));
                         competitor.setLogoUrl(safeString("logo_url", team));
                         competitor.setDisplayName(safeString("name", team));
                         competitor.setTeamOrAthleteId(safeInteger("id", team));
                         competitor.setHolders(buildHolders(competitorJSON.optJSONArray("holders")));
                         competitor.setReserves(buildHolders(competitorJSON.optJSONArray("reserves")));
                    }


                    // Any partial_score array is stored, whatever the sport.
                    JSONArray partial_scores = competitorJSON.optJSONArray("partial_score");
                    if (partial_scores != null) {
                         parseBasketballScore(partial_scores, competitor);
                    }

                    // Of formation_type only its formation string is kept.
                    JSONObject formationType = safeJsonObject("formation_type", competitorJSON);
                    if (formationType != null) {
                         competitor.setFormationTeam(safeString("formation", formationType));
                    }
               }

          } catch (Exception e) {
               e.printStackTrace();
               Log.e("EventsParser", "erro no parser");
          }
          return competitor;
     }


     /**
      * Returns one Player per array entry, in array order. Null input gives an empty list.
      */
     private static ArrayList<Player> buildHolders(JSONArray athletesJson) {

          ArrayList<Player> athletes = new ArrayList<>();

          if (athletesJson != null) {
               for (int i = 0; i < athletesJson.length(); i++) {
                    // A JSONException in one entry abandons only that entry, and the loop
                    // continues with the next index.
                    try {
                         JSONObject holder = athletesJson.getJSONObject(i);

                         String name = safeString("name", holder);
                         Integer saves = safeInteger("saves", holder);
                         Integer total_goals = safeInteger("total_goals", holder);
                         Integer goal_assists = safeInteger("goal_assists", holder);
                         Integer total_shots = safeInteger("total_shots", holder);
                         Integer shots_on_target = safeInteger("shots_on_target", holder);
                         Integer fouls_commited = safeInteger("fouls_commited", holder);
                         Integer fouls_suffered = safeInteger("fouls_suffered", holder);
                         Integer red_cards = safeInteger("red_cards", holder);
                         Integer yellow_cards = safeInteger("yellow_cards", holder);
                         Integer jersey = safeInteger("jersey", holder);

                         JSONObject position = safeJsonObject("position", holder);
                         String abbreviation = safeString("abbreviation", position);
                         String positionNamePt = safeString("pt_name", position);

                         Player player = new Player(name, saves, total_goals, goal_assists, total_shots, shots_on_target, fouls_commited,
                                 fouls_suffered, red_cards, yellow_cards, jersey, abbreviation, false);

                         player.setPositionNamePt(positionNamePt);

                         // The player is added before lineup order and profile are read. If
                         // parseProfile throws, the player stays in the list with its lineup order
                         // set but without the profile data that was not yet copied.
                         athletes.add(player);

                         Integer lineup_order = safeInteger("lineup_order", holder);
                         player.setLineUpOrder(lineup_order);

                         parseProfile(holder, player);

                    } catch (JSONException e) {
                    }
               }
          }
          return athletes;
     }

     /**
      * Copies id, flag URL, country, age, weight, height, display name and head shot from an
      * optional profile object onto the player. With no profile the player is left unchanged.
      */
     private static void parseProfile(JSONObject holder, Player player) throws JSONException {
          JSONObject profile = safeJsonObject("profile", holder);

          if (profile != null) {

               String flagUrl = safeString("country_flag", profile);
               String display_name = safeString("display_name", profile);
               String country = safeString("country", profile);
               Integer age = safeInteger("age", profile);
               Double weight = safeDouble("weight", profile);
               Double height = safeDouble("height", profile);
               Integer id = safeInteger("id", profile);

               player.setId(id);
               player.setFlagUrl(flagUrl);
               player.setCountry(country);
               player.setAge(age);
               player.setWeight(weight);
               player.setHeight(height);
               player.setDisplayName(display_name);

               JSONObject avatar_urls = safeJsonObject("avatar_urls", profile);

               String head_shot = safeString("head_shot", profile);
               player.setHeadShot(head_shot);
               player.setDisplayName(display_name);

               if (avatar_urls != null) {
                    safeString("thumb", avatar_urls);
                    safeString("medium", avatar_urls);
               }
          }
     }

     /**
      * Builds the list in array order and always sets it on the competitor. A JSONException stops
      * the loop but keeps the scores read so far; for example, a bad third entry leaves two
      * scores.
      */
     private static void parseBasketballScore(JSONArray partialScoresJson, Competitor competitor) {
          List<PartialScore> partialScoresList = new ArrayList<>();

          try {
               for (int i = 0; i < partialScoresJson.length(); i++) {
                    JSONObject partialScoreJSON = partialScoresJson.getJSONObject(i);
                    PartialScore partialScore = new PartialScore();
                    partialScore.setLabel(safeString("label", partialScoreJSON));
                    partialScore.setPeriod(safeString("period", partialScoreJSON));
                    partialScore.setScore(safeInteger("score", partialScoreJSON));

                    partialScoresList.add(partialScore);
               }
          } catch (JSONException e) {
               e.printStackTrace();
          }
          competitor.setPartialScores(partialScoresList);

     }


}
