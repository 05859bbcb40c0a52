/*
 * Holds one timeline entry as a serializable bean and maps its event type label to a display cell
 * type. The fields cover message text and media, a content tile, two athlete profiles, team and
 * avatar data, event type metadata, a photo gallery and a sport, all set and read through plain
 * accessors. The static helpers form a chain: getTimelineEntryCardInt turns a label string into an
 * int code, and getTimelineEntryCard turns that code back into a TimelineEventCellType through
 * getCellType. Equality and hashing use only eventId, so sets and maps treat two entries with the
 * same id as the same entry.
 */
package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing an instance works only if any EnqueteDTO and Sport objects it holds are serializable
 * too, or are null.
 */
public class TimeLineEvent implements Serializable {

    /**
     * Each constant carries a fixed int code from 1 to 13. No two codes are the same, and the
     * reverse lookup in getCellType depends on that.
     */
    public enum TimelineEventCellType {
        MOVE_CELL(1),
        SUMMARY_CELL(2),
        GOAL_CELL(3),
        RED_CARD_CELL(4),
        YELLOW_CARD_CELL(5),
        POLL_CELL(6),
        VIDEO_CELL(7),
        SUBSTITUTION_CELL(8),
        CURIOSITY_CELL(9),
        PHOTO_GALLERY_CELL(10),
        COMMENTARY_CELL(11),
        DEFAULT_CELL(12),
        SPORT_OLYMPIC_CELL(13);

        /**
         * Set once by the constructor and never changed afterwards, so a constant's code is stable
         * for the whole run.
         */
        private int value;

        TimelineEventCellType(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code equals the
         * argument. An unknown code returns DEFAULT_CELL instead of null. For example, 3 gives
         * GOAL_CELL, while 0 or 99 gives DEFAULT_CELL (12).
         */
        public static TimelineEventCellType getCellType(int value) {
            // The fallback is assigned before the loop, so when no constant matches, the method
            // returns this value.
            TimelineEventCellType cardType = DEFAULT_CELL;
            for (TimelineEventCellType item : TimelineEventCellType.values()) {
                if (item.value == value) {
                    cardType = item;
                    break;
                }
            }
            return cardType;
        }
    }

    /**
     * Looks up the label with an exact, case-sensitive match and returns the int code of the
     * chosen cell type. Any label not listed reaches the default branch and yields 12. Switching
     * on a null String throws NullPointerException, so callers must pass a non-null label. For
     * example, "FOUL" gives 1 (MOVE_CELL) and "GOAL" gives 3.
     */
    public static int getTimelineEntryCardInt(String timeLineEventTypeUniqueIdentifier) {
        int cardTypeInt;
        switch (timeLineEventTypeUniqueIdentifier) {
            case "GOAL":
                cardTypeInt = TimelineEventCellType.GOAL_CELL.getValue();
                break;
            // Matching is exact, so only this spelling yields COMMENTARY_CELL (11). Any other
            // spelling of the label ends in the default branch.
            case "COMENTARY":
                cardTypeInt = TimelineEventCellType.COMMENTARY_CELL.getValue();
                break;
            case "GAME_SUMMARY":
                cardTypeInt = TimelineEventCellType.SUMMARY_CELL.getValue();
                break;
            case "RED_CARD":
                cardTypeInt = TimelineEventCellType.RED_CARD_CELL.getValue();
                break;
            case "YELLOW_CARD":
                cardTypeInt = TimelineEventCellType.YELLOW_CARD_CELL.getValue();
                break;
            case "REPLAY_VIDEO":
                cardTypeInt = TimelineEventCellType.VIDEO_CELL.getValue();
                break;
            case "SUBSTITUTION":
                cardTypeInt = TimelineEventCellType.SUBSTITUTION_CELL.getValue();
                break;
            // These match-move labels fall through to one shared assignment, so all of them render
            // as MOVE_CELL (1). Adding another plain move label only needs one more case line
            // here.
            case "BEGINING_ROUND_ONE":
            case "BREAK":
            case "ENDING_TIME":
            case "ENDING_STRIKE":
            case "FREE_KICK":
            case "OFFSIDE":
            case "DEFENSE_SAVE":
            case "INJURY":
            case "PENALTY":
            case "MEDICAL_ASSISTENCE":
            case "CORNER_KICK":
            case "OWN_GOAL":
            case "FOUL":
            case "NEWS":
            case "CONTROVERSIAL":
            case "JUDGES":
            case "AWESOME_PLAY":
            case "KNOCK_OUT":
            case "TECHNICAL_KNOCK_OUT":
            case "UUUHHH":
            case "GOALKEEPER_SAVE":
            case "GOAL_VOIDED":
            case "SHOOT_HIT_POST":
                cardTypeInt = TimelineEventCellType.MOVE_CELL.getValue();
                break;
            case "POLL":
                cardTypeInt = TimelineEventCellType.POLL_CELL.getValue();
                break;
            // The gallery label gets its own cell (10), apart from the other labels that share the
            // same prefix, which map to the curiosity cell below.
            case "VOCE_SABIA_PHOTO_GALLERY":
                cardTypeInt = TimelineEventCellType.PHOTO_GALLERY_CELL.getValue();
                break;
            // These six labels share CURIOSITY_CELL (9).
            case "VOCE_SABIA_TEXT":
            case "VOCE_SABIA_ATHLETE":
            case "VOCE_SABIA_TEAM":
            case "VOCE_SABIA_HEADCOACH":
            case "VOCE_SABIA_PLAYER_COMPARISON":
            case "VOCE_SABIA_HEADCOACH_COMPARISON":
                cardTypeInt = TimelineEventCellType.CURIOSITY_CELL.getValue();
                break;
            case "OLYMPIC_MEDALS":
                cardTypeInt = TimelineEventCellType.SPORT_OLYMPIC_CELL.getValue();
                break;
            // Catches every label not listed above, including the empty string, and maps it to
            // DEFAULT_CELL (12).
            default:
                cardTypeInt = TimelineEventCellType.DEFAULT_CELL.getValue();
                break;
        }
        return cardTypeInt;
    }

