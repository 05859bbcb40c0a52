/*
 * Fetches statistics from the remote API in two shapes. One is per-player basketball statistics
 * for an event, grouped in a map keyed by string. The other is a list of general statistics for
 * one competitor. Both methods format a URL, build a request with the base class's
 * buildStringRequest, parse the reply text with a dedicated parser and queue the request through
 * VolleyHelper. Unlike the plain DAOs, both turn some parser results into failures: a null map, or
 * an empty statistics list, reaches the callback as a null result with a message-less Exception.
 */
package i2mobile.com.br.espnsync.model.dao;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.BasketballEstatisticaTimeParser;
import i2mobile.com.br.espnsync.infra.parsers.StatisticParser;
import i2mobile.com.br.espnsync.model.domain.BasketballEstatisticaJogador;
import i2mobile.com.br.espnsync.model.domain.Statistic;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * DAO para consultar a API restfull de Estatísticas
 */
public class EstatisticaDAO extends DAO {

    /**
     * Consultar a estatistica dos jogadores de um time
     */
    private static final String ESTATISTICA_JOGADOR_CHAMADA = "http://api.torcida.example/api/v6/events/%d";

    /**
     * The competitor id fills the %d slot; competitor 15 gives
     * ".../competitors/15/general_statistics".
     */
    private static final String COMPETITOR_STATISTIC_URL = "http://api.torcida.example/api/v6/competitors/%d/general_statistics";

    /**
     * Interface callback para receber o resultado da consulta de estatisticas
     */
    public interface BasketballEstatisticaJogadorDAOCallBack {

        /**
         * Notifica o resultado da consulta
         * @param estatisticas Estatisticas dos jogadores
         * @param ex Exception caso tenha ocorrido
         */
        void onCompleteBasketball(Map<String, ArrayList<BasketballEstatisticaJogador>> estatisticas, Exception ex);
    }

    /**
     * Consultar a estatistica dos jogadores de um time
     * @param eventId Identificador do evento
     * @param callBack Callback para retornar a execução
     */
    public static void consultarBasketballEstatisticaJogadores(final int eventId, final BasketballEstatisticaJogadorDAOCallBack callBack) {
        // Event 42 gives ".../events/42", the same resource EventosDAO's single-event URL points
        // to; the player statistics are read from the event body.
        String chamada = String.format(ESTATISTICA_JOGADOR_CHAMADA, eventId);
        StringRequest stringRequest = buildStringRequest(chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("consultarStatsTime", "consultarEstatisticaJogadores " + response);
                Map<String, ArrayList<BasketballEstatisticaJogador>> estatisticas = BasketballEstatisticaTimeParser.parser(response);
                // A null map from the parser is reported as a failure with a bare Exception.
                // Callers can tell this case from a network error only because the exception is
                // not a VolleyError.
                if (estatisticas == null) {
                    callBack.onCompleteBasketball(null, new Exception());
                } else {
                    callBack.onCompleteBasketball(estatisticas, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onCompleteBasketball(null, error);
            }
        });
        VolleyHelper.addToQueue(stringRequest);
    }

    /**
     * The parameter is named error, but it follows the same rule as the other callbacks: a null
     * list comes with an exception, a filled list with null.
     */
    public interface CompetitorStatisticDAOCallback {
        void onComplete(ArrayList<Statistic> statistics, Exception error);
    }

    public static void fetchCompetitorStatistics(int competitorId, final CompetitorStatisticDAOCallback callback) {
        final String url = String.format(COMPETITOR_STATISTIC_URL, competitorId);
        StringRequest request = buildStringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("fetchCompetitorStats", "competitor stats json: " + response);
                // The parser's list is used directly; its size decides below whether the call
                // counts as a success.
                ArrayList<Statistic> statistics = StatisticParser.parse(response);

                // An empty list is not passed on. The callback gets null and a new Exception, so a
                // competitor with no statistics looks like a failure to the caller.
                if (statistics.size() > 0) {
                    callback.onComplete(statistics, null);
                } else {
                    callback.onComplete(null, new Exception());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is logged under the same tag as successful replies, with the same text
                // prefix.
                Log.d("fetchCompetitorStats", "competitor stats json: " + error);
                callback.onComplete(null, error);
            }
        });

        VolleyHelper.addToQueue(request);
    }
}
