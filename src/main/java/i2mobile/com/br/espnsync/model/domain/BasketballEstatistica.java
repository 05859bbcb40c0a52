/*
 * Holds one basketball game's statistics side by side for the home and visitor teams, each counter
 * as a nullable Integer, plus two image strings and the abrevA and abrevB strings. Setters store
 * values as given with no checks, so every counter stays null until something sets it. Each has
 * method reports a statistic as present only when both the home and the visitor values are
 * non-null. howMuchDataHas adds up those fourteen checks, giving a count from 0 to 14 of how many
 * statistics can be shown for both teams.
 */
package i2mobile.com.br.espnsync.model.domain;

/**
 * Data transport object.
 */
public class BasketballEstatistica {

    /**
     * abrevA and abrevB are not read by any has method, so they never affect howMuchDataHas.
     */
    private String abrevA;
    private String abrevB;
    /**
     * The image strings are likewise outside every presence check; a missing image does not lower
     * the count.
     */
    private String visitorImage;
    private String homeImage;
    /** At home team. */
    private Integer homePossesionPercentage;
    /**
     * Integer rather than int so that null can mean the value was never supplied; each home field
     * pairs with the visitor field of the same suffix, and the pair is only counted when both
     * sides are set.
     */
    private Integer homeThreePointsPercentage;
    private Integer homeTotalShots;
    private Integer homeAssists;
    /**
     * Nothing in this class ties this total to the offensive and defensive fields; the three are
     * stored and checked on their own, so any of them may be present while the others are null.
     */
    private Integer homeReboundound;
    private Integer homeOffensiveReboundound;
    private Integer homeDefensiveReboundound;
    private Integer homeSteals;
    private Integer homeBlocks;
    /**
     * Kept apart from homeBlocks, with its own presence check, so blocks and own blocks count as
     * two separate statistics in howMuchDataHas.
     */
    private Integer homeOwnBlocks;
    private Integer homeTurnOver;
    /**
     * Independent of homeTurnOver; either can be present without the other, and each adds its own
     * point to the count.
     */
    private Integer homeTurnOverPoints;
    private Integer homeTimeouts;
    private Integer homeFouls;
    /** On the road and visiting team. */
    private Integer visitorPossesionPercentage;
    private Integer visitorThreePointsPercentage;
    private Integer visitorTotalShots;
    private Integer visitorAssists;
    private Integer visitorReboundound;
    private Integer visitorOffensiveReboundound;
    private Integer visitorDefensiveReboundound;
    private Integer visitorSteals;
    private Integer visitorBlocks;
    private Integer visitorOwnBlocks;
    private Integer visitorTurnOver;
    private Integer visitorTurnOverPoints;
    private Integer visitorTimeouts;
    private Integer visitorFouls;

    /**
     * The getters and setters do no range or null checking, so a percentage outside 0 to 100 is
     * stored as is, and setting a value back to null turns the matching has method false again.
     */
    public Integer getVisitorPossesionPercentage() {
        return visitorPossesionPercentage;
    }

    public void setVisitorPossesionPercentage(Integer visitorPossesionPercentage) {
        this.visitorPossesionPercentage = visitorPossesionPercentage;
    }

    public Integer getVisitorThreePointsPercentage() {
        return visitorThreePointsPercentage;
    }

    public void setVisitorThreePointsPercentage(Integer visitorThreePointsPercentage) {
        this.visitorThreePointsPercentage = visitorThreePointsPercentage;
    }

    public Integer getVisitorTotalShots() {
        return visitorTotalShots;
    }

    public void setVisitorTotalShots(Integer visitorTotalShots) {
        this.visitorTotalShots = visitorTotalShots;
    }

    public Integer getVisitorAssists() {
        return visitorAssists;
    }

    public void setVisitorAssists(Integer visitorAssists) {
        this.visitorAssists = visitorAssists;
    }

    public Integer getVisitorReboundound() {
        return visitorReboundound;
    }

    public void setVisitorReboundound(Integer visitorReboundound) {
        this.visitorReboundound = visitorReboundound;
    }

    public Integer getVisitorOffensiveReboundound() {
        return visitorOffensiveReboundound;
    }

    public void setVisitorOffensiveReboundound(Integer visitorOffensiveReboundound) {
        this.visitorOffensiveReboundound = visitorOffensiveReboundound;
    }

