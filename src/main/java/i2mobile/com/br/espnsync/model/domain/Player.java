/*
 * Holds a line-up player's match statistics, identity and physical data. The constructor sets the
 * name, the statistics, the jersey, the abbreviation and the selected flag. The setters then fill
 * id, display name, position, line-up order, age, weight, height, flag, country and head shot. Any
 * field that no one sets stays null, and Player implements Serializable so it can be written along
 * with a Competitor.
 */
package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;

/**
 * One line-up player, holder or reserve.
 */
public class Player implements Serializable {
    private Integer id;
    private Integer saves;
    private Integer total_goals;
    private Integer goal_assists;
    private Integer total_shots;
    private Integer shots_on_target;
    private Integer fouls_commited;
    private Integer fouls_suffered;
    private Integer red_cards;
    private Integer yellow_cards;
    private Integer jersey;
    private Integer lineUpOrder;
    private Integer age;
    private Double weight;
    private Double height;
    private String name;
    private String abbreviation;
    private String positionNamePt;
    private String displayName;
    private String flagUrl;
    private String country;
    private String headShot;
    /**
     * Primitive, so unlike the other fields it is never null. It is set only through the
     * constructor.
     */
    private boolean selected;

    /**
     * Every statistic is a boxed Integer and may be passed as null. getTotal_goals and the card
     * and jersey getters then return null, and unboxing that into an int throws
     * NullPointerException.
     */
    public Player(String name, Integer saves, Integer total_goals, Integer goal_assists, Integer total_shots,
                  Integer shots_on_target, Integer fouls_commited, Integer fouls_suffered, Integer red_cards,
                  Integer yellow_cards, Integer jersey, String abbreviation, boolean selected) {
        this.name = name;
        this.saves = saves;
        this.total_goals = total_goals;
        this.goal_assists = goal_assists;
        this.total_shots = total_shots;
        this.shots_on_target = shots_on_target;
        this.fouls_commited = fouls_commited;
        this.fouls_suffered = fouls_suffered;
        this.red_cards = red_cards;
        this.yellow_cards = yellow_cards;
        this.jersey = jersey;
        this.abbreviation = abbreviation;
        this.selected = selected;
    }

    public Integer getTotal_goals() { return total_goals; }
    public Integer getRed_cards() { return red_cards; }
    public Integer getYellow_cards() { return yellow_cards; }
    public Integer getJersey() { return jersey; }
    /**
     * The constructor takes name but not displayName, so this returns null until setDisplayName is
     * called.
     */
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setId(Integer id) { this.id = id; }
    public void setLineUpOrder(Integer lineUpOrder) { this.lineUpOrder = lineUpOrder; }
    public void setAge(Integer age) { this.age = age; }
    public void setWeight(Double weight) { this.weight = weight; }
    public void setHeight(Double height) { this.height = height; }
    public void setPositionNamePt(String positionNamePt) { this.positionNamePt = positionNamePt; }
    public void setFlagUrl(String flagUrl) { this.flagUrl = flagUrl; }
    public void setCountry(String country) { this.country = country; }
    public void setHeadShot(String headShot) { this.headShot = headShot; }
}
