/*
 * Holds a suggestion text with its own id, an event id, a user id and two timestamps. Every field
 * is written through setters, and none is read back here.
 */
package i2mobile.com.br.espnsync.model.domain;

public class Pauta {
    private Integer id;
    private Integer eventId;
    private Integer userId;
    private String suggestion;
    /**
     * Both timestamps are kept as the raw strings given; nothing here parses or checks them.
     */
    private String createdAt;
    private String updateAt;

    public void setId(Integer id) { this.id = id; }
    public void setEventId(Integer eventId) { this.eventId = eventId; }
    public void setUserId(Integer userId) { this.userId = userId; }
    public void setSuggestion(String suggestion) { this.suggestion = suggestion; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
    public void setUpdateAt(String updateAt) { this.updateAt = updateAt; }
}