    /**
     * Goes through the int code and back. Every code the switch can produce comes from some
     * constant's getValue, so getCellType always finds a match and returns the same constant the
     * switch chose. For example, "POLL" gives 6, which gives POLL_CELL. A null label throws
     * NullPointerException from the switch.
     */
    public static TimelineEventCellType getTimelineEntryCard(String timeLineEventTypeUniqueIdentifier) {
        int cardTypeInt = getTimelineEntryCardInt(timeLineEventTypeUniqueIdentifier);
        return TimelineEventCellType.getCellType(cardTypeInt);
    }

    /**
     * Message fields carrying the entry's title, body text and media URLs.
     */
    private String timelimeMessageTitle;
    private String timelimeMessageText;
    private String timelimeMessageImageUrl;
    private String timelimeMessageVideoUrl;
    /**
     * Nullable id that equals and hashCode rely on. Changing it after the event has been put in a
     * HashSet or used as a HashMap key makes that entry unreachable by lookup.
     */
    private Integer eventId;
    /**
     * A primitive, so it reads 0 until it is set, and 0 cannot be told apart from a real id of 0.
     */
    private int contentTileId;
    private String contentTileTitle;
    private String contentTileText;
    private String contentTileClickUrl;
    private EnqueteDTO contentTileEnquete;
    private String contentTileAudioUrl;

    /**
     * Profile of the primary athlete. Every value is nullable and stays null until its setter is
     * called.
     */
    private Integer athleteAge;
    private String athleteName;
    private Double athleteWeight;
    private Double athleteHeight;
    private String athleteNascimento;
    private String athletePositionAbbreviation;
    private String athleteHeadShot;
    private Integer athleteJerseyNumber;
    private String athletePositionName;
    private String athleteAvatarMedium;
    private String athleteAvatarThumb;

    /**
     * Profile of a second athlete, field for field the same as the primary set above.
     */
    private Integer athleteInvolvedAge;
    private String athleteInvolvedName;
    private Double athleteInvolvedWeight;
    private Double athleteInvolvedHeight;
    private String athleteInvolvedNascimento;
    private String athleteInvolvedPositionAbbreviation;
    private String athleteInvolvedHeadShot;
    private Integer athleteInvolvedJerseyNumber;
    private String athleteInvolvedPositionName;
    private String athleteInvolvedAvatarMedium;
    private String athleteInvolvedAvatarThumb;

    /**
     * A primitive int, so it defaults to 0 when the source gives no value.
     */
    private int totalPages;
    private String period;
    private String clock;
    private String title;
    private String teamName;
    private String teamLogoUrl;
    private String teamLogoUrl2;
    private String contentTileType;

