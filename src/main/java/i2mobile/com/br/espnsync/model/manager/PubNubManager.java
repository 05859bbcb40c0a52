/*
 * Process-wide singleton that wraps one PubNub client and the device's GCM registration.
 * initPubnub runs the setup once: it creates the client, loads the stored registration id or
 * fetches a token in the background and saves it, creates the shared callback list, initialises
 * the user session, and registers a receiver that resubscribes on every connectivity change. The
 * subscribe methods then attach channels for push and live messages. Their EmptyCallBack instances
 * forward each message to the callbacks added through addCallback. getInstance() without a context
 * throws until initPubnub has run.
 */
package i2mobile.com.br.espnsync.model.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.pubnub.api.Callback;
import com.pubnub.api.PnGcmMessage;
import com.pubnub.api.PnMessage;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;
import com.pubnub.api.PubnubException;

import i2mobile.com.br.espnsync.model.domain.Usuario;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 Classes auxiliares para implementação via Singleton do Pubnub.
  */
public class PubNubManager {

    /*
    Callback do Pubnub que repassa as mensagens recebidas aos callbacks registrados
     */
    public static class EmptyCallBack extends Callback {
        /**
         * Used only as a label in the log tags.
         */
        String attr = "";
        /**
         * The list reference is stored, not copied. A callback passed the manager's
         * messageCallbacks therefore also reaches listeners added with addCallback after it was
         * created.
         */
        List<PubNubManagerCallBack> callbacks;

        public EmptyCallBack(String attr, List<PubNubManagerCallBack> callbacks) {
            this.attr = attr;
            this.callbacks = callbacks;
        }

        /**
         * Forwards message.toString() to each registered callback in list order, then logs it. If
         * a callback throws, the ones after it are skipped.
         */
        @Override
        public void successCallback(String channel, Object message) {
            super.successCallback(channel, message);
            for (PubNubManagerCallBack callback : callbacks) {
                callback.onMessageReceived(channel, message.toString());
            }
            Log.i("EmptyCallBack " + attr, "successCallback1: channel: " + channel + ", message:" + (message.toString()));
        }


        /**
         * Errors are only logged. They are not passed on to the registered callbacks.
         */
        @Override
        public void errorCallback(String channel, PubnubError error) {
            super.errorCallback(channel, error);
            Log.i("EmptyCallBack " + attr, "errorCallback: " + error.getErrorString());
        }

        @Override
        public void connectCallback(String channel, Object message) {
            super.connectCallback(channel, message);
            Log.i("EmptyCallBack " + attr, "connectCallback: " + message.toString());
        }

        @Override
        public void reconnectCallback(String channel, Object message) {
            super.reconnectCallback(channel, message);
            Log.i("EmptyCallBack " + attr, "reconnectCallback: " + message.toString());
        }

        @Override
        public void disconnectCallback(String channel, Object message) {
            super.disconnectCallback(channel, message);
            Log.i("EmptyCallBack " + attr, "disconnectCallback: " + message.toString());
        }
    }

    /**
     * The GCM sender id passed to getToken. If it is empty, gcmRegister returns null before any
     * lookup or registration.
     */
    private static final String PROJECT_ID = "YOUR_GCM_SENDER_ID";
    private static PubNubManager instance = null;
    /**
     * These fields are static, so they are shared process-wide. initInstance assigns them through
     * the instance reference.
     */
    private static Pubnub pubnub;
    private static Context context;
    private static String TAG = "PubNubManager";
    private static SharedPreferences prefs;
    private GoogleCloudMessaging gcm;
    /**
     * Empty until it is loaded from preferences or set by the background token task. That task
     * writes it from a worker thread.
     */
    private String REG_ID;
    private List<PubNubManagerCallBack> messageCallbacks;
    /**
     * Set in initPubnub. subscribeToAllUserChannels() depends on it.
     */
    private static UserSessionManager userSessionManager;

