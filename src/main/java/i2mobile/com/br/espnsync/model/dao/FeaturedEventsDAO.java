/*
 * Fetches the list of featured events with a single fixed URL, without paging or parameters. The
 * reply text is parsed by FeaturedEventsParser into Evento objects. The callback gets that list
 * with a null exception, or a null list with the VolleyError.
 */
package i2mobile.com.br.espnsync.model.dao;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.FeaturedEventsParser;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.util.List;

public class FeaturedEventsDAO extends DAO {

    /**
     * Same shape as EventosDAO's callback, but kept as its own type, so the two cannot be passed
     * for one another.
     */
    public interface FeaturedEventsDAOCallBack {
        void onComplete(List<Evento> eventos, Exception ex);
    }

    private static final String FEATURED_EVENTS_CHAMADA = "http://api.torcida.example/api/v6/featured_events";

    public static void findFeaturedEvents(final FeaturedEventsDAOCallBack callBack) {
        StringRequest stringRequest = buildStringRequest(FEATURED_EVENTS_CHAMADA,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("findFeaturedEvents", "findFeaturedEvents " + response);
                // The parser's result is passed on unchecked, so whatever it returns for an empty
                // or odd reply reaches the caller as a success.
                List<Evento> featuredEvents = FeaturedEventsParser.parser(response);
                callBack.onComplete(featuredEvents, null);
            }
        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.onComplete(null, error);
                    }
                }
        );
        VolleyHelper.addToQueue(stringRequest);
    }
}
