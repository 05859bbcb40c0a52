package i2mobile.com.br.espnsync.model.dao;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Base of the DAOs. The requests built here are not queued: each caller hands them to
 * VolleyHelper.addToQueue, and Volley answers on the main thread, a failure as a VolleyError.
 */
public abstract class DAO {

    protected static StringRequest buildStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        return buildStringRequest(Request.Method.GET, url, listener, errorListener);
    }

    protected static StringRequest buildStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        return new StringRequest(method, url, listener, errorListener);
    }
}