    /**
     * Metadata of the event type. The unique identifier is the label that the static helpers map
     * to a cell type.
     */
    private Integer timeLineEventTypeId;
    private String timeLineEventTypePt;
    private String timeLineEventTypeUniqueIdentifier;
    /**
     * A primitive boolean, so it reads false until it is set.
     */
    private boolean timeLineEventTypeIsEnabled;
    private String timeLineEventTypeCategory;

    private Integer teamId;
    private String avatarSmall;
    private String avatarDownload;
    private String avatarThumb;

    private String galleryTitle;
    /**
     * Both gallery lists start out empty rather than null, so the getters can be iterated right
     * away on a new instance.
     */
    private ArrayList<String> photosGallerySmall = new ArrayList<>();
    private ArrayList<String> photosGalleryOriginal = new ArrayList<>();

    private Sport timelineSport;

    /**
     * Leaves every reference field null except the two gallery lists, and every primitive at 0 or
     * false.
     */
    public TimeLineEvent() {

    }

    public String getTimelimeMessageVideoUrl() {
        return timelimeMessageVideoUrl;
    }

    public void setTimelimeMessageVideoUrl(String timelimeMessageVideoUrl) {
        this.timelimeMessageVideoUrl = timelimeMessageVideoUrl;
    }

    public String getTimelimeMessageImageUrl() {
        return timelimeMessageImageUrl;
    }

    public void setTimelimeMessageImageUrl(String timelimeMessageImageUrl) {
        this.timelimeMessageImageUrl = timelimeMessageImageUrl;
    }

    public String getTimelimeMessageTitle() {
        return timelimeMessageTitle;
    }

    public void setTimelimeMessageTitle(String timelimeMessageTitle) {
        this.timelimeMessageTitle = timelimeMessageTitle;
    }

    public String getTimelimeMessageText() {
        return timelimeMessageText;
    }

