/*
 * Builds a NotificationMessage from a push payload, taking its text from gcm.data.summary and its
 * id from event.id. Parse errors are logged, and a partly or wholly empty message is still
 * returned.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import android.util.Log;

import i2mobile.com.br.espnsync.model.domain.NotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMessageParser extends Parser{

    public static NotificationMessage parseMessage(String JSON){

        NotificationMessage notification = new NotificationMessage();

        try {
            // The exact payload [1,"Modified Channels"] skips parsing and yields an empty message;
            // JSON must not be null here.
            if (!JSON.equals("[1,\"Modified Channels\"]")) {

                JSONObject notificationJson = new JSONObject(JSON);

                notification.setMessage(notificationJson.getJSONObject("gcm").getJSONObject("data").getString("summary"));
                notification.setEventId(notificationJson.getJSONObject("event").getInt("id"));

            }
        } catch (JSONException e) {

            e.printStackTrace();

            Log.e("NotificationMessagePrsr", "Erro ao tentar parser de notificação");
            Log.e("NotificationMessagePrsr", e.getMessage());
        }

        return notification;
    }
}
