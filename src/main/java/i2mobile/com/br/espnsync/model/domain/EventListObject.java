/*
 * Describes one section of an event list: a title, a filter value, an order, the events it holds,
 * and optionally the league it belongs to. One constructor builds a plain section from an order,
 * filter and title. The other builds a league section, using EventosDAO.ALL_EVENTS as the filter
 * and the league's short name as the title. Events stay null until setEvents is called.
 */
package i2mobile.com.br.espnsync.model.domain;

import i2mobile.com.br.espnsync.model.dao.EventosDAO;

import java.util.List;

public class EventListObject {

    private String title;
    private List<Evento> events;
    private League league;
    private int filter;
    private boolean isLeague = false;
    private int order;

    public EventListObject() {
    }

    public EventListObject(int order, int filter, String titulo) {
        this.setOrder(order);
        this.setTitle(titulo);
        this.setFilter(filter);
    }

    /**
     * The league must be stored before its short name is read for the title; a null league throws
     * a NullPointerException there. order is left at 0.
     */
    public EventListObject(League league) {
        this.setLeague(league);
        this.setIsLeague(true);
        this.setFilter(EventosDAO.ALL_EVENTS);
        this.setTitle(this.league.getShortName());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Evento> getEvents() {
        return events;
    }

    public void setEvents(List<Evento> events) {
        this.events = events;
    }

    public League getLeague() {
        return league;
    }

    public void setLeague(League league) {
        this.league = league;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public boolean isLeague() {
        return isLeague;
    }

    public void setIsLeague(boolean isLeague) {
        this.isLeague = isLeague;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
