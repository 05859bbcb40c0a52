/*
 * Starts the app's modal, video and browser screens from an Activity, packing the event objects,
 * URL and sport name as intent extras. goToEnqueteModalActivity leaves intent building to
 * EnqueteModalActivity.newInstance, while the other intents are built here.
 */
package i2mobile.com.br.espnsync.infra.toolbox;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.view.activities.EnqueteModalActivity;
import i2mobile.com.br.espnsync.view.activities.GaleriaModalActivity;
import i2mobile.com.br.espnsync.view.activities.VideoPlayerActivity;
import i2mobile.com.br.espnsync.view.activities.VoceSabiaModalActivity;

public class IntentHelper {

    public static void goToEnqueteModalActivity(Activity activity, TimeLineEvent evento, String sport) {
        activity.startActivity(EnqueteModalActivity.newInstance(activity, evento, sport));
    }

    public static void goToVoceSabiaModalActivity(Activity activity, TimeLineEvent timeLineEvent, Evento evento, String sport) {
        Intent intent = new Intent(activity, VoceSabiaModalActivity.class);
        // putExtra accepts TimeLineEvent and Evento only as Serializable or Parcelable values; the
        // receiving activity has to read these same key strings.
        intent.putExtra("timeLineEvento", timeLineEvent);
        intent.putExtra("evento", evento);
        intent.putExtra("sport", sport);
        activity.startActivity(intent);
    }

    public static void goToGaleriaModalActivity(Activity activity, TimeLineEvent timeLineEvent, Evento evento) {
        Intent intent = new Intent(activity, GaleriaModalActivity.class);
        intent.putExtra("timeLineEvento", timeLineEvent);
        intent.putExtra("evento", evento);
        activity.startActivity(intent);
    }

    public static void goToVideoPlayerActivity(Activity activity, String url, String sport) {
        Intent intent;
        intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("sport", sport);
        activity.startActivity(intent);
    }

    public static void goToBrowser(Activity activity, String url) {
        try {
            // An implicit ACTION_VIEW intent lets whichever installed app handles the URI open it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("IntentHelper", "conteúdo não foi captado por ninguém");
        }
    }
}
