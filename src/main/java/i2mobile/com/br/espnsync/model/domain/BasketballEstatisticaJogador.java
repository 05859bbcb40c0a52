/*
 * Stores the twenty-one text fields of one player's basketball statistics. All of them are set
 * once, through the constructor. Only getters are exposed, so an instance does not change after it
 * is built.
 */
package i2mobile.com.br.espnsync.model.domain;

/**
 * One player's box-score line; the values are kept as the text the server sent.
 */
public class BasketballEstatisticaJogador {
    /**
     * Counts and percentages stay as text, so no number parsing can fail here; any arithmetic on
     * them needs its own parsing and its own handling of empty text.
     */
    private String name, position, ejections, points, turnovers, fouls, steals, blocks, assists, rebounds,
            defensiveRebounds, offensiveRebounds, freeThrowPercentage, freeThrowAttempted, freeThrowMade,
            threePointGoalPercentage, threePointGoalAttempted, threePointGoalMade, fieldGoalPercentage,
            fieldGoalAttempted, fieldGoalMade;

    /**
     * Every parameter is a String, so the compiler cannot catch two swapped arguments. Callers
     * such as BasketballEstatisticaTimeParser must keep this exact order. It runs from name and
     * position through ejections to rebounds, then the defensive and offensive split. Free throws,
     * three-pointers and field goals follow, each given as percentage, attempted, made.
     */
    public BasketballEstatisticaJogador(String name, String position, String ejections, String points, String turnovers,
                                        String fouls, String steals, String blocks, String assists, String rebounds,
                                        String defensiveRebounds, String offensiveRebounds, String freeThrowPercentage,
                                        String freeThrowAttempted, String freeThrowMade, String threePointGoalPercentage,
                                        String threePointGoalAttempted, String threePointGoalMade, String fieldGoalPercentage,
                                        String fieldGoalAttempted, String fieldGoalMade) {
        // Values are stored exactly as passed, null included.
        this.name = name;
        this.position = position;
        this.ejections = ejections;
        this.points = points;
        this.turnovers = turnovers;
        this.fouls = fouls;
        this.steals = steals;
        this.blocks = blocks;
        this.assists = assists;
        // The total is stored apart from its defensive and offensive parts; nothing here checks
        // that they add up.
        this.rebounds = rebounds;
        this.defensiveRebounds = defensiveRebounds;
        this.offensiveRebounds = offensiveRebounds;
        this.freeThrowPercentage = freeThrowPercentage;
        this.freeThrowAttempted = freeThrowAttempted;
        this.freeThrowMade = freeThrowMade;
        this.threePointGoalPercentage = threePointGoalPercentage;
        this.threePointGoalAttempted = threePointGoalAttempted;
        this.threePointGoalMade = threePointGoalMade;
        this.fieldGoalPercentage = fieldGoalPercentage;
        this.fieldGoalAttempted = fieldGoalAttempted;
        this.fieldGoalMade = fieldGoalMade;
    }

    public String getName() { return name; }
    /**
     * Holds the abbreviation the parser read from the player's position object.
     */
    public String getPosition() { return position; }
    public String getEjections() { return ejections; }
    public String getPoints() { return points; }
    public String getTurnovers() { return turnovers; }
    public String getFouls() { return fouls; }
    public String getSteals() { return steals; }
    public String getBlocks() { return blocks; }
    public String getAssists() { return assists; }
    public String getRebounds() { return rebounds; }
    public String getDefensiveRebounds() { return defensiveRebounds; }
    public String getOffensiveRebounds() { return offensiveRebounds; }
    public String getFreeThrowPercentage() { return freeThrowPercentage; }
    public String getFreeThrowAttempted() { return freeThrowAttempted; }
    public String getFreeThrowMade() { return freeThrowMade; }
    public String getThreePointGoalPercentage() { return threePointGoalPercentage; }
    public String getThreePointGoalAttempted() { return threePointGoalAttempted; }
    public String getThreePointGoalMade() { return threePointGoalMade; }
    public String getFieldGoalPercentage() { return fieldGoalPercentage; }
    public String getFieldGoalAttempted() { return fieldGoalAttempted; }
    public String getFieldGoalMade() { return fieldGoalMade; }
}
