/*
 * Per-activity router for up to five PubNub channels: chat, question chat, timeline, events and
 * score. The activity sets the channel names and registers listeners for each one. onStart
 * subscribes every non-empty name through the shared PubNubManager with this object as the
 * callback, and onStop unsubscribes them. Incoming messages are moved to the UI thread, and the
 * channel name picks which listener list receives them. The object must be built after
 * PubNubManager.initPubnub, and channel names must be set before onStart.
 */
package i2mobile.com.br.espnsync.model.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.pubnub.api.Callback;

import java.util.ArrayList;
import java.util.List;

/*
Interface PubnubManager para ser usada nas Activities com canais e callbacks para cada aba
 */
public class PubnubActvityManager extends Callback {

    private PubNubManager pubNubManager;
    /**
     * Listeners are called in registration order. Adding the same one twice delivers each message
     * to it twice.
     */
    private List<PubNubCallBack> chatListeners;
    private List<PubNubCallBack> chatPerguntasListeners;
    private List<PubNubCallBack> timeLineListeners;
    private List<PubNubCallBack> eventosListeners;
    private List<PubNubCallBack> scoreListeners;

    private Activity activity;

    private String chatChannelName;
    private String scoreChannelName;
    private String timeLineChannelName;
    private String eventosChannelName;
    private String chatPerguntasChannelName;
    private static String TAG = "PubnubActvityManager";

    public PubnubActvityManager(Activity activity) {
        this.pubNubManager = PubNubManager.getInstance();
        this.chatListeners = new ArrayList<PubNubCallBack>();
        this.chatPerguntasListeners = new ArrayList<PubNubCallBack>();
        this.timeLineListeners = new ArrayList<PubNubCallBack>();
        this.eventosListeners = new ArrayList<PubNubCallBack>();
        this.scoreListeners = new ArrayList<PubNubCallBack>();
        this.activity = activity;
    }

    public void registerTimeLineListener(PubNubCallBack chatPubNubCallBack) {
        this.timeLineListeners.add(chatPubNubCallBack);
    }

    public void registerChatListener(PubNubCallBack chatPubNubCallBack) {
        Log.i("PubnubActivityManager", "Chat registrado");
        this.chatListeners.add(chatPubNubCallBack);
    }

    public void registerChatPerguntasListener(PubNubCallBack chatPubNubCallBack) {
        this.chatPerguntasListeners.add(chatPubNubCallBack);
    }

    public void registerEventosListener(PubNubCallBack chatPubNubCallBack) {
        this.eventosListeners.add(chatPubNubCallBack);
    }

    public void registerScoreListener(PubNubCallBack scorePubNubCallBack) {
        this.scoreListeners.add(scorePubNubCallBack);
    }

    /**
     * Null or empty names are skipped, so unused channels are harmless.
     */
    public void onStart() {
        subscribe(chatChannelName);
        subscribe(timeLineChannelName);
        subscribe(eventosChannelName);
        subscribe(chatPerguntasChannelName);
        subscribe(scoreChannelName);
    }

    /**
     * Each unsubscribe goes through the shared client, so it affects every subscriber to that
     * channel in the process.
     */
    public void onStop() {
        unsubscribe(chatChannelName);
        unsubscribe(timeLineChannelName);
        unsubscribe(eventosChannelName);
        unsubscribe(chatPerguntasChannelName);
        unsubscribe(scoreChannelName);
    }

    /**
     * Public so that a channel set after onStart can still be subscribed.
     */
    public void subscribe(String channelName) {
        if (!TextUtils.isEmpty(channelName))
            pubNubManager.subscribeChannel(channelName, this);
    }

    private void unsubscribe(String channelName) {
        if (!TextUtils.isEmpty(channelName))
            pubNubManager.unsubscribeChannel(channelName);
    }

    //Este método passa para a thread UI a mensagem retornada do Pubnub
    @Override
    public void successCallback(final String channel, final Object message) {

        // runOnUiThread lets listeners touch views. When the call already comes in on the UI
        // thread, it runs immediately.
        Log.d(TAG, "pubnubMessageReceived channel: " + channel + ", message: " + message);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendMessage(channel, message.toString());
            }
        });
    }

    /**
     * The first matching name wins. If chat and timeline are set to the same channel, only the
     * chat listeners get the message. A channel that matches no name leaves listeners null, and
     * the message is dropped.
     */
    private void sendMessage(String channel, String message) {
        List<PubNubCallBack> listeners = null;


        Log.d("pubnubMessageReceived", "channel: " + channel + ", message: " + message);
        if (channel.equals(chatChannelName)) {
            listeners = chatListeners;
        } else if (channel.equals(timeLineChannelName)) {
            listeners = timeLineListeners;
        } else if (channel.equals(chatPerguntasChannelName)) {
            listeners = chatPerguntasListeners;
        } else if (channel.equals(scoreChannelName)) {
            listeners = scoreListeners;
        } else if (channel.equals(eventosChannelName)) {
            listeners = eventosListeners;
        }

        if (listeners != null) {
            for (PubNubCallBack pubNubCallBack  : listeners) {
                pubNubCallBack.onMessageReceive(message);
            }
        }

    }

    public void setChatChannelName(String chatChannelName) {
        this.chatChannelName = chatChannelName;
    }

    public void setScoreChannelName(String scoreChannelName) {
        this.scoreChannelName = scoreChannelName;
    }

    public void setTimeLineChannelName(String timeLineChannelName) {
        this.timeLineChannelName = timeLineChannelName;
    }

    /**
     * Unlike the other setters, a null or empty name is ignored and the previous value is kept.
     * The other setters accept null, which makes subscribe skip that channel.
     */
    public void setEventosChannelName(String eventosChannelName) {
        if (!TextUtils.isEmpty(eventosChannelName)) {
            this.eventosChannelName = eventosChannelName;
        }
    }

    public void setChatPerguntasChannelName(String chatPerguntasChannelName) {
        this.chatPerguntasChannelName = chatPerguntasChannelName;
    }

    /**
     * Receives the raw message string on the UI thread.
     */
    public interface PubNubCallBack {
        public void onMessageReceive(String message);
    }

}
