/*
 * Carries one athlete's identifiers, names, headshot URL, weight class, body measures, win flag
 * and chat and timeline channel names. The fields are filled through setters and read through
 * getters. Because it implements Serializable, every field added must be serializable too, or
 * writing an instance fails.
 */
package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;

public class Athlete implements Serializable {
    /**
     * id, espnPlayerId, firstName, weight and height have setters but no getters, so other code
     * can set these values but not read them back through this class.
     */
    private Integer id;
    private Integer espnPlayerId;
    private Integer luta_id;
    private String shortName;
    private String displayName;
    private String firstName;
    private String lastName;
    private String name;
    private String medium;
    private String urlHeadShot;
    private String weight_class;
    private String chatChannel;
    private String timeLineChannel;
    private Double weight;
    private Double height;
    /**
     * A primitive, so it is false until set.
     */
    private boolean winner;

    public Integer getLuta_id() { return luta_id; }
    public String getShortName() { return shortName; }
    public String getDisplayName() { return displayName; }
    public String getLastName() { return lastName; }
    public String getName() { return name; }
    public String getMedium() { return medium; }
    public String getUrlHeadShot() { return urlHeadShot; }
    public String getWeight_class() { return weight_class; }
    public String getChatChannel() { return chatChannel; }
    public String getTimeLineChannel() { return timeLineChannel; }
    /**
     * Boxes the primitive field, so the result is never null, unlike the Integer and Double
     * fields.
     */
    public Boolean getWinner() { return winner; }

    public void setId(Integer id) { this.id = id; }
    public void setEspnPlayerId(Integer espnPlayerId) { this.espnPlayerId = espnPlayerId; }
    public void setShortName(String shortName) { this.shortName = shortName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public void setName(String name) { this.name = name; }
    public void setMedium(String medium) { this.medium = medium; }
    public void setUrlHeadShot(String urlHeadShot) { this.urlHeadShot = urlHeadShot; }
    public void setWeight(Double weight) { this.weight = weight; }
    public void setHeight(Double height) { this.height = height; }
    public void setLuta_id(Integer luta_id) { this.luta_id = luta_id; }
    public void setWeight_class(String weight_class) { this.weight_class = weight_class; }
    public void setChatChannel(String chatChannel) { this.chatChannel = chatChannel; }
    public void setTimeLineChannel(String timeLineChannel) { this.timeLineChannel = timeLineChannel; }
    public void setWinner(boolean winner) { this.winner = winner; }
}
