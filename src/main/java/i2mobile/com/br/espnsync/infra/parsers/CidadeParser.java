/*
 * Converts one page of the cities answer into Cidade objects for the caller.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.Cidade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CidadeParser extends Parser {

     /**
      * Parses one page of cities, like EstadoParser: total_pages is copied into every Cidade, and
      * any exception returns the cities read so far.
      */
     public static List<Cidade> parser(String response) {

          List<Cidade> cidades = new ArrayList<Cidade>();

          try {

               JSONObject jsonObject = new JSONObject(response);

               // An empty page carries no page count for the caller, since there is no Cidade to
               // hold it.
               Integer totalPages = safeInteger("total_pages", jsonObject);
               JSONArray cities = safeJsonArray("cities", jsonObject);

               for (int i = 0; i < cities.length(); i++) {

                    // getJSONObject throws for an entry that is not an object, which stops the
                    // loop there through the catch below.
                    JSONObject city = cities.getJSONObject(i);

                    Cidade cidade = new Cidade();
                    cidade.setId(safeInteger("id", city));
                    cidade.setName(safeString("name", city));
                    cidade.setTotalPages(totalPages);

                    cidades.add(cidade);
               }

          } catch (Exception e) {
          }

          // Never null: text that is not JSON gives an empty list.
          return cidades;
     }
}
