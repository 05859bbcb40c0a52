package i2mobile.com.br.espnsync.model.service;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.manager.NotificationBuilder;

import java.util.List;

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
        final String message = data.getString("message");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        final Bundle eventData = data.getBundle("event");
        // Bundle.getInt returns 0 when the key is absent, so a payload without an id reads as
        // zero.
        final int eventId = eventData.getInt("id");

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
