/*
 * Holds the logged-in user's profile, points, ranking, favourite team and that team's PubNub
 * channel names, plus the list of channels the user has switched on. Each team channel is a plain
 * string with its own accessors. userChannels is edited in place by addUserChannels and
 * removeUserChannels, and subscribeToAllUserChannels passes that same list to the PubNubManager
 * singleton. Because every field is non-transient, serializing a user also writes medalhas and
 * cidade. Any Medalha or Cidade that is set must therefore be serializable, or ObjectOutputStream
 * throws NotSerializableException.
 */
package i2mobile.com.br.espnsync.model.domain;

import i2mobile.com.br.espnsync.model.manager.PubNubManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user. Serializable because UserSessionManager stores it that way.
 */
public class Usuario implements Serializable {
    private Integer id;
    private Integer totalPoints;
    /**
     * Boxed, so it stays null until a position is set; callers that unbox it must check for null
     * first.
     */
    private Integer overallRankingPosition;
    private Integer teamId;
    private String email;
    private String name;
    private String surname;
    private String dob;
    private String nickName;
    private String avatar;
    /**
     * An ordinary field, so the token is written along with the rest of the user whenever the
     * object is serialized.
     */
    private String token;
    private String gender;
    private String teamName;
    private String teamLogoUrl;
    /**
     * Only a setter exists, so this channel is not exposed through a getter.
     */
    private String newMedalChannel;
    private String teamYellowCardChannel;
    private String teamRedCardChannel;
    private String teamOwnGoalChannel;
    private String teamPenaltyChannel;
    private String teamGoalChannel;
    private String teamGameOverChannel;
    private String teamKickoffChannel;
    private String teamSecondHalfChannel;
    /**
     * Null until setMedalhas runs, so getMedalhas can return null rather than an empty list.
     */
    private List<Medalha> medalhas;
    private Cidade cidade;
    /**
     * PubNub channel names the user has switched on.
     */
    private List<String> userChannels = new ArrayList<>();

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getTotalPoints() { return totalPoints; }
    public void setTotalPoints(Integer totalPoints) { this.totalPoints = totalPoints; }
    public Integer getOverallRankingPosition() { return overallRankingPosition; }
    public void setOverallRankingPosition(Integer position) { this.overallRankingPosition = position; }
    public Integer getTeamId() { return teamId; }
    public void setTeamId(Integer teamId) { this.teamId = teamId; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSurname() { return surname; }
    public void setSurname(String surname) { this.surname = surname; }
    public String getDob() { return dob; }
    public void setDob(String dob) { this.dob = dob; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getTeamName() { return teamName; }
    public void setTeamName(String teamName) { this.teamName = teamName; }
    public String getTeamLogoUrl() { return teamLogoUrl; }
    public void setTeamLogoUrl(String teamLogoUrl) { this.teamLogoUrl = teamLogoUrl; }
    public void setNewMedalChannel(String newMedalChannel) { this.newMedalChannel = newMedalChannel; }
    public String getTeamYellowCardChannel() { return teamYellowCardChannel; }
    public void setTeamYellowCardChannel(String channel) { this.teamYellowCardChannel = channel; }
    public String getTeamRedCardChannel() { return teamRedCardChannel; }
    public void setTeamRedCardChannel(String channel) { this.teamRedCardChannel = channel; }
    public String getTeamOwnGoalChannel() { return teamOwnGoalChannel; }
    public void setTeamOwnGoalChannel(String channel) { this.teamOwnGoalChannel = channel; }
    public String getTeamPenaltyChannel() { return teamPenaltyChannel; }
    public void setTeamPenaltyChannel(String channel) { this.teamPenaltyChannel = channel; }
    public String getTeamGoalChannel() { return teamGoalChannel; }
    public void setTeamGoalChannel(String channel) { this.teamGoalChannel = channel; }
    public String getTeamGameOverChannel() { return teamGameOverChannel; }
    public void setTeamGameOverChannel(String channel) { this.teamGameOverChannel = channel; }
    public String getTeamKickoffChannel() { return teamKickoffChannel; }
    public void setTeamKickoffChannel(String channel) { this.teamKickoffChannel = channel; }
    public String getTeamSecondHalfChannel() { return teamSecondHalfChannel; }
    public void setTeamSecondHalfChannel(String channel) { this.teamSecondHalfChannel = channel; }
    public List<Medalha> getMedalhas() { return medalhas; }
    public void setMedalhas(List<Medalha> medalhas) { this.medalhas = medalhas; }
    public Cidade getCidade() { return cidade; }
    public void setCidade(Cidade cidade) { this.cidade = cidade; }
    /**
     * Returns the live list rather than a copy, so edits made through it change what
     * subscribeToAllUserChannels later passes on.
     */
    public List<String> getUserChannels() { return userChannels; }

    /**
     * There is no duplicate check: adding the same name twice stores it twice.
     */
    public void addUserChannels(String channel) {
        userChannels.add(channel);
    }

    /**
     * List.remove(Object) drops only the first match, so after two adds of the same name one
     * remove leaves one copy. A name that is absent leaves the list unchanged.
     */
    public void removeUserChannels(String channel) {
        userChannels.remove(channel);
    }

    /**
     * Passes the list object itself, so the subscription call sees exactly the entries present at
     * that moment.
     */
    public void subscribeToAllUserChannels() {
        PubNubManager.getInstance().subscribeToAllUserChannels(userChannels);
    }
}
