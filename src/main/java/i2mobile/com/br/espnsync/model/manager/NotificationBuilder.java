/*
 * Builds and posts a system notification for an event. It shows the app name as the title and the
 * given message as the text, and tapping it opens the event's screen, chosen by sport. That
 * screen's intent goes on a task stack and is wrapped in a PendingIntent whose request code is the
 * event id. The notification is posted under the event id plus 3000, so each event keeps at most
 * one notification, which later messages for that event replace.
 */
package i2mobile.com.br.espnsync.model.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.view.activities.BasketballActivity;
import i2mobile.com.br.espnsync.view.activities.FightListActivity;
import i2mobile.com.br.espnsync.view.activities.FootballActivity;
import i2mobile.com.br.espnsync.view.activities.MatchActivity;
import i2mobile.com.br.espnsync.view.activities.OlympiadActivity;
import i2mobile.com.br.espnsync.view.activities.TennisActivity;

public class NotificationBuilder {

    private static final String TAG = "NotificationBuilder";
    /**
     * This offset is added to the event id to form the notification id, so event 42 is posted as
     * 3042.
     */
    private static final int NOTIFICATION_ID = 3000;
    private Context mContext;

    public NotificationBuilder(Context context) {
        mContext = context;
    }

    public void sendNotification(String message, Evento event) {
        // The builder sets the icon, the title string resource and the message as the body text.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext).setSmallIcon(R.drawable.app_icon).setContentTitle(mContext.getString(R.string.espn_sync)).setContentText(message);
        TaskStackBuilder stackBuilder;
        stackBuilder = TaskStackBuilder.create(mContext);
        Intent intent;

        // Tennis and olympic events open their own screens, as in the event lists. Any other sport
        // than these, soccer, basketball or mma, in any case, opens the football screen.
        if ("soccer".equals(event.getSport().toLowerCase()))
            intent = MatchActivity.newInstance(mContext, event.getId());
        else if ("basketball".equals(event.getSport().toLowerCase()))
            intent = BasketballActivity.newInstance(mContext, event.getId());
        else if ("mma".equals(event.getSport().toLowerCase()))
            intent = FightListActivity.newInstance(mContext, event.getId());
        else if ("tennis".equals(event.getSport().toLowerCase()))
            intent = TennisActivity.newInstance(mContext, event.getId());
        else if (event.isOlympic())
            intent = OlympiadActivity.newInstance(mContext, event.getId());
        else
            intent = FootballActivity.newInstance(mContext, event.getId());

        // Only the chosen screen's intent is added and no parent stack, so the task started from
        // the notification holds just that screen.
        stackBuilder.addNextIntent(intent);
        // Using the event id as the request code gives each event its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras when the same event notifies again. A null id
        // fails here on unboxing.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(event.getId(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        builder.setAutoCancel(true);
        Notification notify = builder.build();
        // This assignment replaces the flags that build() produced. It keeps auto-cancel and adds
        // FLAG_INSISTENT, which repeats the sound or vibration until the notification is cancelled
        // or opened.
        notify.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        NotificationManager notificationPublisher = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same event always maps to the same id, so a new message for the event replaces the
        // one already shown instead of stacking.
        notificationPublisher.notify(event.getId().intValue() + NOTIFICATION_ID, notify);
        Log.d(TAG, "notification id: " + (event.getId().intValue() + NOTIFICATION_ID) + " with message: " + message);
    }

}