    public Integer getVisitorDefensiveReboundound() {
        return visitorDefensiveReboundound;
    }

    public void setVisitorDefensiveReboundound(Integer visitorDefensiveReboundound) {
        this.visitorDefensiveReboundound = visitorDefensiveReboundound;
    }

    public Integer getVisitorSteals() {
        return visitorSteals;
    }

    public void setVisitorSteals(Integer visitorSteals) {
        this.visitorSteals = visitorSteals;
    }

    public Integer getVisitorBlocks() {
        return visitorBlocks;
    }

    public void setVisitorBlocks(Integer visitorBlocks) {
        this.visitorBlocks = visitorBlocks;
    }

    public Integer getVisitorOwnBlocks() {
        return visitorOwnBlocks;
    }

    public void setVisitorOwnBlocks(Integer visitorOwnBlocks) {
        this.visitorOwnBlocks = visitorOwnBlocks;
    }

    public Integer getVisitorTurnOver() {
        return visitorTurnOver;
    }

    public void setVisitorTurnOver(Integer visitorTurnOver) {
        this.visitorTurnOver = visitorTurnOver;
    }

    public Integer getVisitorTurnOverPoints() {
        return visitorTurnOverPoints;
    }

    public void setVisitorTurnOverPoints(Integer visitorTurnOverPoints) {
        this.visitorTurnOverPoints = visitorTurnOverPoints;
    }

    public Integer getVisitorTimeouts() {
        return visitorTimeouts;
    }

    public void setVisitorTimeouts(Integer visitorTimeouts) {
        this.visitorTimeouts = visitorTimeouts;
    }

    public Integer getHomePossesionPercentage() {
        return homePossesionPercentage;
    }

    public void setHomePossesionPercentage(Integer homePossesionPercentage) {
        this.homePossesionPercentage = homePossesionPercentage;
    }

    public Integer getHomeThreePointsPercentage() {
        return homeThreePointsPercentage;
    }

    public void setHomeThreePointsPercentage(Integer homeThreePointsPercentage) {
        this.homeThreePointsPercentage = homeThreePointsPercentage;
    }

    public Integer getHomeTotalShots() {
        return homeTotalShots;
    }

    public void setHomeTotalShots(Integer homeTotalShots) {
        this.homeTotalShots = homeTotalShots;
    }

    public Integer getHomeAssists() {
        return homeAssists;
    }

    public void setHomeAssists(Integer homeAssists) {
        this.homeAssists = homeAssists;
    }

    public Integer getHomeReboundound() {
        return homeReboundound;
    }

    public void setHomeReboundound(Integer homeReboundound) {
        this.homeReboundound = homeReboundound;
    }

    public Integer getHomeOffensiveReboundound() {
        return homeOffensiveReboundound;
    }

    public void setHomeOffensiveReboundound(Integer homeOffensiveReboundound) {
        this.homeOffensiveReboundound = homeOffensiveReboundound;
    }

    public Integer getHomeDefensiveReboundound() {
        return homeDefensiveReboundound;
    }

    public void setHomeDefensiveReboundound(Integer homeDefensiveReboundound) {
        this.homeDefensiveReboundound = homeDefensiveReboundound;
    }

    public Integer getHomeSteals() {
        return homeSteals;
    }

    public void setHomeSteals(Integer homeSteals) {
        this.homeSteals = homeSteals;
    }

    public Integer getHomeBlocks() {
        return homeBlocks;
    }

    public void setHomeBlocks(Integer homeBlocks) {
        this.homeBlocks = homeBlocks;
    }

    public Integer getHomeOwnBlocks() {
        return homeOwnBlocks;
    }

    public void setHomeOwnBlocks(Integer homeOwnBlocks) {
        this.homeOwnBlocks = homeOwnBlocks;
    }

    public Integer getHomeTurnOver() {
        return homeTurnOver;
    }

    public void setHomeTurnOver(Integer homeTurnOver) {
        this.homeTurnOver = homeTurnOver;
    }

    public Integer getHomeTurnOverPoints() {
        return homeTurnOverPoints;
    }

    public void setHomeTurnOverPoints(Integer homeTurnOverPoints) {
        this.homeTurnOverPoints = homeTurnOverPoints;
    }

    public Integer getHomeTimeouts() {
        return homeTimeouts;
    }

