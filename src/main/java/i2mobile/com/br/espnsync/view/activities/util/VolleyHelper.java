/*
 * Holds one process-wide Volley RequestQueue, backed by a 1 MB disk cache in the app cache
 * directory and an HttpURLConnection network stack. initialize must run once before the static
 * addToQueue or cancellAllRequest are called, since both go through the stored instance.
 */
package i2mobile.com.br.espnsync.view.activities.util;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.net.HttpURLConnection;

/**
 * Volley helper. Facilitate the comunication  via HTTP.
 *
 */
public class VolleyHelper {

    /** Instance of this helper. */
    private static VolleyHelper volleyHelper;

    /** The request queue. */
    private RequestQueue mRequestQueue;
    
    public VolleyHelper(Context context) {
        init(context);
    }
    
    public static VolleyHelper initialize(Context context) {
        // Only the first call's context is used; later calls return the existing instance
        // unchanged.
        if(volleyHelper == null){
            volleyHelper = new VolleyHelper(context);   
        }
        return volleyHelper;
    };
    
    public static Request addToQueue(Request request){
         // Throws NullPointerException if initialize has not run yet.
         return volleyHelper.mRequestQueue.add(request);
    }
    
    public static void cancellAllRequest(Object tag){
        volleyHelper.mRequestQueue.cancelAll(tag);
    }

    /** Initilize the helper */
    private void init(Context context){
        if (mRequestQueue == null) {
            Cache cache = new DiskBasedCache(context.getCacheDir(), 1024*1024); // 1MB cap
            Network network = new BasicNetwork(new HurlStack());
            // This sets the JVM-wide redirect default for every HttpURLConnection, not just for
            // Volley's.
            HttpURLConnection.setFollowRedirects(true);
            mRequestQueue = new RequestQueue(cache, network);
            mRequestQueue.start();
        }
    }
}
