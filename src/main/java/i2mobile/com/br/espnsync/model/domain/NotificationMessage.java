/*
 * Pairs a message text with an event id. The id is an int, so it reads 0 until set.
 */
package i2mobile.com.br.espnsync.model.domain;

public class NotificationMessage {
    private String message;
    private int eventId;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public int getEventId() { return eventId; }
    public void setEventId(int eventId) { this.eventId = eventId; }
}
