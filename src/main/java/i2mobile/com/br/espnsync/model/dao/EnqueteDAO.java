/*
 * Talks to the poll endpoints of the remote API. It lists the open or finished polls of an event,
 * reads a poll's answers and posts a vote. Each public method fills one of the URL format
 * constants and wraps it in a Volley StringRequest, then hands that request to VolleyHelper's
 * queue. The request's listener runs the response text through an EnqueteParser method. The caller
 * learns the result only through its callback: either the parser's result with a null exception,
 * or a null list with the VolleyError. No state is kept between calls.
 */
package i2mobile.com.br.espnsync.model.dao;

import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.EnqueteParser;
import i2mobile.com.br.espnsync.model.domain.Enquete;
import i2mobile.com.br.espnsync.model.domain.EnqueteDTO;
import i2mobile.com.br.espnsync.model.domain.EnqueteRespostas;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * DAO para consultar a API restfull de Enquetes
 */
public class EnqueteDAO extends DAO {

    /**
     * Enqueta atualmente aberta
     */
    private static final String ENQUETE_ABERTA_CHAMADA = "http://api.torcida.example/api/v6/events/%s/polls/open";

    /**
     * Enqueta atualmente fechada
     */
    private static final String ENQUETE_FECHADA_CHAMADA = "http://api.torcida.example/api/v6/events/%s/polls/finished";

    /**
     * Salvar "Votos" das enquetes abertas.
     * IMPORTANTE: Enviar um "POST" para a chamada
     * Ex:
     * {
     *  "access_token": "<ACCESS_TOKEN>",
     *  "answer_id": 552
     * }
     */
    private static final String ENQUETE_VOTO_CHAMADA = "http://api.torcida.example/api/v6/polls/%s/vote";

    /**
     * GET - Consultar todas as respostas de uma enquete
     */
    private static final String ENQUETE_CONSULTAR_VOTO_CHAMADA = "http://api.torcida.example/api/v6/polls/%s?access_token=%s";

    public interface EnqueteDAOCallBack {

        void onComplete(ArrayList<Enquete> enquetes, Exception ex);
    }

    /**
     * Shared by the open-poll and finished-poll queries, since both parse into EnqueteDTO lists
     * with the same parser method.
     */
    public interface EnqueteFechadaDAOCallBack {

        void onComplete(ArrayList<EnqueteDTO> enquetes, Exception ex);
    }

    /**
     * Shared by the answer query and the vote submission, although they fill the list with
     * different EnqueteParser methods.
     */
    public interface EnqueteVotoDAOCallBack {

        void onComplete(ArrayList<EnqueteRespostas> respostas, Exception ex);
    }

    /**
     * Reads the answers of one poll with the request built by the base class's buildStringRequest.
     * The access token travels in the query string.
     */
    public static void consultarVotosEnquete(final String access_token, final String poll_id, final EnqueteVotoDAOCallBack callBack) {

        // Only the token is URL-encoded; the poll id is inserted as given. For example, poll "7"
        // and token "a b" give ".../polls/7?access_token=a%20b".
        String chamada = String.format(ENQUETE_CONSULTAR_VOTO_CHAMADA, poll_id, Uri.encode(access_token));
        StringRequest stringRequest = buildStringRequest(chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("consultarVotosEnquete", "consultarVotosEnquete " + response);
                ArrayList<EnqueteRespostas> respostas = EnqueteParser.parseEnvioEnqueteResposta(response);

                callBack.onComplete(respostas, null);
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
     * Posts the chosen answer for a poll. The reply is parsed into EnqueteRespostas and passed to
     * the callback, so the caller gets the answer data back from the same call.
     */
    public static void enviarVotoEnquete(final String access_token, final String poll_id, final String answer_id, final EnqueteVotoDAOCallBack callBack) {


        String chamada = String.format(ENQUETE_VOTO_CHAMADA, poll_id);
        // Built directly, not through buildStringRequest, because it needs POST and an anonymous
        // subclass that overrides getParams.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("enviarVotoEnquete", "enviarVotoEnquete " + response);
                final ArrayList<EnqueteRespostas> respostas = EnqueteParser.parseEnvioEnquete(response);

                callBack.onComplete(respostas, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onComplete(null, error);
            }
        }) {

            // Volley calls this when it builds the POST body and sends the map as form fields. The
            // token and answer id therefore go in the body, not in the URL.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", access_token);
                params.put("answer_id", answer_id);

                return params;
            }
        };
        VolleyHelper.addToQueue(stringRequest);

    }

    /**
     * Fetches the polls currently open for the event. The int id is turned into text to fit the %s
     * slot, so event 42 gives ".../events/42/polls/open".
     */
    public static void consultarTodasEnquetes(final int eventId, final EnqueteFechadaDAOCallBack callBack) {
        String chamada = String.format(ENQUETE_ABERTA_CHAMADA, String.valueOf(eventId));
        StringRequest stringRequest = buildStringRequest(chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("consultarTodasEnquetes", "consultarTodasEnquetes " + response);
                ArrayList<EnqueteDTO> enquetes = EnqueteParser.parse(response);

                callBack.onComplete(enquetes, null);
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
     * Same flow as consultarTodasEnquetes, but it uses the finished-polls URL, so the callback
     * receives the closed polls of the event.
     */
    public static void consultarResultadoTodasEnquetes(final int eventId, final EnqueteFechadaDAOCallBack callBack) {
        String chamada = String.format(ENQUETE_FECHADA_CHAMADA, String.valueOf(eventId));
        StringRequest stringRequest = buildStringRequest(chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("ConsultarEnquete", "consultarResultadoTodasEnquetes " + response);
                ArrayList<EnqueteDTO> enquetes = EnqueteParser.parse(response);

                callBack.onComplete(enquetes, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onComplete(null, error);
            }
        });
        VolleyHelper.addToQueue(stringRequest);
    }

}
