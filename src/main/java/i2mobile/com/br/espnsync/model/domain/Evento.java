/*
 * Evento is a serializable data holder for one event: a title, a place, a time, a status, a
 * transmission state and a sport, plus the live-play fields (clock, period), competitions, grouped
 * athletes and push channels. Equality and hashing use only the id, so two instances with the same
 * id match in sets and maps even when their other fields differ. A few String getters pass their
 * field through Tools.returnEmptyIfNull, and the rest return the raw value. The predicate methods
 * derive flags from transmission, sport and featuredId.
 */
package i2mobile.com.br.espnsync.model.domain;

import i2mobile.com.br.espnsync.infra.toolbox.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Evento implements Serializable {

    private String titulo;
    private String imagem_fundo_url;
    private String onde;
    private String horario;
    private Integer status;
    private Integer id;
    private String transmission;
    private String eventType;
    private String nome;
    private Integer totalPages;
    private String leagueName;
    private String twitterTags;
    private String timeLineChannel;
    private String scoreChannel;
    private String chatChannel;
    private String clock;
    private String period;
    private String sport;
    private String periodLabel;
    /**
     * Filled by the constructor; the other collections below start as null and are set only
     * through their setters.
     */
    private ArrayList<Competition> competitions;
    /**
     * Athletes are kept as a list of lists, one inner list per group, and the getter hands back
     * the same outer list, not a copy.
     */
    private ArrayList<ArrayList<Athlete>> athletes;
    private List<NotificationChannel> pushNotificationChannels;
    private Integer featuredId;
    private Integer sortOrder;
    /**
     * A Boolean wrapper, so it stays null until setOlympic is called, and isOlympic then returns
     * that null.
     */
    private Boolean isOlympic;
    private String endDateTime;

    /**
     * Three constant strings naming kinds of event channel; no method in this class reads them.
     */
    public static final String TIMELINE_CHANNEL = "timeline";
    public static final String SCORE_CHANNEL = "score";
    public static final String CHAT_CHANNEL = "chat";

    public ArrayList<ArrayList<Athlete>> getAthletes() {
        return athletes;
    }

    public void setAthletes(ArrayList<ArrayList<Athlete>> athletes) {
        this.athletes = athletes;
    }

    /**
     * Sets only the ten fields passed in, in a different order from the parameter list;
     * leagueName, nome, totalPages, clock, period, the channel fields, athletes and the rest stay
     * null until set.
     */
    public Evento(Integer id, String titulo, String onde, String horario, Integer status, String eventType, String transmission, String sport, String imagem_fundo_url, ArrayList<Competition> competitions) {
        this.titulo = titulo;
        this.onde = onde;
        this.horario = horario;
        this.status = status;
        this.id = id;
        this.transmission=transmission;
        this.eventType = eventType;
        this.sport=sport;
        this.imagem_fundo_url=imagem_fundo_url;
        this.competitions = competitions;
    }

    public String getImagem_fundo_url() {
        return imagem_fundo_url;
    }

    public void setImagem_fundo_url(String imagem_fundo_url) {
        this.imagem_fundo_url = imagem_fundo_url;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getTwitterTags() {
        return twitterTags;
    }

    public void setTwitterTags(String twitterTags) {
        this.twitterTags = twitterTags;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getTransmission() {
        // Passed through Tools.returnEmptyIfNull, like getTitulo, getOnde and getHorario; the
        // other String getters return the field unchanged.
        return Tools.returnEmptyIfNull(transmission);
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    /**
     * Compares the stored field itself with the exact lowercase literal, so "Upcoming" gives
     * false.
     */
    public boolean isUpcoming() {
        return transmission.equals("upcoming");
    }

    public boolean isPrevious() {
        return transmission.equals("previous");
    }

    @Override
    public String toString() {
        // Uses the same Tools.returnEmptyIfNull call as getTitulo, so the text shown for an event
        // and its title always match.
        return Tools.returnEmptyIfNull(titulo);
    }

    public String getTitulo() {
        return Tools.returnEmptyIfNull(titulo);
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getOnde() {
        return Tools.returnEmptyIfNull(onde);
    }

    public void setOnde(String onde) {
        this.onde = onde;
    }

    public String getHorario() {
        return Tools.returnEmptyIfNull(horario);
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getTimeLineChannel() {
        return timeLineChannel;
    }

    public void setTimeLineChannel(String timeLineChannel) {
        this.timeLineChannel = timeLineChannel;
    }

    public String getScoreChannel() {
        return scoreChannel;
    }

    public void setScoreChannel(String scoreChannel) {
        this.scoreChannel = scoreChannel;
    }

    public String getChatChannel() {
        return chatChannel;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setChatChannel(String chatChannel) {
        this.chatChannel = chatChannel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Evento evento = (Evento) o;

        // True when both ids are null or both equal; for example, events with id 7 and different
        // titles are equal, and an event with id 7 is not equal to one with a null id.
        return !(id != null ? !id.equals(evento.id) : evento.id != null);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0 and two null ids compare equal, so hashCode stays in line with
        // equals.
        return id != null ? id.hashCode() : 0;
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

    public String getPeriodLabel() {
        return periodLabel;
    }

    public void setPeriodLabel(String periodLabel) {
        this.periodLabel = periodLabel;
    }

    public ArrayList<Competition> getCompetitions() {
        return competitions;
    }

    public void setCompetitions(ArrayList<Competition> competitions) {
        this.competitions = competitions;
    }

    public List<NotificationChannel> getPushNotificationChannels() {
        return pushNotificationChannels;
    }

    public void setPushNotificationChannels(List<NotificationChannel> pushNotificationChannels) {
        this.pushNotificationChannels = pushNotificationChannels;
    }

    public Boolean isIndividualEvent() {
        // Matching is exact and case-sensitive: "tennis" or "mma" give true, and "Tennis" or
        // "football" give false.
        if (sport.equals("tennis") || sport.equals("mma")) {
            return true;
        }
        return false;
    }

    public Boolean isFeaturedEvent() {
        // Any non-null featuredId, including 0, counts as featured; only a null value returns
        // false.
        if (featuredId!=null)
            return true;
        return false;
    }

    public Integer getFeaturedId() {
        return featuredId;
    }

    public void setFeaturedId(Integer featuredId) {
        this.featuredId = featuredId;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Boolean isOlympic() {
        return isOlympic;
    }

    public void setOlympic(Boolean olympic) {
        isOlympic = olympic;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }
}
