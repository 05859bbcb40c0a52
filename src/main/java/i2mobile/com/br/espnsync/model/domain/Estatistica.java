/*
 * Holds one match's statistics for the home and visitor teams as nullable Integers: possession,
 * offsides, corners won, fouls committed, shots on target, total shots, saves and yellow cards.
 * Setters store values unchecked, so fields stay null until set. Each has method is true only when
 * both teams' values are non-null, and howMuchDataHas adds up those eight checks into a count from
 * 0 to 8.
 */
package i2mobile.com.br.espnsync.model.domain;

public class Estatistica {

    // Home
    private Integer homePossessionPercentage;
    /**
     * Integer rather than int so that null can mean no data; each home field pairs with the
     * visitor field of the same suffix.
     */
    private Integer homeOffSides;
    private Integer homeWonCorners;
    private Integer homeFoulsCommitted;
    private Integer homeShotsOnTarget;
    private Integer homeTotalShots;
    private Integer homeSaves;
    private Integer homeYellowCards;

    // Visitor
    private Integer visitorPossessionPercentage;
    /**
     * A visitor value set while its home counterpart is null is ignored by the presence checks and
     * by the count.
     */
    private Integer visitorOffSides;
    private Integer visitorWonCorners;
    private Integer visitorFoulsCommitted;
    private Integer visitorShotsOnTarget;
    private Integer visitorTotalShots;
    private Integer visitorSaves;
    private Integer visitorYellowCards;

    /**
     * The getters and setters do no range or null checking; setting a value back to null makes the
     * matching has method false again.
     */
    public Integer getVisitorTotalShots() {
        return visitorTotalShots;
    }

    public void setVisitorTotalShots(Integer visitorTotalShots) {
        this.visitorTotalShots = visitorTotalShots;
    }

    public Integer getVisitorShotsOnTarget() {
        return visitorShotsOnTarget;
    }

    public void setVisitorShotsOnTarget(Integer visitorShotsOnTarget) {
        this.visitorShotsOnTarget = visitorShotsOnTarget;
    }

    public Integer getVisitorFoulsCommitted() {
        return visitorFoulsCommitted;
    }

    public void setVisitorFoulsCommitted(Integer visitorFoulsCommitted) {
        this.visitorFoulsCommitted = visitorFoulsCommitted;
    }

    public Integer getVisitorWonCorners() {
        return visitorWonCorners;
    }

    public void setVisitorWonCorners(Integer visitorWonCorners) {
        this.visitorWonCorners = visitorWonCorners;
    }

    public Integer getVisitorOffSides() {
        return visitorOffSides;
    }

    public void setVisitorOffSides(Integer visitorOffSides) {
        this.visitorOffSides = visitorOffSides;
    }

    public Integer getVisitorPossessionPercentage() {
        return visitorPossessionPercentage;
    }

    public void setVisitorPossessionPercentage(Integer visitorPossessionPercentage) {
        this.visitorPossessionPercentage = visitorPossessionPercentage;
    }

    public Integer getVisitorYellowCards() {
        return visitorYellowCards;
    }

    public void setVisitorYellowCards(Integer visitorYellowCards) {
        this.visitorYellowCards = visitorYellowCards;
    }

    public Integer getVisitorSaves() {
        return visitorSaves;
    }

    public void setVisitorSaves(Integer visitorSaves) {
        this.visitorSaves = visitorSaves;
    }

    public Integer getHomeTotalShots() {
        return homeTotalShots;
    }

    public void setHomeTotalShots(Integer homeTotalShots) {
        this.homeTotalShots = homeTotalShots;
    }

    public Integer getHomeShotsOnTarget() {
        return homeShotsOnTarget;
    }

    public void setHomeShotsOnTarget(Integer homeShotsOnTarget) {
        this.homeShotsOnTarget = homeShotsOnTarget;
    }

    public Integer getHomeFoulsCommitted() {
        return homeFoulsCommitted;
    }

    public void setHomeFoulsCommitted(Integer homeFoulsCommitted) {
        this.homeFoulsCommitted = homeFoulsCommitted;
    }

    public Integer getHomeWonCorners() {
        return homeWonCorners;
    }

    public void setHomeWonCorners(Integer homeWonCorners) {
        this.homeWonCorners = homeWonCorners;
    }

    public Integer getHomeOffSides() {
        return homeOffSides;
    }

    public void setHomeOffSides(Integer homeOffSides) {
        this.homeOffSides = homeOffSides;
    }

    public Integer getHomePossessionPercentage() {
        return homePossessionPercentage;
    }

    public void setHomePossessionPercentage(Integer homePossessionPercentage) {
        this.homePossessionPercentage = homePossessionPercentage;
    }

    public Integer getHomeYellowCards() {
        return homeYellowCards;
    }

    public void setHomeYellowCards(Integer homeYellowCards) {
        this.homeYellowCards = homeYellowCards;
    }

    public Integer getHomeSaves() {
        return homeSaves;
    }

    public void setHomeSaves(Integer homeSaves) {
        this.homeSaves = homeSaves;
    }

    /**
     * Checks the total shot fields; shots on target are checked separately by hasShots.
     */
    public boolean hasTotal() {
        return this.getHomeTotalShots() != null && this.getVisitorTotalShots() != null;
    }

    /**
     * Despite the short name, this looks only at the shots on target fields, not the total shots.
     */
    public boolean hasShots() {
        return this.getHomeShotsOnTarget() != null && this.getVisitorShotsOnTarget() != null;
    }

    public boolean hasFouls() {
        return this.getHomeFoulsCommitted() != null && this.getVisitorFoulsCommitted() != null;
    }

    public boolean hasWonCorner() {
        return this.getHomeWonCorners() != null && this.getVisitorWonCorners() != null;
    }

    /**
     * Both sides must be non-null, as in the other checks; home 2 with visitor null gives false.
     */
    public boolean hasOffsides() {
        return this.getHomeOffSides() != null && getVisitorOffSides() != null;
    }

    public boolean hasYellow() {
        return this.getHomeYellowCards() != null && this.getVisitorYellowCards() != null;
    }

    public boolean hasSaves() {
        return this.getHomeSaves() != null && this.getVisitorSaves() != null;
    }

    public boolean hasPossesion() {
        return this.getHomePossessionPercentage() != null && this.getVisitorPossessionPercentage() != null;
    }

    /** How much informations is given by this evento. */
    public int howMuchDataHas() {
        // Each present pair adds exactly 1 regardless of its values, so zeros on both sides still
        // count. For example, with possession (home 60, visitor 40) and yellow cards (home 2,
        // visitor 0) set on both sides and everything else null, the result is 2.
        int count = 0;
        count += hasTotal() ? 1 : 0;
        count += hasShots() ? 1 : 0;
        count += hasFouls() ? 1 : 0;
        count += hasWonCorner() ? 1 : 0;
        count += hasOffsides() ? 1 : 0;
        count += hasYellow() ? 1 : 0;
        count += hasSaves() ? 1 : 0;
        count += hasPossesion() ? 1 : 0;
        return count;
    }

}
