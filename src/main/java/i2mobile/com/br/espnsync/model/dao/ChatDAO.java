/*
 * Talks to the event chat API. Loading a page of messages and posting a message go through Volley,
 * while reporting a message sends a PATCH with Apache HttpClient inside an AsyncTask. Results come
 * back through one callback interface per operation. Only one report can be in flight, since
 * denunciaTask is a single static field and each new report cancels the previous one.
 */
package i2mobile.com.br.espnsync.model.dao;

import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.ChatMessageParser;
import i2mobile.com.br.espnsync.model.domain.ChatMessage;
import i2mobile.com.br.espnsync.model.domain.Denuncia;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ChatDAO extends DAO {


    private static final String CHAT_CHAMADA_GET = "http://api.sportsapp.example/api/v6/events/%d/chat_messages?page=%d";
    private static final String CHAT_CHAMADA = "http://api.sportsapp.example/api/v6/events/%d/chat_messages";
    private static final String CHAT_DENUNCIAR = "http://api.sportsapp.example/api/v6/chat_messages/%d/denounce";
    /**
     * Shared by all callers; holds the latest report task so a new call can cancel it.
     */
    private static AsyncTask<Void, Void, String> denunciaTask;

    /**
     * An earlier task that is cancelled never reaches onPostExecute, so its callback is not
     * invoked; only the newest report answers.
     */
    public static void denunciar(int id, final String accessToken, final DenunciaDAOCallBack callBack) {
        if (denunciaTask != null && !denunciaTask.isCancelled()) {
            denunciaTask.cancel(true);
        }
        final String chamada = String.format(CHAT_DENUNCIAR, id);
        denunciaTask = new AsyncTask<Void, Void, String>() {
            // Stays 0 when the request throws, which onPostExecute treats as a failure.
            int code;

            @Override
            protected String doInBackground(Void... params) {
                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpClientStack.HttpPatch httppatch = new HttpClientStack.HttpPatch(chamada);
                    List<NameValuePair> formParams = new ArrayList<>();
                    formParams.add(new BasicNameValuePair("access_token", accessToken));

                    // The access token travels in a form-encoded body of the PATCH request.
                    httppatch.setEntity(new UrlEncodedFormEntity(formParams));

                    HttpResponse resp = httpclient.execute(httppatch);
                    HttpEntity resEntity = resp.getEntity();
                    String s = EntityUtils.toString(resEntity);
                    code = resp.getStatusLine().getStatusCode();
                    return s;

                } catch (ClientProtocolException e) {
                } catch (IOException e) {
                }
                // Reached only after an exception; the empty body with code 0 leads to a failure
                // callback.
                return "";
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.d("denunciar", s);
                // Only status 200 with a body that ChatMessageParser can parse counts as success;
                // any other status, including other 2xx codes, reports a plain Exception.
                if (code == HttpStatus.SC_OK) {
                    Denuncia denuncia = ChatMessageParser.parseDenuncia(s);
                    if (denuncia != null) {
                        callBack.onComplete(denuncia, null);
                    } else {
                        callBack.onComplete(null, new Exception());
                    }
                } else {
                    callBack.onComplete(null, new Exception());
                }

            }
        };
        denunciaTask.execute();


    }

    /**
     * Posts the message as form fields; twitter_id is left out of the form when null rather than
     * sent empty.
     */
    public static void enviarMensagem(final int eventId, final String msg, final String twitter_id, final String accessToken,
                                      final ChatMensagemResultDAOCallBack callBack) {
        String chamada = String.format(CHAT_CHAMADA, eventId);
        StringRequest request = new StringRequest(Request.Method.POST, chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("enviarMensagem", "enviarMensagem " + response);
                boolean created = ChatMessageParser.parserResult(response);
                ChatMessage chatMessage = ChatMessageParser.parserResultObject(response);
                // On success the three-argument callback gets the parsed created flag and message;
                // on error the two-argument overload is called, so implementers must handle both.
                callBack.onComplete(created, chatMessage, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onComplete(false, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("chat_message[event_id]", String.valueOf(eventId));
                map.put("access_token", accessToken);
                map.put("chat_message[content]", msg);
                if (twitter_id != null) {
                    map.put("twitter_id", twitter_id);
                }
                return map;
            }
        };

        VolleyHelper.addToQueue(request);
    }

    public static void consultarTodasMensagens(int eventId, int page, final ChatMensagemDAOCallBack callBack) {
        // For example, eventId 42 and page 3 give .../events/42/chat_messages?page=3.
        String chamada = String.format(CHAT_CHAMADA_GET, eventId, page);
        StringRequest request = buildStringRequest(chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("consultarTodasMensagens", "consultarTodasMensagens " + response);
                List<ChatMessage> chatMessages = ChatMessageParser.parser(response);
                // The parsed list is passed on exactly as ChatMessageParser returns it, with no
                // null check.
                callBack.onComplete(chatMessages, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onComplete(null, error);
            }
        });

        VolleyHelper.addToQueue(request);

    }

    /**
     * Success and failure use different overloads, so an implementation that only fills in one of
     * them misses the other outcome.
     */
    public interface ChatMensagemResultDAOCallBack {
        void onComplete(boolean created, Object chatMessage, Exception e);

        void onComplete(boolean created, Exception e);
    }

    public interface ChatMensagemDAOCallBack {
        void onComplete(List<ChatMessage> chatMessages, Exception e);
    }

    public interface DenunciaDAOCallBack {
        void onComplete(Denuncia denuncia, Exception e);
    }
}
