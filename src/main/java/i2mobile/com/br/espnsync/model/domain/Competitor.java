/*
 * Holds one competitor of an event as plain fields filled through setters, with its period scores
 * and its holder and reserve Player lists. Nothing is computed here: each getter returns exactly
 * what was last set. Serializing a Competitor also writes its Athlete, Player lists and
 * PartialScore list, and Player and PartialScore both implement Serializable.
 */
package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One side of a competition, a team or an athlete. holders and partialScores stay null until the
 * parser sets them.
 */
public class Competitor implements Serializable {
    private Integer id;
    private Integer teamOrAthleteId;
    /**
     * Primitive int fields read 0 until set, so an unset score cannot be told apart from a real
     * score of 0.
     */
    private int score;
    private int espnId;
    private int penaltyScore;
    /**
     * Boolean may be null until set; isHome returns it as is, and unboxing a null result in a
     * condition throws NullPointerException.
     */
    private Boolean home;
    private Boolean winner;
    private String displayName;
    private String abbreviation;
    private String logoUrl;
    private String formationTeam;
    private Athlete athlete;
    private ArrayList<Player> holders;
    /**
     * Like holders, reserves stays null until setReserves is called.
     */
    private ArrayList<Player> reserves;
    private List<PartialScore> partialScores;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getTeamOrAthleteId() { return teamOrAthleteId; }
    public void setTeamOrAthleteId(Integer teamOrAthleteId) { this.teamOrAthleteId = teamOrAthleteId; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public void setEspnId(int espnId) { this.espnId = espnId; }
    public int getPenaltyScore() { return penaltyScore; }
    public void setPenaltyScore(int penaltyScore) { this.penaltyScore = penaltyScore; }
    public Boolean isHome() { return home; }
    public void setHome(Boolean home) { this.home = home; }
    public void setWinner(Boolean winner) { this.winner = winner; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getAbbreviation() { return abbreviation; }
    public void setAbbreviation(String abbreviation) { this.abbreviation = abbreviation; }
    public String getLogoUrl() { return logoUrl; }
    public void setLogoUrl(String logoUrl) { this.logoUrl = logoUrl; }
    public void setFormationTeam(String formationTeam) { this.formationTeam = formationTeam; }
    public Athlete getAthlete() { return athlete; }
    public void setAthlete(Athlete athlete) { this.athlete = athlete; }
    /**
     * Returns the stored list itself, so a caller that adds or removes players changes this
     * competitor's line-up.
     */
    public ArrayList<Player> getHolders() { return holders; }
    public void setHolders(ArrayList<Player> holders) { this.holders = holders; }
    public ArrayList<Player> getReserves() { return reserves; }
    public void setReserves(ArrayList<Player> reserves) { this.reserves = reserves; }
    public List<PartialScore> getPartialScores() { return partialScores; }
    public void setPartialScores(List<PartialScore> partialScores) { this.partialScores = partialScores; }
}
