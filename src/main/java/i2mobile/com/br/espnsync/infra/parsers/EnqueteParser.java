/*
 * Parses poll responses into lists of EnqueteRespostas or EnqueteDTO. parseEnvioEnqueteResposta
 * and parseEnvioEnquete read one poll's answers with their vote percentages and the top-level
 * status, and the first also marks the answer the user voted for. parse reads a polls array and
 * builds one EnqueteDTO per poll with its answers. All three swallow every exception and return
 * what was collected up to that point, so a malformed response yields an empty or shortened list
 * rather than an error.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.EnqueteDTO;
import i2mobile.com.br.espnsync.model.domain.EnqueteRespostas;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnqueteParser extends Parser {

     /**
      * Each answer gets the top-level status and an integer percentual widened to double, for
      * example 45 becomes 45.0. A missing percentual becomes 0.0.
      */
     public static ArrayList<EnqueteRespostas> parseEnvioEnqueteResposta(String response) {
          ArrayList<EnqueteRespostas> respostas = new ArrayList<>();
          try {


               JSONObject jsonObject = new JSONObject(response);
               Integer status = safeInteger("status", jsonObject);
               // The response object itself is treated as the poll; no nested poll key is read.
               JSONObject poll = jsonObject;

               JSONArray answers = safeJsonArray("answers", poll);
               JSONObject user_votes = safeJsonObject("user_votes", poll);
               // The id of user_votes.answer names the answer the user chose. When it is null, no
               // answer is flagged.
               JSONObject answerUser = safeJsonObject("answer", user_votes);
               Integer userAnswerid = safeInteger("id", answerUser);

               for (int i = 0; i < answers.length(); i++) {
                    JSONObject answer = answers.getJSONObject(i);
                    EnqueteRespostas enqueteRespostas = new EnqueteRespostas();

                    JSONObject votes = safeJsonObject("votes", answer);
                    Integer result = safeInteger("percentual", votes);
                    Integer id = safeInteger("id", answer);
                    Double resultValue = 0.0;
                    if (result != null) {
                         resultValue = result + 0.0;
                    }

                    enqueteRespostas.setId(id);
                    enqueteRespostas.setStatus(status);
                    enqueteRespostas.setPercentual(resultValue);
                    enqueteRespostas.setDescription(safeString("description", answer));

                    // Only the matching answer has the flag set, and the others are not touched.
                    // For example, user answer id 7 with answer ids 5 and 7 flags only the second.
                    if (userAnswerid != null && id != null) {
                         if (userAnswerid.equals(id)) {
                              enqueteRespostas.setIsUserVote(true);
                         }
                    }

                    respostas.add(enqueteRespostas);
               }

          } catch (Exception e) {
          }
          return respostas;
     }


     /**
      * Fills only status, percentual and description for each answer. It sets neither answer ids
      * nor the user-vote flag, unlike parseEnvioEnqueteResposta.
      */
     public static ArrayList<EnqueteRespostas> parseEnvioEnquete(String response) {
          ArrayList<EnqueteRespostas> respostas = new ArrayList<>();

          try {

               JSONObject jsonObject = new JSONObject(response);
               Integer status = safeInteger("status", jsonObject);
               JSONObject poll = jsonObject;

               JSONArray answers = safeJsonArray("answers", poll);


               for (int i = 0; i < answers.length(); i++) {
                    JSONObject answer = answers.getJSONObject(i);
                    EnqueteRespostas enqueteRespostas = new EnqueteRespostas();

                    JSONObject votes = safeJsonObject("votes", answer);
                    Integer result = safeInteger("percentual", votes);
                    Double resultValue = 0.0;
                    if (result != null) {
                         resultValue = result + 0.0;
                    }

                    enqueteRespostas.setStatus(status);
                    enqueteRespostas.setPercentual(resultValue);
                    enqueteRespostas.setDescription(safeString("description", answer));

                    respostas.add(enqueteRespostas);
               }


          } catch (Exception e) {
          }


          return respostas;
     }

     /**
      * Expects a polls array. Each answer's id, description, total_votes and percentual are read,
      * and percentual is taken directly as a double instead of being widened from an integer.
      */
     public static ArrayList<EnqueteDTO> parse(String response) {

          ArrayList<EnqueteDTO> enquetes = new ArrayList<>();
          try {
               JSONObject jsonObject = new JSONObject(response);
               JSONArray polls = safeJsonArray("polls", jsonObject);
               // A failure on any poll or answer abandons the remaining polls. The poll being
               // built is not added, since its add happens only after its answer loop finishes.
               for(int i =0; i<polls.length();i++) {

                    JSONObject poll = polls.getJSONObject(i);
                    String question = safeString("question", poll);
                    Integer idPoll = safeInteger("id", poll);
                    String poll_type = safeString("poll_type", poll);
                    Integer seconds_to_answer = safeInteger("seconds_to_answer", poll);
                    Integer points = safeInteger("points", poll);
                    JSONArray answers = safeJsonArray("answers", poll);
                    ArrayList<EnqueteRespostas> enqueteRespostases = new ArrayList<>();
                    for (int j = 0; j < answers.length(); j++) {
                         JSONObject answer = answers.getJSONObject(j);
                         Integer id = safeInteger("id", answer);
                         String description = safeString("description", answer);
                         JSONObject votes = safeJsonObject("votes", answer);
                         Integer total_votes = safeInteger("total_votes", votes);
                         Double percentual = safeDouble("percentual", votes);

                         EnqueteRespostas enqueteRespostas = new EnqueteRespostas();
                         enqueteRespostas.setId(id);
                         enqueteRespostas.setDescription(description);
                         enqueteRespostas.setTotal_votes(total_votes);
                         enqueteRespostas.setPercentual(percentual);
                         enqueteRespostases.add(enqueteRespostas);

                    }
                    EnqueteDTO enquete = new EnqueteDTO();
                    enquete.setQuestion(question);
                    enquete.setPoll_type(poll_type);
                    enquete.setId(idPoll);
                    enquete.setSeconds_to_answer(seconds_to_answer);
                    enquete.setPoints(points);
                    enquete.setEnqueteRespostases(enqueteRespostases);
                    // Polls keep their order from the response, each with its answers in array
                    // order.
                    enquetes.add(enquete);

               }

          } catch (Exception e) {
          }
          return enquetes;
     }
}