    /**
     * Only the first call does anything, and later calls with another context are ignored.
     * instance is assigned before initInstance because initInstance writes through it.
     */
    public static void initPubnub(Context context) {
        if (instance == null) {
            instance = new PubNubManager();
            PubNubManager.initInstance(context);
            UserSessionManager.init(context);
            userSessionManager = UserSessionManager.getInstance();
            context.registerReceiver(new BroadcastReceiver() {
                // CONNECTIVITY_ACTION fires on each network change. disconnectAndResubscribe
                // reconnects the client and restores the channels it had.
                @Override
                public void onReceive(Context context, Intent intent) {
                    instance.pubnub.disconnectAndResubscribe();
                    Log.d(TAG, "pubnub disconnected and resubscribed from previous channels");
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

    }

    /**
     * The order matters. prefs must be set before gcmRegister because getRegistrationId reads it.
     * startCallbacks must run before any subscribe method passes messageCallbacks to an
     * EmptyCallBack.
     */
    private static void initInstance(Context context) {
        instance.pubnub = new Pubnub("YOUR_PUBNUB_PUBLISH_KEY", "YOUR_PUBNUB_SUBSCRIBE_KEY");
        instance.context = context;
        instance.prefs = context.getSharedPreferences("PUBNUB_DEV_CONSOLE", Context.MODE_PRIVATE);
        instance.gcmRegister();
        instance.startCallbacks();
    }

    /**
     * Throws IllegalStateException when initPubnub has not run. The activity manager's constructor
     * relies on this.
     */
    public static PubNubManager getInstance() {
        if (instance == null)
            throw new IllegalStateException();
        return instance;
    }

    /**
     * Initialises lazily with the given context if needed, then returns the singleton.
     */
    public static PubNubManager getInstance(Context context) {
        if (instance == null)
            initPubnub(context);
        return instance;
    }

    /**
     * Returns the versionCode of this app's own package. A missing package is rethrown as
     * RuntimeException. storeRegistrationId uses it only for a log line.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("RegisterActivity", "I never expected this! Going down, going down!" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    public String getPubnubUUID() {
        return instance.pubnub.getUUID();
    }

    /**
     * Publishes a GCM payload with two fixed keys to the channel. It uses an EmptyCallBack with an
     * empty list, so the outcome is only logged. JSON and PubNub errors are logged and swallowed.
     */
    public void sendPushTest(String channelName) {
        try {

            PnGcmMessage gcmMessage = new PnGcmMessage();
            JSONObject jso = new JSONObject();
            jso.put("GCMSays", "hi");
            jso.put("moreInfoIfYouWant", "WhereAreTheKidsIDontKnow");
            // add other attributes to the payload as needed.
            gcmMessage.setData(jso);

            PnMessage message = new PnMessage(gcmMessage);
            message.setPubnub(instance.pubnub);
            message.setChannel(channelName);
            EmptyCallBack pubCB = new EmptyCallBack("sendPushTest", new ArrayList<PubNubManagerCallBack>());
            message.setCallback(pubCB);
            // Publish the message.
            message.publish();
        } catch (JSONException e) {
            Log.i("sendPushTest", "Erro" + e.getMessage());
        } catch (PubnubException e) {
            Log.i("sendPushTest", "Erro" + e.getMessage());
        }

    }

    /**
     * Works only once a registration id exists. It enables push for this device on the channel,
     * then subscribes for live messages, and both callbacks feed messageCallbacks. While the
     * background token fetch is still pending, it only logs and does nothing, so the caller must
     * retry later.
     */
    public void subscribePushNotification(String channelName) {
        if (!TextUtils.isEmpty(REG_ID)) {
            instance.pubnub.enablePushNotificationsOnChannel(channelName, REG_ID, new PubNubManager.EmptyCallBack("subscribePushNotification", messageCallbacks));
            try {
                instance.pubnub.subscribe(channelName, new PubNubManager.EmptyCallBack("subscribePushNotification", messageCallbacks));
            } catch (PubnubException e) {
                Log.i(TAG, e.getMessage());
                e.printStackTrace();
            }
            Log.i(TAG, "Channel " + channelName + " is registered, REG_ID " + REG_ID);

        } else
            Log.i(TAG, "Register Id not found");
    }

    /**
     * Reads the channel list from the current session user and subscribes to all of them at once.
     */
    public void subscribeToAllUserChannels() {
        Usuario usuario = userSessionManager.getUserDetails();
        subscribeToAllUserChannels(usuario.getUserChannels());
    }

    /**
     * toArray fills the pre-sized array. The channels are then subscribed, enabled for push with
     * the current REG_ID, and subscribed again, each step with a new EmptyCallBack on the shared
     * callback list.
     */
    public void subscribeToAllUserChannels(List<String> channelsList) {
        String[] channels = new String[channelsList.size()];
        channels = channelsList.toArray(channels);
        try {
            instance.pubnub.subscribe(channels, new PubNubManager.EmptyCallBack("subscribePushNotification", messageCallbacks));
            instance.pubnub.enablePushNotificationsOnChannels(channels, REG_ID, new PubNubManager.EmptyCallBack("subscribePushNotification", messageCallbacks));
            instance.pubnub.subscribe(channels, new PubNubManager.EmptyCallBack("subscribePushNotification", messageCallbacks));
            Log.i(TAG, "Channels " + channels.toString() + " is registered, REG_ID " + REG_ID);
        } catch (PubnubException e) {
            Log.i(TAG, "pubnub registration error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Subscribes with the caller's own callback, which the activity manager supplies. A
     * PubnubException is swallowed, so a failure only shows up as no messages arriving.
     */
    public void subscribeChannel(String channelName, Callback callBack) {
        try {
            instance.pubnub.subscribe(channelName, callBack);
            Log.i(TAG, "Channel " + channelName + " is registered");
        } catch (PubnubException e) {

        }

    }

    /**
     * Unsubscribes the channel on the shared client, so the change applies to the whole process.
     */
    public void unsubscribeChannel(String channelName) {
        instance.pubnub.unsubscribe(channelName);
        Log.i(TAG, "Channel " + channelName + " is unregistered");
    }

    /**
     * Returns the stored id straight away when preferences hold one. Otherwise it starts the
     * background fetch and returns without waiting for it, so the id may still be empty at that
     * point.
     */
    public String gcmRegister() {
        gcm = GoogleCloudMessaging.getInstance(context);
        if (TextUtils.isEmpty(PROJECT_ID))
            return null;

        REG_ID = getRegistrationId();

        if (TextUtils.isEmpty(REG_ID)) {
            registerInBackground();
            Log.i("RegisterActivity", "registerGCM - successfully registered with GCM server - regId: " + REG_ID);
        } else {
            Log.i("RegisterActivity", "RegId already available. RegId: " + REG_ID);
        }

        return REG_ID;
    }

    /**
     * Creates the list only once. EmptyCallBacks keep a reference to this same list.
     */
    private void startCallbacks() {
        if (instance.messageCallbacks == null)
            instance.messageCallbacks = new ArrayList<PubNubManager.PubNubManagerCallBack>();
    }

    /**
     * Appends to the shared list, so the callback also receives messages from subscriptions made
     * earlier.
     */
    public void addCallback(PubNubManagerCallBack callback) {
        instance.messageCallbacks.add(callback);
    }

    /**
     * Reads the "REG_ID" preference and returns "" when it is absent or empty.
     */
    private String getRegistrationId() {
        String registrationId = prefs.getString("REG_ID", "");
        if (registrationId.length() <= 0)
            return "";
        return registrationId;
    }

    /**
     * Fetches the token on an AsyncTask because getToken blocks. On success the token is saved, so
     * the next launch reads it from preferences. On IOException, REG_ID and the preferences stay
     * unchanged and nothing retries.
     */
    private void registerInBackground() {

        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // The gcm field may not be set yet on this thread's path, so it is fetched
                    // here when null.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    InstanceID instanceID = InstanceID.getInstance(context);

                    REG_ID = instanceID.getToken(PROJECT_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

                    Log.i("RegisterActivity", "registerInBackground - regId: " + REG_ID);

                    msg = "Device registered, registration ID=" + REG_ID;


                    // Persisting the token lets gcmRegister skip the network fetch on later
                    // launches.
                    storeRegistrationId(context, REG_ID);
                } catch (IOException ex) {

                    msg = "Error :" + ex.getMessage();

                    Log.i("RegisterActivity", "Error: " + msg);

                }

                Log.i("RegisterActivity", "AsyncTask completed: " + msg);

                return msg;

            }

            // Runs on the UI thread after either outcome. It logs even when the fetch failed.
            @Override
            protected void onPostExecute(String msg) {
                Log.i(TAG, "Registered with GCM Server.");
            }

        }.execute(null, null, null);

    }

    private void storeRegistrationId(Context context, String regId) {

        // The version is only logged. It is not stored alongside the id.
        final int appVersion = getAppVersion(context);

        Log.i(TAG, "Saving regId on app version " + appVersion);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("REG_ID", regId);

        // commit writes synchronously, which is acceptable here because this runs on the worker
        // thread.
        editor.commit();

    }

    /**
     * Receives the channel name and the message string from EmptyCallBack.successCallback.
     */
    public interface PubNubManagerCallBack {
        public void onMessageReceived(String channel, String message);
    }


}
