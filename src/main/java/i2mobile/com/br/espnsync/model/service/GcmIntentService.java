package i2mobile.com.br.espnsync.model.service;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.manager.NotificationBuilder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a push message into a notification for the event it names, once that event has been
 * fetched.
 */
public class GcmIntentService extends GcmListenerService {

    private static final String TAG = "GcmIntentService";

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // GCM delivers the push's "data" as string extras: "summary" and the "event" object as JSON.
        final String message = data.getString("summary");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        int eventId = 0;
        try {
            eventId = new JSONObject(data.getString("event")).getInt("id");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }

        // Zero is treated as naming no event, so no fetch or notification happens.
        if (eventId != 0){
            EventosDAO.fetchEvent(eventId,new EventosDAO.EventoDAOCallBack() {
                @Override
                public void onComplete(List<Evento> eventos, Exception erro) {
                    // Only the first fetched event is shown. A fetch error or an empty result
                    // produces no notification.
                    if (erro==null && eventos.size()>0){
                        NotificationBuilder notificationBuilder = new NotificationBuilder(getBaseContext());
                        notificationBuilder.sendNotification(message, eventos.get(0));
                    }
                }
            });
        }
    }
}
