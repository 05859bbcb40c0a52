/*
 * Plain holder for a league's ids, names, logo, Twitter tags and a page count, filled only through
 * setters. It implements Serializable and its fields are all Strings, Integers and a Boolean, so a
 * League serializes with no other types involved.
 */
package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;

/**
 * A league. Every field starts null: a bare League is the drawer's placeholder row.
 */
public class League implements Serializable {
    private Integer id;
    /**
     * Kept apart from id; the two ids are separate values and neither is derived from the other.
     */
    private Integer espnLeagueId;
    private Integer espnSportid;
    private Integer totalPages;
    /**
     * Boolean, so it has three states: true, false, or null when never set.
     */
    private Boolean enabled;
    private String name;
    private String logo;
    private String ptTranslation;
    private String shortName;
    private String twitterTags;
    private String abbreviation;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public void setEspnLeagueId(Integer espnLeagueId) { this.espnLeagueId = espnLeagueId; }
    public void setEspnSportid(Integer espnSportid) { this.espnSportid = espnSportid; }
    /**
     * Returns null until setTotalPages runs; unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getTotalPages() { return totalPages; }
    public void setTotalPages(Integer totalPages) { this.totalPages = totalPages; }
    public void setEnabled(Boolean enabled) { this.enabled = enabled; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getPtTranslation() { return ptTranslation; }
    public void setPtTranslation(String ptTranslation) { this.ptTranslation = ptTranslation; }
    public String getShortName() { return shortName; }
    public void setShortName(String shortName) { this.shortName = shortName; }
    public void setTwitterTags(String twitterTags) { this.twitterTags = twitterTags; }
    public void setAbbreviation(String abbreviation) { this.abbreviation = abbreviation; }
}
