/*
 * Reads match statistics from event_stats into one Estatistica. Visitor fields come from
 * competitor_visitor and home fields from competitor_home, each with the same eight counters, and
 * a side that is absent leaves its fields unset. The result is null only when an exception occurs,
 * such as a response that is not valid JSON. A valid response without event_stats gives an
 * Estatistica with no fields set.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.Estatistica;

import org.json.JSONObject;

public class EstatisticaParser extends Parser {

     public static Estatistica parser(String response) {

          Estatistica estatistica = null;

          try {
               // The object is created inside the try, and the catch resets it to null, so a
               // failed parse never returns a half-filled object. Callers must check for null.
               estatistica = new Estatistica();
               JSONObject jsonObject = new JSONObject(response);

               JSONObject events = safeJsonObject("event_stats", jsonObject);

               // Without event_stats both sides are skipped, and the empty Estatistica is still
               // returned.
               if (events != null) {

                    JSONObject visitor = safeJsonObject("competitor_visitor", events);

                    if (visitor != null) {

                         Integer total_shots = safeInteger("total_shots", visitor);
                         Integer shots_on_target = safeInteger("shots_on_target", visitor);
                         Integer fouls_committed = safeInteger("fouls_committed", visitor);
                         Integer won_corners = safeInteger("won_corners", visitor);
                         Integer offsides = safeInteger("offsides", visitor);
                         Integer possession_percentage = safeInteger("possession_percentage", visitor);
                         Integer yellow_cards = safeInteger("yellow_cards", visitor);
                         Integer saves = safeInteger("saves", visitor);

                         estatistica.setVisitorTotalShots(total_shots);
                         estatistica.setVisitorShotsOnTarget(shots_on_target);
                         estatistica.setVisitorFoulsCommitted(fouls_committed);
                         estatistica.setVisitorWonCorners(won_corners);
                         estatistica.setVisitorOffSides(offsides);
                         estatistica.setVisitorPossessionPercentage(possession_percentage);
                         estatistica.setVisitorYellowCards(yellow_cards);
                         estatistica.setVisitorSaves(saves);

                    }


                    // Home fields are read independently of the visitor block, so a missing
                    // competitor_visitor does not stop them from being set. The two blocks write
                    // disjoint fields, so their order does not matter.
                    JSONObject home = safeJsonObject("competitor_home", events);

                    if (home != null) {

                         Integer total_shots = safeInteger("total_shots", home);
                         Integer shots_on_target = safeInteger("shots_on_target", home);
                         Integer fouls_committed = safeInteger("fouls_committed", home);
                         Integer won_corners = safeInteger("won_corners", home);
                         Integer offsides = safeInteger("offsides", home);
                         Integer possession_percentage = safeInteger("possession_percentage", home);
                         Integer yellow_cards = safeInteger("yellow_cards", home);
                         Integer saves = safeInteger("saves", home);

                         estatistica.setHomeTotalShots(total_shots);
                         estatistica.setHomeShotsOnTarget(shots_on_target);
                         estatistica.setHomeFoulsCommitted(fouls_committed);
                         estatistica.setHomeWonCorners(won_corners);
                         estatistica.setHomeOffSides(offsides);
                         estatistica.setHomePossessionPercentage(possession_percentage);
                         estatistica.setHomeYellowCards(yellow_cards);
                         estatistica.setHomeSaves(saves);

                    }

               }

          } catch (Exception e) {
               estatistica = null;
          }


          return estatistica;
     }
}
