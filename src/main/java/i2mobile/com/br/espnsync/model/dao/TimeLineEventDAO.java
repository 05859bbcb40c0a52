/*
 * Reads an event's timeline pages and the user's score guess, and posts a new guess, through the
 * sports feed API. Each method builds a Volley StringRequest and parses the reply with
 * EventsTimeLineParser. It delivers the result through TimeLineEventoDAOCallBack or
 * PalpiteDAOCallBack, or passes the VolleyError with a null result when the request fails. Only
 * the timeline query returns what VolleyHelper.addToQueue gives back, handing callers a Request;
 * the guess methods return nothing.
 */
package i2mobile.com.br.espnsync.model.dao;

import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.EventsTimeLineParser;
import i2mobile.com.br.espnsync.model.domain.ScoreGuess;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeLineEventDAO extends DAO {

    /**
     * Takes the event id and page number as integers; extra filters from the query overload are
     * appended after the page parameter.
     */
    private static final String TIMELINE_CHAMADA = "http://sportsfeed.example/api/v6/events/%d/timeline_events?page=%d";
    private static final String TIP_EVENTO = "http://sportsfeed.example/api/v6/events/%d/event_tips";
    /**
     * Used both to read the guess and as the POST target of enviarPalpite, so in both cases the
     * token rides in the query string.
     */
    private static final String SCORE_GUESS_GET_CALL = "http://sportsfeed.example/api/v6/events/%d/event_tips?access_token=%s";


    public interface TimeLineEventoDAOCallBack {
        void onTimeLineEventoLoaded(List<TimeLineEvent> timeLineEventList, Exception e);
    }

    public interface PalpiteDAOCallBack {
        void onComplete(ScoreGuess scoreGuess, Exception e);
    }

    public static void consultarPalpiteEvento(final int eventoId, String accessToken, final PalpiteDAOCallBack callBack) {

        // Uri.encode percent-escapes the token so characters such as + or / cannot break the query
        // string.
        String chamada = String.format(SCORE_GUESS_GET_CALL, eventoId, Uri.encode(accessToken));
        StringRequest stringRequest = buildStringRequest(chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("consultarPalpiteEvento","consultarPalpiteEvento " + s);

                ScoreGuess scoreGuess = EventsTimeLineParser.parseScoreGuess(s);
                callBack.onComplete(scoreGuess, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("TimelineEventDAO" ,"exception: " + volleyError.getMessage());

                callBack.onComplete(null, volleyError);
            }
        });

        VolleyHelper.addToQueue(stringRequest);
    }

    /**
     * Convenience overload that passes a null query, which the other overload treats as no extra
     * parameters.
     */
    public static Request consultarTimeLinePorEvento(final int eventoId, int pagina,
                                                        final TimeLineEventoDAOCallBack callBack) {

        return consultarTimeLinePorEvento(eventoId, pagina, null, callBack);
    }

    public static Request consultarTimeLinePorEvento(final int eventoId, int pagina, String query,
                                                        final TimeLineEventoDAOCallBack callBack) {

        String chamada = String.format(TIMELINE_CHAMADA, eventoId, pagina);
        // The query is appended verbatim after page=N, so it must start with & to form a separate
        // parameter: event 7, page 2 and "&x=1" give .../events/7/timeline_events?page=2&x=1.
        if(query != null && !query.isEmpty())
            chamada += query;

        StringRequest stringRequest = buildStringRequest(chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("consultarTimeLine","consultarTimeLine " + s);

                List<TimeLineEvent> list = EventsTimeLineParser.parser(s);
                callBack.onTimeLineEventoLoaded(list, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onTimeLineEventoLoaded(null, volleyError);
            }
          });

        // Returns whatever addToQueue returns, typed as Request, so the caller keeps a handle on
        // the queued timeline request.
        return VolleyHelper.addToQueue(stringRequest);
    }

    /**
     * Posts both competitors' scores together as one event carrying two indexed
     * event_tips_attributes entries, with every value sent as a string.
     */
    public static void enviarPalpite(final int eventId, final String accessToken, final String competitor1Id, final String competitor1Score, final String competitor2Id, final String competitor2Score, final PalpiteDAOCallBack callBack) {

        // The token appears both in this URL and again in the form body built by getParams below.
        String chamada = String.format(SCORE_GUESS_GET_CALL, eventId, accessToken);
        // Loga a URL sem o access_token
        Log.d("enviarPalpite","enviarPalpite " + String.format(TIP_EVENTO, eventId));
        StringRequest stringRequest = new StringRequest(Request.Method.POST, chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("enviarPalpite","enviarPalpite " + s);
                ScoreGuess scoreGuess = EventsTimeLineParser.parseScoreGuess(s);
                callBack.onComplete(scoreGuess, null);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onComplete(null, volleyError);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Indexes 0 and 1 pair each competitor id with its score; Volley form-url-encodes
                // these bracketed keys into the POST body.
                params.put("event[event_tips_attributes][0][competitor_id]", competitor1Id);
                params.put("event[event_tips_attributes][0][score]", competitor1Score);
                params.put("event[event_tips_attributes][1][competitor_id]", competitor2Id);
                params.put("event[event_tips_attributes][1][score]", competitor2Score);
                params.put("access_token", accessToken);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept-Language", "pt-BR");
                return params;
            }
        };
        VolleyHelper.addToQueue(stringRequest);
    }

}
