/*
 * Holds one chat message with its author's display name and avatar, its moderation flags and the
 * page count of the list it arrived in. The parser fills it through setters. Equality rests on id
 * alone, so a message is found in or removed from a list or set by id, whatever its other fields
 * hold.
 */
package i2mobile.com.br.espnsync.model.domain;

/**
 * One chat-wall message. Equality and hashing use only the id, as in Evento.
 */
public class ChatMessage {
    /**
     * Null until the server has stored the message.
     */
    private Integer id;
    private Integer user_id;
    private String content;
    private String provider;
    private String created_at;
    private String twitterId;
    private String username;
    private String avatar;
    /**
     * Starts as empty text rather than null, unlike the other strings, so reading it before it is
     * set gives empty text.
     */
    private String distanceOfTimeInWordsToNow = "";
    private String createdStatus;
    private boolean denounced;
    private boolean hide;
    /**
     * Each message from one page carries the same count, copied in by the parser.
     */
    private int total_pages;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getUser_id() { return user_id; }
    public void setUser_id(Integer user_id) { this.user_id = user_id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getProvider() { return provider; }
    public void setProvider(String provider) { this.provider = provider; }
    public String getCreated_at() { return created_at; }
    public void setCreated_at(String created_at) { this.created_at = created_at; }
    public String getTwitterId() { return twitterId; }
    public void setTwitterId(String twitterId) { this.twitterId = twitterId; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getDistanceOfTimeInWordsToNow() { return distanceOfTimeInWordsToNow; }
    public void setDistanceOfTimeInWordsToNow(String distance) { this.distanceOfTimeInWordsToNow = distance; }
    public String getCreatedStatus() { return createdStatus; }
    public void setCreatedStatus(String createdStatus) { this.createdStatus = createdStatus; }
    public boolean isDenounced() { return denounced; }
    public void setDenounced(boolean denounced) { this.denounced = denounced; }
    public boolean isHide() { return hide; }
    public void setHide(boolean hide) { this.hide = hide; }
    public int getTotal_pages() { return total_pages; }
    public void setTotal_pages(int total_pages) { this.total_pages = total_pages; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two messages that both lack an id compare equal, so unsaved messages match one another
        // in lists and sets.
        Integer outro = ((ChatMessage) o).id;
        return id != null ? id.equals(outro) : outro == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which agrees with equals treating two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }
}
