package i2mobile.com.br.espnsync.model.dao;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.ResumoParser;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

/**
 * Acessa os resumos dos eventos na web.
 *
 */

public class ResumoDAO extends DAO {


    private static final String CHAMADA = "http://sportsfeed.example/api/v6/events/%s/summary";

    /**
 * Aceita um {@link ResumoDAOCallback} que eh chamado um evento eh
 * assincronamente buscado, com o resumo do evento.
 */
    public interface ResumoDAOCallback {
        public void onComplete(TimeLineEvent timeLineEvent, Exception e);
    }

    /**
     * Busca assincronamente da API um evento.
     * <p> Chama o {@link ResumoDAOCallback} quando a busca
     * for completada, ou algum erro foi lanado.
     */
    public static void buscarResumo(String eventId, final ResumoDAOCallback callBack) {

        String requestUrl = String.format(CHAMADA, eventId);
        StringRequest stringRequest = buildStringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("buscarResumo","buscarResumo " + s);

                TimeLineEvent evento = ResumoParser.parser(s);
                callBack.onComplete(evento, null);
            }
        }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    callBack.onComplete(null, volleyError);
                }
            });
        VolleyHelper.addToQueue(stringRequest);

    }
}