    public void setTimelimeMessageText(String timelimeMessageText) {
        this.timelimeMessageText = timelimeMessageText;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getContentTileClickUrl() {
        return contentTileClickUrl;
    }

    public void setContentTileClickUrl(String contentTileClickUrl) {
        this.contentTileClickUrl = contentTileClickUrl;
    }

    public EnqueteDTO getContentTileEnquete() {
        return contentTileEnquete;
    }

    public void setContentTileEnquete(EnqueteDTO contentTileEnquete) {
        this.contentTileEnquete = contentTileEnquete;
    }

    public Integer getAthleteInvolvedAge() {
        return athleteInvolvedAge;
    }

    public void setAthleteInvolvedAge(Integer athleteInvolvedAge) {
        this.athleteInvolvedAge = athleteInvolvedAge;
    }

    public Integer getAthleteAge() {
        return athleteAge;
    }

    public void setAthleteAge(Integer athleteAge) {
        this.athleteAge = athleteAge;
    }

    public String getAthleteInvolvedName() {
        return athleteInvolvedName;
    }

    public void setAthleteInvolvedName(String athleteInvolvedName) {
        this.athleteInvolvedName = athleteInvolvedName;
    }

    public Double getAthleteInvolvedWeight() {
        return athleteInvolvedWeight;
    }

    public void setAthleteInvolvedWeight(Double athleteInvolvedWeight) {
        this.athleteInvolvedWeight = athleteInvolvedWeight;
    }

    public Double getAthleteInvolvedHeight() {
        return athleteInvolvedHeight;
    }

    public void setAthleteInvolvedHeight(Double athleteInvolvedHeight) {
        this.athleteInvolvedHeight = athleteInvolvedHeight;
    }

    public String getAthleteInvolvedNascimento() {
        return athleteInvolvedNascimento;
    }

    public void setAthleteInvolvedNascimento(String athleteInvolvedNascimento) {
        this.athleteInvolvedNascimento = athleteInvolvedNascimento;
    }

    public String getAthleteInvolvedPositionAbbreviation() {
        return athleteInvolvedPositionAbbreviation;
    }

    public void setAthleteInvolvedPositionAbbreviation(String athleteInvolvedPositionAbbreviation) {
        this.athleteInvolvedPositionAbbreviation = athleteInvolvedPositionAbbreviation;
    }

    public String getAthleteInvolvedHeadShot() {
        return athleteInvolvedHeadShot;
    }

    public void setAthleteInvolvedHeadShot(String athleteInvolvedHeadShot) {
        this.athleteInvolvedHeadShot = athleteInvolvedHeadShot;
    }

    public Integer getAthleteInvolvedJerseyNumber() {
        return athleteInvolvedJerseyNumber;
    }

    public void setAthleteInvolvedJerseyNumber(Integer athleteInvolvedJerseyNumber) {
        this.athleteInvolvedJerseyNumber = athleteInvolvedJerseyNumber;
    }

    public String getAthleteInvolvedPositionName() {
        return athleteInvolvedPositionName;
    }

    public void setAthleteInvolvedPositionName(String athleteInvolvedPositionName) {
        this.athleteInvolvedPositionName = athleteInvolvedPositionName;
    }

    public String getAthleteInvolvedAvatarMedium() {
        return athleteInvolvedAvatarMedium;
    }

    public void setAthleteInvolvedAvatarMedium(String athleteInvolvedAvatarMedium) {
        this.athleteInvolvedAvatarMedium = athleteInvolvedAvatarMedium;
    }

    public String getAthleteInvolvedAvatarThumb() {
        return athleteInvolvedAvatarThumb;
    }

    public void setAthleteInvolvedAvatarThumb(String athleteInvolvedAvatarThumb) {
        this.athleteInvolvedAvatarThumb = athleteInvolvedAvatarThumb;
    }

    public String getAthleteName() {
        return athleteName;
    }

    public void setAthleteName(String athleteName) {
        this.athleteName = athleteName;
    }

    public Double getAthleteWeight() {
        return athleteWeight;
    }

    public void setAthleteWeight(Double athleteWeight) {
        this.athleteWeight = athleteWeight;
    }

    public Double getAthleteHeight() {
        return athleteHeight;
    }

    public void setAthleteHeight(Double athleteHeight) {
        this.athleteHeight = athleteHeight;
    }

    public String getAthleteNascimento() {
        return athleteNascimento;
    }

    public void setAthleteNascimento(String athleteNascimento) {
        this.athleteNascimento = athleteNascimento;
    }

    public String getAthletePositionAbbreviation() {
        return athletePositionAbbreviation;
    }

    public void setAthletePositionAbbreviation(String athletePositionAbbreviation) {
        this.athletePositionAbbreviation = athletePositionAbbreviation;
    }

    public String getAthleteHeadShot() {
        return athleteHeadShot;
    }

    public void setAthleteHeadShot(String athleteHeadShot) {
        this.athleteHeadShot = athleteHeadShot;
    }

    public Integer getAthleteJerseyNumber() {
        return athleteJerseyNumber;
    }

    public void setAthleteJerseyNumber(Integer athleteJerseyNumber) {
        this.athleteJerseyNumber = athleteJerseyNumber;
    }

    public String getContentTileVideoUrl() {
        return contentTileVideoUrl;
    }

    public void setContentTileVideoUrl(String contentTileVideoUrl) {
        this.contentTileVideoUrl = contentTileVideoUrl;
    }

    public String getContentTileImageUrl() {
        return contentTileImageUrl;
    }

    public void setContentTileImageUrl(String contentTileImageUrl) {
        this.contentTileImageUrl = contentTileImageUrl;
    }

    public String getGalleryTitle() {
        return galleryTitle;
    }

    public void setGalleryTitle(String galleryTitle) {
        this.galleryTitle = galleryTitle;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this event. The
     * declared type is List, while the setter only accepts an ArrayList.
     */
    public List<String> getPhotosGallerySmall() {
        return photosGallerySmall;
    }

    /**
     * Stores the reference it is given. Passing null replaces the empty default, and the getter
     * then returns null.
     */
    public void setPhotosGallerySmall(ArrayList<String> photosGallerySmall) {
        this.photosGallerySmall = photosGallerySmall;
    }

    public List<String> getPhotosGalleryOriginal() {
        return photosGalleryOriginal;
    }

    public void setPhotosGalleryOriginal(ArrayList<String> photosGalleryOriginal) {
        this.photosGalleryOriginal = photosGalleryOriginal;
    }

    /**
     * Declared after the methods that use it. Java does not care about field order here, and both
     * fields start as null.
     */
    private String contentTileVideoUrl;
    private String contentTileImageUrl;


    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public String getClock() {
        return clock;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamLogoUrl() {
        return teamLogoUrl;
    }

    public void setTeamLogoUrl(String teamLogoUrl) {
        this.teamLogoUrl = teamLogoUrl;
    }

    public String getTeamLogoUrl2() {
        return teamLogoUrl2;
    }

    public void setTeamLogoUrl2(String teamLogoUrl2) {
        this.teamLogoUrl2 = teamLogoUrl2;
    }

    public String getContentTileType() {
        return contentTileType;
    }

    public void setContentTileType(String contentTileType) {
        this.contentTileType = contentTileType;
    }

    public Integer getTimeLineEventTypeId() {
        return timeLineEventTypeId;
    }

    public void setTimeLineEventTypeId(Integer timeLineEventTypeId) {
        this.timeLineEventTypeId = timeLineEventTypeId;
    }

    public String getTimeLineEventTypePt() {
        return timeLineEventTypePt;
    }

    public void setTimeLineEventTypePt(String timeLineEventTypePt) {
        this.timeLineEventTypePt = timeLineEventTypePt;
    }

    public String getTimeLineEventTypeUniqueIdentifier() {
        return timeLineEventTypeUniqueIdentifier;
    }

    public void setTimeLineEventTypeUniqueIdentifier(String timeLineEventTypeUniqueIdentifier) {
        this.timeLineEventTypeUniqueIdentifier = timeLineEventTypeUniqueIdentifier;
    }

    public boolean isTimeLineEventTypeIsEnabled() {
        return timeLineEventTypeIsEnabled;
    }

    public void setTimeLineEventTypeIsEnabled(boolean timeLineEventTypeIsEnabled) {
        this.timeLineEventTypeIsEnabled = timeLineEventTypeIsEnabled;
    }

    public String getTimeLineEventTypeCategory() {
        return timeLineEventTypeCategory;
    }

    public void setTimeLineEventTypeCategory(String timeLineEventTypeCategory) {
        this.timeLineEventTypeCategory = timeLineEventTypeCategory;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }

    public String getAvatarDownload() {
        return avatarDownload;
    }

    public void setAvatarDownload(String avatarDownload) {
        this.avatarDownload = avatarDownload;
    }

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public String getContentTileText() {
        return contentTileText;
    }

    public void setContentTileText(String contentTileText) {
        this.contentTileText = contentTileText;
    }

    public String getContentTileTitle() {
        return contentTileTitle;
    }

    public void setContentTileTitle(String contentTileTitle) {
        this.contentTileTitle = contentTileTitle;
    }

    public String getAthletePositionName() {
        return athletePositionName;
    }

    public void setAthletePositionName(String athletePositionName) {
        this.athletePositionName = athletePositionName;
    }

    public String getAthleteAvatarMedium() {
        return athleteAvatarMedium;
    }

    public void setAthleteAvatarMedium(String athleteAvatarMedium) {
        this.athleteAvatarMedium = athleteAvatarMedium;
    }

    public String getAthleteAvatarThumb() {
        return athleteAvatarThumb;
    }

    public void setAthleteAvatarThumb(String athleteAvatarThumb) {
        this.athleteAvatarThumb = athleteAvatarThumb;
    }

    public String getContentTileAudioUrl() {
        return contentTileAudioUrl;
    }

    public void setContentTileAudioUrl(String contentTileAudioUrl) {
        this.contentTileAudioUrl = contentTileAudioUrl;
    }

    public Sport getTimelineSport() {
        return timelineSport;
    }

    public void setTimelineSport(Sport timelineSport) {
        this.timelineSport = timelineSport;
    }

    /**
     * Two events are equal when their eventId values are equal, both null included, and every
     * other field is ignored. Null or another type is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false without any further
        // check.
        if (!(obj instanceof TimeLineEvent)) return false;
        TimeLineEvent item = (TimeLineEvent) obj;
        // Compares ids in a null-safe way. Two events whose ids are both null count as equal.
        return this.getEventId() != null ? this.getEventId().equals(item.getEventId()) : item.getEventId() == null;
    }

    @Override
    public int hashCode() {
        // Gives 0 for a null id and otherwise the Integer's hash, so events that equals treats as
        // the same always hash alike.
        return eventId != null ? eventId.hashCode() : 0;
    }

    public int getContentTileId() {
        return contentTileId;
    }

    public void setContentTileId(int contentTileId) {
        this.contentTileId = contentTileId;
    }

}