    public void setHomeTimeouts(Integer homeTimeouts) {
        this.homeTimeouts = homeTimeouts;
    }

    public String getHomeImage() {
        return homeImage;
    }

    public void setHomeImage(String homeImage) {
        this.homeImage = homeImage;
    }

    public String getVisitorImage() {
        return visitorImage;
    }

    public void setVisitorImage(String visitorImage) {
        this.visitorImage = visitorImage;
    }

    public Integer getVisitorFouls() {
        return visitorFouls;
    }

    public void setVisitorFouls(Integer visitorFouls) {
        this.visitorFouls = visitorFouls;
    }

    public Integer getHomeFouls() {
        return homeFouls;
    }

    public void setHomeFouls(Integer homeFouls) {
        this.homeFouls = homeFouls;
    }

    /**
     * Both sides must be non-null; for example home 55 with visitor null gives false, so a
     * one-sided value is never shown or counted.
     */
    public boolean hasPossesionPercentage(){
        return getHomePossesionPercentage() != null && getVisitorPossesionPercentage() != null;
    }

    public boolean hasThreePointsPercentage(){
        return getHomeThreePointsPercentage() != null && getVisitorThreePointsPercentage() != null;
    }

    public boolean hasTotalShots(){
        return getHomeTotalShots() != null && getVisitorTotalShots() != null;
    }

    public boolean hasAssists(){
        return getHomeAssists() != null && getVisitorAssists() != null;
    }

    /**
     * Checks only the two total fields; it does not look at the offensive or defensive values.
     */
    public boolean hasReboundound(){
        return getHomeReboundound() != null && getVisitorReboundound() != null;
    }

    public boolean hasOffensiveReboundound(){
        return getHomeOffensiveReboundound() != null && getVisitorOffensiveReboundound() != null;
    }

    public boolean hasDefensiveReboundound(){
        return getHomeDefensiveReboundound() != null && getVisitorDefensiveReboundound() != null;
    }

    public boolean hasSteals(){
        return getHomeSteals() != null && getVisitorSteals() != null;
    }

    public boolean hasBlocks(){
        return getHomeBlocks() != null && getVisitorBlocks() != null;
    }

    public boolean hasOwnBlocks(){
        return getHomeOwnBlocks() != null && getVisitorOwnBlocks() != null;
    }

    /**
     * Reads the TurnOver getters; the lowercase "over" in this method name is the only difference
     * from the field names.
     */
    public boolean hasTurnover(){
        return getHomeTurnOver() != null && getVisitorTurnOver() != null;
    }

    public boolean hasTurnoverPoints(){
        return getHomeTurnOverPoints() != null && getVisitorTurnOverPoints() != null;
    }

    public boolean hasFouls(){
        return getHomeFouls() != null && getVisitorFouls() != null;
    }

    public boolean hasTimeout(){
        return getHomeTimeouts() != null && getVisitorTimeouts() != null;
    }

    public String getAbrevA() {
        return abrevA;
    }

    public void setAbrevA(String abrevA) {
        this.abrevA = abrevA;
    }

    public String getAbrevB() {
        return abrevB;
    }

    public void setAbrevB(String abrevB) {
        this.abrevB = abrevB;
    }

    /**
     * Each present pair adds exactly 1 whatever its values, so a pair of zeros still counts. For
     * example, with only fouls (home 12, visitor 15) and timeouts (home 3, visitor 2) set on both
     * sides, the result is 2. With no fields set it returns 0.
     */
    public int howMuchDataHas(){
        int count = 0;
        count += hasPossesionPercentage()? 1:0;
        count += hasThreePointsPercentage() ? 1:0;
        // Fouls are checked third here, out of step with the declaration order, but since the
        // steps only add, the order does not change the result.
        count += hasFouls() ? 1:0;
        count += hasTotalShots() ? 1:0;
        count += hasAssists() ? 1:0;
        count += hasReboundound() ? 1:0;
        count += hasOffensiveReboundound() ? 1:0;
        count += hasDefensiveReboundound() ? 1:0;
        count += hasSteals() ? 1:0;
        count += hasBlocks() ? 1:0;
        count += hasOwnBlocks() ? 1:0;
        count += hasTurnover() ? 1:0;
        count += hasTurnoverPoints() ? 1:0;
        count += hasTimeout() ? 1:0;
        return count;
    }
}
