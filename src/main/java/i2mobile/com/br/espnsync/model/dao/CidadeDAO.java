/*
 * Loads paged lists of states, and of the cities of one state, from the API with Volley. Each body
 * is parsed with EstadoParser or CidadeParser. The callback gets either the list with a null
 * exception or null with the VolleyError.
 */
package i2mobile.com.br.espnsync.model.dao;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.CidadeParser;
import i2mobile.com.br.espnsync.infra.parsers.EstadoParser;
import i2mobile.com.br.espnsync.model.domain.Cidade;
import i2mobile.com.br.espnsync.model.domain.Estado;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.util.List;

public class CidadeDAO extends DAO {

    private static final String ESTADOS_CHAMADA = "http://api.sportsapp.example/api/v6/states?page=%d";
    private static final String CIDADES_CHAMADA = "http://api.sportsapp.example/api/v6/cities?q[state_id_eq]=%d&page=%d";

    public static void consultarEstados(final Integer page, final EstadosDAOCallBack callBack) {
        // For example, page 2 gives .../states?page=2.
        final String chamada = String.format(ESTADOS_CHAMADA, page);

        StringRequest request = buildStringRequest(chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Both the requested URL and the raw body are logged before parsing.
                Log.d("consultarEstados", "consultarEstados " + chamada);
                Log.d("consultarEstados", "consultarEstados " + response);

                List<Estado> estados = EstadoParser.parser(response);
                callBack.onComplete(estados, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors reach the callback with a null list.
                callBack.onComplete(null, error);
            }
        });

        VolleyHelper.addToQueue(request);

    }


    /**
     * Arguments arrive as page then stateId, but the URL takes stateId first, so
     * consultarCidade(2, 25, cb) requests cities?q[state_id_eq]=25&page=2.
     */
    public static void consultarCidade(final int page, final Integer stateId, final CidadesDAOCallBack callBack) {
        final String chamada = String.format(CIDADES_CHAMADA, stateId, page);

        StringRequest request = buildStringRequest(chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("consultarCidade", "consultarCidade " + chamada);
                Log.d("consultarCidade", "consultarCidade " + response);

                List<Cidade> cidades = CidadeParser.parser(response);
                // The parsed list is handed over without a null or empty check, so an empty page
                // reaches the callback as whatever CidadeParser returns.
                callBack.onComplete(cidades, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onComplete(null, error);
            }
        });

        VolleyHelper.addToQueue(request);

    }



    public interface CidadesDAOCallBack {

        void onComplete(List<Cidade> cidades, Exception e);
    }

    public interface EstadosDAOCallBack {

        void onComplete(List<Estado> estados, Exception e);
    }

}
