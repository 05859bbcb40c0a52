/*
 * Parses a page of states into Estado objects. It copies the page-level total_pages and page
 * values onto every Estado, so a caller can paginate from any element. Any exception stops parsing
 * and returns the states read so far.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.Estado;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EstadoParser extends Parser {

     public static List<Estado> parser(String response) {

          List<Estado> estados = new ArrayList<Estado>();

          try {

               JSONObject jsonObject = new JSONObject(response);

               Integer totalPages = safeInteger("total_pages", jsonObject);
               Integer page = safeInteger("page", jsonObject);
               JSONArray states = safeJsonArray("states", jsonObject);

               // With 3 total pages and page 2, every state in the list carries totalPages 3 and
               // page 2.
               for (int i = 0; i < states.length(); i++) {

                    JSONObject state = states.getJSONObject(i);
                    Integer id = safeInteger("id", state);
                    String name = safeString("name", state);

                    Estado estado = new Estado();
                    estado.setId(id);
                    estado.setName(name);
                    estado.setTotalPages(totalPages);
                    estado.setPage(page);


                    estados.add(estado);

               }

          } catch (Exception e) {
          }


          return estados;
     }
}
