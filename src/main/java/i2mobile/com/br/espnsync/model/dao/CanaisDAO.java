/*
 * Creates and deletes a user's notification channel subscriptions on the remote API through Volley
 * requests. Both calls parse the response body with CanalParser and report through
 * CanaisDAOCallBack. The callback receives either a Canal with a null exception or a null Canal
 * with an exception.
 */
package i2mobile.com.br.espnsync.model.dao;

import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.CanalParser;
import i2mobile.com.br.espnsync.model.domain.Canal;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.text.WordUtils;

public class CanaisDAO extends DAO {
    /**
     * Values passed as eventKind to criarCanal; they are capitalized before sending, so "event" is
     * sent as "Event" and "program" as "Program".
     */
    public static final String EVENT_KIND_EVENT = "event";
    public static final String EVENT_KIND_PROGRAM = "program";

    private static final String CHANNEL_CREATE_CHAMADA = "http://api.sportsapp.example/api/v6/users/channel";
    private static final String CHANNEL_CHAMADA_DELETE = "http://api.sportsapp.example/api/v6/users/channel?access_token=%s&channel=%s&user_id=%s";

    /**
     * Sends a POST whose form fields are built in getParams; the request is only queued here, and
     * the callback fires later when Volley delivers the response.
     */
    public static void criarCanal(final String eventKind, final String userId, final String channel, final String role,
                                  final String kind_id, final String accessToken, final CanaisDAOCallBack callBack) {
        StringRequest request = new StringRequest(Request.Method.POST, CHANNEL_CREATE_CHAMADA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("criarCanal", "criarCanal " + response);
                Canal canal = CanalParser.parser(response);
                // A reply that CanalParser cannot turn into a Canal is reported as a failure with
                // a plain Exception, even though the HTTP call itself succeeded.
                if (canal == null) {
                    callBack.onComplete(null, new Exception());
                } else {
                    callBack.onComplete(canal, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error:", error.toString());
                callBack.onComplete(null, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", userId);
                map.put("access_token", accessToken);
                map.put("user_event_channel[kind_id]", kind_id);
                map.put("user_event_channel[role]", role);
                map.put("user_event_channel[kind_type]", WordUtils.capitalize(eventKind));
                map.put("user_event_channel[channel]", channel);
                return map;
            }
        };

        VolleyHelper.addToQueue(request);
    }

    /**
     * Deletes by query string rather than form body; only the access token is percent-encoded with
     * Uri.encode, while channel and user id are formatted in as given.
     */
    public static void destroyCanal(final String userId, final String channel, String accessToken, final CanaisDAOCallBack callBack) {
        String chamada = String.format(CHANNEL_CHAMADA_DELETE, Uri.encode(accessToken), channel, userId);
        Log.d("destroyCanal", "destroyCanal channel=" + channel + " user_id=" + userId);
        StringRequest request = buildStringRequest(Request.Method.DELETE, chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("destroyCanal", "destroyCanal " + response);
                Canal canal = CanalParser.parser(response);
                if (canal == null) {
                    callBack.onComplete(null, new Exception());
                } else {
                    callBack.onComplete(canal, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors reach the callback as the VolleyError itself.
                callBack.onComplete(null, error);
            }
        });

        VolleyHelper.addToQueue(request);

    }

    /**
     * Success gives a Canal and a null exception; failure gives a null Canal.
     */
    public interface CanaisDAOCallBack {
        void onComplete(Canal canal, Exception e);
    }

}
