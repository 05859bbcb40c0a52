/*
 * Sends and fetches per-athlete scores for an event through the sports feed API. Each method
 * builds a Volley StringRequest and gives it to VolleyHelper's queue, so the result arrives later
 * on a listener. enviarNota POSTs the user's score as form parameters and reports only success or
 * failure through PlayerEnviarNotaDAOCallBack. buscarNotaUsuario and buscarNotaMedia issue the
 * same GET shape, and both read average_score and user_score into PlayerNotaDAOCallBack. A
 * transport error, an unparseable body or a missing field is reported through onComplete with a
 * non-null Exception.
 */
package i2mobile.com.br.espnsync.model.dao;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Busca na web informacoes dos jogadores.
 */
public class PlayerDAO extends DAO {

    /**
     * Filled with event id, athlete id and user id in that order; %s accepts the int event id too,
     * so 12, "9", "4" gives .../events/12/event_athlete_scores/9?user_id=4.
     */
    private static final String BUSCA_NOTA_USUARIO_CHAMADA = "http://sportsfeed.example/api/v6/events/%s/event_athlete_scores/%s?user_id=%s";
    /**
     * Same path as the user-score URL but with %d, so the first argument must be an integer or
     * String.format throws IllegalFormatConversionException.
     */
    private static final String BUSCA_NOTA_CHAMADA = "http://sportsfeed.example/api/v6/events/%d/event_athlete_scores/%s?user_id=%s";

    /**
     * POST target only; the athlete, the score and the access token travel in the form body built
     * by getParams rather than in the query string.
     */
    private static final String NOTA_ENVIAR_CHAMADA = "http://sportsfeed.example/api/v6/events/%d/event_athlete_scores";


    public interface PlayerNotaDAOCallBack {
        public void onComplete(String nota_usuario, String nota_media, Exception e);
    }

    public interface PlayerEnviarNotaDAOCallBack {
        public void onComplete(Exception e);
    }

    /**
     * Envia assincronamente a nota do usuario para um jogador em um evento.
     */
    public static void enviarNota(final int eventoId, final String access_token, final String athleteId, final String note, final PlayerEnviarNotaDAOCallBack callBack) {
        String chamada = String.format(NOTA_ENVIAR_CHAMADA, eventoId);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("enviarNota","enviarNota " + s);
                try {
                    JSONObject response = new JSONObject(s);
                    // Success is judged only by the presence of created_at in the JSON reply; any
                    // other object is reported as a failure with a bare Exception.
                    if (response.has("created_at")) {
                        callBack.onComplete(null);
                    } else {
                        callBack.onComplete(new Exception());
                    }
                }
                catch (Exception e){
                    callBack.onComplete(new Exception());
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onComplete(volleyError);
            }
        }){
            // Volley calls getParams when it builds the POST body and form-url-encodes these
            // entries, so the bracketed key event_athlete_score[score] is sent escaped as a single
            // parameter name.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", access_token);
                params.put("athlete_id", athleteId);
                params.put("event_athlete_score[score]", note);

                return params;
            }


        };

        // Only enqueues the request; the method returns at once and the caller learns the outcome
        // through callBack.
        VolleyHelper.addToQueue(stringRequest);
    }


    /**
     * Obtem assincronamente da web a nota do usuário para um determinado jogador e também
     * a nota média dos usuário para esse jogador em um evento.
     *
     * <p> Este metodo aceita um {@link PlayerNotaDAOCallBack}
     * que eh chamado quando o trabalho assincrono eh completado.
     *
     */
    public static void buscarNotaUsuario(final int eventoId, final String athleteId, final String userId, final PlayerNotaDAOCallBack callBack) {
        String chamada = String.format(BUSCA_NOTA_USUARIO_CHAMADA, eventoId, athleteId, userId);

        StringRequest stringRequest = buildStringRequest(Request.Method.GET, chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("buscarNotaUsuario","buscarNotaUsuario " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws JSONException when either key is absent, which the catch
                    // below turns into a failure callback with both scores null.
                    String nota_media = jsonObject.getString("average_score");;
                    String nota_usuario = jsonObject.getString("user_score");
                    if(nota_media != null && nota_usuario != null) {
                        callBack.onComplete(nota_usuario, nota_media, null);
                    } else {
                        callBack.onComplete(null, null, new Exception());
                    }
                }catch (Exception e) {
                    callBack.onComplete(null, null, new Exception());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP errors pass the VolleyError itself, so the caller can inspect
                // its details, unlike parse failures, which arrive as a bare Exception.
                callBack.onComplete(null, null, volleyError);
            }
        });

        VolleyHelper.addToQueue(stringRequest);
    }

    /**
     * Obtem assincronamente da web a nota media dos usuario para um determinado jogador
     * e um especifico evento.
     *
     * <p> Este metodo aceita um {@link PlayerNotaDAOCallBack}
     * que eh chamado quando o trabalho assincrono eh completado.
     *
     */
    public static void buscarNotaMedia(final int eventoId, final String athleteId, final String userId, final PlayerNotaDAOCallBack callBack) {

        // Built from BUSCA_NOTA_CHAMADA, whose %d needs the int eventoId; the reply is read
        // exactly as in buscarNotaUsuario, so both scores reach the callback.
        String chamada = String.format(BUSCA_NOTA_CHAMADA, eventoId, athleteId, userId);
        StringRequest stringRequest = buildStringRequest(Request.Method.GET, chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("buscarNotaMedia","buscarNotaMedia " + s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String nota_media = jsonObject.getString("average_score");;
                    String nota_usuario = jsonObject.getString("user_score");
                    if(nota_media != null && nota_usuario != null) {
                        callBack.onComplete(nota_usuario, nota_media, null);
                    } else {
                        callBack.onComplete(null, null, new Exception());
                    }
                }catch (Exception e) {
                    callBack.onComplete(null, null, new Exception());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onComplete(null, null, volleyError);
            }
        });
        VolleyHelper.addToQueue(stringRequest);
    }
}
