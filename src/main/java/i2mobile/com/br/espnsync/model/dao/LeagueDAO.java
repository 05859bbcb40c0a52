/*
 * Fetches leagues from the remote API in two ways: a paged list limited to enabled and visible
 * leagues, or the featured leagues. Both parse the reply with LeaguesParser and report through
 * CampeonatosDAOCallBack. That callback gets the parsed list with a null exception, or a null list
 * with the VolleyError. Requests go through the base class's buildStringRequest and VolleyHelper's
 * queue.
 */
package i2mobile.com.br.espnsync.model.dao;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.LeaguesParser;
import i2mobile.com.br.espnsync.model.domain.League;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.util.List;

/**
 * DAO Usado para consultar as ligas no server
 */
public class LeagueDAO extends DAO {

    /**
     * The query asks the server for leagues that are both enabled and visible; only the page
     * number varies, so page 2 ends in "&page=2".
     */
    private static final String LEAGUES_CHAMADA = "http://api.torcida.example/api/v6/leagues?q[is_enabled_eq]=true&q[visible_eq]" +
            "=true&page=%d";

    /**
     * Has no paging or filter parameters; the whole featured list comes in one reply.
     */
    private static final String FEATURED_LEAGUES_URL = "http://api.torcida.example/api/v6/featured_leagues";

    /**
     * Interface usada para capturar os campeonatos
     */
    public interface CampeonatosDAOCallBack {
        /**
         * Used by both league queries, so a caller cannot tell from the callback alone which query
         * produced the list.
         */
        public void onComplete(List<League> campeonatos, Exception ex);
    }

    /**
     * Carregar os campeonatos
     * @param page Pagina que será carregada
     * @param callBack Callback para retornar a execução
     */
    public static void consultarCampeonatos(final int page, final CampeonatosDAOCallBack callBack) {
        String chamada = String.format(LEAGUES_CHAMADA, page);
        StringRequest stringRequest = buildStringRequest(chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("checkChampionships", "checkChampionships " + response);
                // Uses LeaguesParser.parse for the paged endpoint; the featured endpoint needs
                // parseFeaturedLeague instead because its reply is read differently.
                List<League> leagues = LeaguesParser.parse(response);

                callBack.onComplete(leagues, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onComplete(null, error);
            }
        });
        VolleyHelper.addToQueue(stringRequest);
    }

    /**
     * The parameter here is named callback, unlike callBack elsewhere in this class.
     */
    public static void findFeaturedLeagues(final CampeonatosDAOCallBack callback) {
        StringRequest stringRequest = buildStringRequest(FEATURED_LEAGUES_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("findFeaturedLeagues", "findFeaturedLeagues: " + response);
                // Parsed with the featured-league variant, then reported exactly like the paged
                // query.
                List<League> leagues = LeaguesParser.parseFeaturedLeague(response);

                callback.onComplete(leagues, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onComplete(null, error);
            }
        });
        VolleyHelper.addToQueue(stringRequest);
    }
}
