package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;

/**
 * One switchable push channel: its type (e.g. "goal") and its PubNub channel name.
 */
public class NotificationChannel implements Serializable {
    private String channelType;
    private String channelName;

    public NotificationChannel(String channelType, String channelName) {
        this.channelType = channelType;
        this.channelName = channelName;
    }

    public String getChannelType() { return channelType; }
    public String getChannelName() { return channelName; }
}
