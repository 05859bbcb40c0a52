/*
 * Team holds a team's id, name, logo URL and favourite flag, plus one notification channel name
 * for each match event: yellow card, red card, goal, own goal, penalty, game over, kickoff and
 * second half. A Team can be built from a Usuario, which copies that user's team id, logo, name
 * and all eight channel names, or from an id, name and logo only, or empty. Equality checks only
 * the id, and the hash code comes from the same boxed id.
 */
package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;

public class Team implements Serializable {

    /**
     * String constants for event keys, one per channel field below, and NOTIFICATION_CHANNEL as a
     * collection name; no method in this class reads them.
     */
    public static final String NOTIFICATION_CHANNEL = "push_notification_channels";
    public static final String GOAL_CHANNEL = "goal";
    public static final String YELLOW_CARD_CHANNEL = "yellow_card";
    public static final String RED_CARD_CHANNEL = "red_card";
    public static final String KICKOFF_CHANNEL = "kickoff";
    public static final String SECOND_HALF_CHANNEL = "second_half";
    public static final String OWN_GOAL_CHANNEL = "own_goal";
    public static final String PENALTY_CHANNEL = "penalty";
    public static final String GAME_OVER_CHANNEL = "game_over";

    /**
     * Stored as an Integer, while getId and setId work with int, so each read or write goes
     * through boxing or unboxing.
     */
    private Integer id;
    private String name;
    private String logo_url;
    /**
     * A single general channel, set only through setChannel; no constructor fills it.
     */
    private String channel;
    private String notificationYellowCardChannel;
    private String notificationRedCardChannel;
    private String notificationGoalChannel;
    private String notificationOwnGoalChannel;
    private String notificationPenaltyChannel;
    private String notificationGameOverChannel;
    private String notificationKickoffChannel;
    private String notificationSecondHalfChannel;

    private Integer totalPages;
    /**
     * A primitive boolean, so it reads false until setFavorito(true) is called; no constructor
     * sets it.
     */
    private boolean favorito;



    public String getNotificationYellowCardChannel() {
        return notificationYellowCardChannel;
    }

    public void setNotificationYellowCardChannel(String notificationYellowCardChannel) {
        this.notificationYellowCardChannel = notificationYellowCardChannel;
    }

    public String getNotificationRedCardChannel() {
        return notificationRedCardChannel;
    }

    public void setNotificationRedCardChannel(String notificationRedCardChannel) {
        this.notificationRedCardChannel = notificationRedCardChannel;
    }

    public String getNotificationGoalChannel() {
        return notificationGoalChannel;
    }

    public void setNotificationGoalChannel(String notificationGoalChannel) {
        this.notificationGoalChannel = notificationGoalChannel;
    }

    public String getNotificationOwnGoalChannel() {
        return notificationOwnGoalChannel;
    }

    public void setNotificationOwnGoalChannel(String notificationOwnGoalChannel) {
        this.notificationOwnGoalChannel = notificationOwnGoalChannel;
    }

    public String getNotificationPenaltyChannel() {
        return notificationPenaltyChannel;
    }

    public void setNotificationPenaltyChannel(String notificationPenaltyChannel) {
        this.notificationPenaltyChannel = notificationPenaltyChannel;
    }

    public String getNotificationGameOverChannel() {
        return notificationGameOverChannel;
    }

    public void setNotificationGameOverChannel(String notificationGameOverChannel) {
        this.notificationGameOverChannel = notificationGameOverChannel;
    }

    public String getNotificationKickoffChannel() {
        return notificationKickoffChannel;
    }

    public void setNotificationKickoffChannel(String notificationKickoffChannel) {
        this.notificationKickoffChannel = notificationKickoffChannel;
    }

    public String getNotificationSecondHalfChannel() {
        return notificationSecondHalfChannel;
    }

    public void setNotificationSecondHalfChannel(String notificationSecondHalfChannel) {
        this.notificationSecondHalfChannel = notificationSecondHalfChannel;
    }

    /**
     * The id, logo, name and the eight event channels come from the Usuario getters in turn;
     * channel, totalPages and favorito keep their defaults.
     */
    public Team(Usuario usuario){
        setId(usuario.getTeamId());
        setLogo_url(usuario.getTeamLogoUrl());
        setName(usuario.getTeamName());
        setNotificationYellowCardChannel(usuario.getTeamYellowCardChannel());
        setNotificationRedCardChannel(usuario.getTeamRedCardChannel());
        setNotificationGoalChannel(usuario.getTeamGoalChannel());
        setNotificationOwnGoalChannel(usuario.getTeamOwnGoalChannel());
        setNotificationPenaltyChannel(usuario.getTeamPenaltyChannel());
        setNotificationGameOverChannel(usuario.getTeamGameOverChannel());
        setNotificationKickoffChannel(usuario.getTeamKickoffChannel());
        setNotificationSecondHalfChannel(usuario.getTeamSecondHalfChannel());
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    /**
     * Sets only id, name and logo_url, leaving all the notification channel fields null.
     */
    public Team(int id, String name, String logo_url){
            this.id=id;
            this.name=name;
            this.logo_url=logo_url;
        }

    /**
     * Leaves id null and all other fields at their defaults, for callers that fill the object
     * through setters.
     */
    public Team() {

    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public boolean equals(Object o) {

        // Only the ids are compared; null or another type is never equal.
        return o instanceof Team && ((Team)o).getId()==id;
    }

    @Override
    public int hashCode() {
        // Hashes the boxed id directly and returns 0 when it is null, so teams that equals treats
        // as the same share a hash code.
        return id != null ? id.hashCode() : 0;
    }
}
