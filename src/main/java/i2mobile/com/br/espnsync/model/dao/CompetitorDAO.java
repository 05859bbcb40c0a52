/*
 * Fetches one competitor by id with a Volley request built by buildStringRequest and reports the
 * parsed Competitor or the VolleyError through CompetitorDAOCallback.
 */
package i2mobile.com.br.espnsync.model.dao;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.CompetitorParser;
import i2mobile.com.br.espnsync.model.domain.Competitor;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

public class CompetitorDAO extends DAO {

    private static final String COMPETITOR = "http://api.sportsapp.example/api/v6/competitors/%d";

    public static void fetchCompetitor(int id, final CompetitorDAOCallback callback) {

        // For example, id 7 gives .../competitors/7.
        String requestUrl = String.format(COMPETITOR, id);
        final StringRequest request = buildStringRequest(requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null from CompetitorParser still arrives with a null error, so callers should
                // check the competitor itself rather than only the error.
                callback.onComplete(CompetitorParser.parse(response), null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onComplete(null, error);

            }
        });

        VolleyHelper.addToQueue(request);
    }


    public interface CompetitorDAOCallback {
        void onComplete(Competitor competitor, Exception error);
    }

}
