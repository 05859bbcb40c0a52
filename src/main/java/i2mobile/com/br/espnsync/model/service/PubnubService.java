/*
 * Background service that, on creation, sets up the PubNub and user-session singletons and starts
 * GcmBroadcastReceiver as a service. For a logged-in user only, it also holds a partial wake lock
 * and subscribes to all of that user's channels, with itself as the message callback. Each
 * incoming message is parsed into a NotificationMessage. If the message's channel belongs to the
 * user, the event it names is fetched and a notification is built from the first result. The wake
 * lock lasts from creation until onDestroy releases it.
 */
package i2mobile.com.br.espnsync.model.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import i2mobile.com.br.espnsync.infra.parsers.NotificationMessageParser;
import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.NotificationMessage;
import i2mobile.com.br.espnsync.model.manager.NotificationBuilder;
import i2mobile.com.br.espnsync.model.manager.PubNubManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;

import java.util.List;

/*
 * Servico que tem a funcao de rodar em background para realizar o subscribe de todos os canais dos usuarios logados
 */
public class PubnubService extends Service implements PubNubManager.PubNubManagerCallBack {

    private static String TAG = "ESPNSyncPubnubService";
    /**
     * Stays null unless the user was logged in at creation. It is acquired with no timeout, so it
     * is held until onDestroy.
     */
    private PowerManager.WakeLock wl = null;

    private PubNubManager pubNubManager;
    private UserSessionManager userSessionManager;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "PubnubService created...");

        // Inicializa os singletons
        initSingletons();

        // Started before the login check, so the GCM receiver runs whether or not a user is logged
        // in. It needs initSingletons to have run first, because the check below reads
        // userSessionManager.
        Intent receiver = new Intent(this,GcmBroadcastReceiver.class);
        startService(receiver);

        // verifica se o usuario esta logado, se nao vai sair
        if (userSessionManager.isLoggedIn()){
            Log.d(TAG,"Starting to subscribe channels");
            configWakeLock();
            initPushNotification();
        }else{
            Log.d(TAG,"User not found");
        }
    }

    /**
     * Registers this service as the listener, then subscribes, so every channel message comes to
     * onMessageReceived.
     */
    private void initPushNotification() {
        pubNubManager.addCallback(this);
        pubNubManager.subscribeToAllUserChannels();
    }

    private void initSingletons(){
        PubNubManager.initPubnub(getApplicationContext());
        pubNubManager = PubNubManager.getInstance();

        UserSessionManager.init(getApplicationContext());
        userSessionManager = UserSessionManager.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (wl != null){
            wl.release();

            Log.d(TAG, "Partial Wake Lock : " + wl.isHeld());

            wl = null;
        }

        Log.d(TAG, "PubnubService destroyed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service that clients cannot bind to.
        return null;
    }

    @Override
    public void onMessageReceived(String channel, String message) {
        Log.d(TAG,"message arrived channel: "+channel+" message: "+message);

        final NotificationMessage notification =  NotificationMessageParser.parseMessage(message);

        // Only a channel in the current user's list leads to a notification. On an error or an
        // empty fetch result, nothing is shown.
        if (userSessionManager.getUserDetails().getUserChannels().contains(channel)){
            EventosDAO.fetchEvent(notification.getEventId(), new EventosDAO.EventoDAOCallBack() {
                @Override
                public void onComplete(List<Evento> eventos, Exception erro) {
                    if (erro==null && eventos.size()>0){
                        NotificationBuilder notificationBuilder = new NotificationBuilder(getBaseContext());
                        notificationBuilder.sendNotification(notification.getMessage(), eventos.get(0));
                    }
                }
            });
        }
    }

    private void configWakeLock(){
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        if (wl != null){
            wl.acquire();
            Log.d(TAG, "Partial Wake Lock : " + wl.isHeld());
        }
    }
}
