/*
 * Holds one match's sides and channel names through plain getters and setters. It is Serializable,
 * so the Competitor objects it holds must be serializable as well when they are set. Otherwise
 * writing a Competition fails.
 */
package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;

/**
 * One match of an event: its two sides and the PubNub channels of its timeline, score and chat.
 */
public class Competition implements Serializable {
    private Competitor homeCompetitor;
    private Competitor visitorCompetitor;
    /**
     * A boxed Boolean, so it stays null when never set, and unboxing it in a condition would then
     * throw.
     */
    private Boolean hasTimeline;
    private String timeLineChannel;
    private String scoreChannel;
    private String chatChannel;

    public Competitor getHomeCompetitor() { return homeCompetitor; }
    public void setHomeCompetitor(Competitor homeCompetitor) { this.homeCompetitor = homeCompetitor; }
    public Competitor getVisitorCompetitor() { return visitorCompetitor; }
    public void setVisitorCompetitor(Competitor visitorCompetitor) { this.visitorCompetitor = visitorCompetitor; }
    public Boolean getHasTimeline() { return hasTimeline; }
    public void setHasTimeline(Boolean hasTimeline) { this.hasTimeline = hasTimeline; }
    public String getTimeLineChannel() { return timeLineChannel; }
    public void setTimeLineChannel(String timeLineChannel) { this.timeLineChannel = timeLineChannel; }
    public String getScoreChannel() { return scoreChannel; }
    public void setScoreChannel(String scoreChannel) { this.scoreChannel = scoreChannel; }
    public String getChatChannel() { return chatChannel; }
    public void setChatChannel(String chatChannel) { this.chatChannel = chatChannel; }
}
