/*
 * Fetches the list of Android releases from the feed's release endpoint. It hands ReleaseParser's
 * result, or the VolleyError on failure, to a ReleaseDAOCallBack.
 */
package i2mobile.com.br.espnsync.model.dao;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.ReleaseParser;
import i2mobile.com.br.espnsync.model.domain.Release;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.util.ArrayList;

public class ReleaseDAO extends DAO {
    private static final String RELEASE_URL = "http://sportsfeed.example/api/v6"
            .substring(0, "http://sportsfeed.example/api/v6".length() - 3) +"/releases/android";

    public interface ReleaseDAOCallBack {
        public void onComplete(ArrayList<Release> releases, Exception e);
    }

    public static void getCurrentRelease(ReleaseDAOCallBack callback) {

        StringRequest stringRequest = buildStringRequest(Request.Method.GET, RELEASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("FetchReleases","fetching releases: " + s);

                // The parser's output goes to the callback with a null exception and no further
                // checks, so what an unparseable body yields is decided by ReleaseParser.
                ArrayList<Release> releases = ReleaseParser.parse(s);
                callback.onComplete(releases, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onComplete(null, volleyError);

            }

        });

        VolleyHelper.addToQueue(stringRequest);

    }
}
