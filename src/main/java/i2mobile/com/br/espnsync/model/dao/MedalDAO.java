/*
 * Works with medals on the remote API. One call downloads the full medal list and reports it
 * through MedalhaDAOCallBack. The other posts that a user has viewed a medal and reports nothing
 * back. The list query uses the base class's buildStringRequest. The viewed notice builds its own
 * POST request so it can send form parameters. Both go through VolleyHelper's queue.
 */
package i2mobile.com.br.espnsync.model.dao;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.MedalhaParser;
import i2mobile.com.br.espnsync.model.domain.Medalha;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedalDAO extends DAO {

    // URL de consulta de medalhas
    private static final String MEDALHA_CHAMADA = "http://api.torcida.example/api/v6/medals";


    /**
     * Takes no URL parameters; the medal id and token travel in the POST body.
     */
    private static final String MEDALHA_VIEWED_CHAMADA = "http://api.torcida.example/api/v6/user_medals/watch";

    /**
     * Fire-and-forget: there is no callback. A successful reply is only logged, and the error
     * listener does nothing, so the caller never learns whether the server recorded the view.
     */
    public static void salvarMedalhaViewed(final String medalhaId, final String accessToken) {
        Log.i("salvarMedalhaViewed", "salvarMedalhaViewed medal_id " + medalhaId);

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, MEDALHA_VIEWED_CHAMADA, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("salvarMedalhaViewed", "salvarMedalhaViewed " + response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            // Volley sends these as form fields in the POST body; the access token is never
            // written into the URL or the log.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("medal_id", medalhaId);
                params.put("access_token",accessToken);

                return params;
            }
        };
        VolleyHelper.addToQueue(stringRequest);
    }


    public interface MedalhaViewedDAOCallBack {
        void onComplete(boolean sucesso);
    }


    /**
     * Interface Callback
     */
    public interface MedalhaDAOCallBack {
        void onComplete(List<Medalha> medalhas, Exception ex);
    }

    /**
     * Downloads all medals in one request. The parser's list is passed on with a null exception,
     * or the callback gets null with the VolleyError.
     */
    public static void fetchMedals(final MedalhaDAOCallBack callBack) {
        StringRequest stringRequest = buildStringRequest(MEDALHA_CHAMADA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("fetchMedals", "fetchMedals " + response);
                List<Medalha> medalhas = MedalhaParser.parse(response);
                callBack.onComplete(medalhas, null);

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
