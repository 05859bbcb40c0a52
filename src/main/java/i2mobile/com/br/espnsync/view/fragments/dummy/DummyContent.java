/*
 * Keeps static, process-wide lists and maps of events, timeline entries and leagues that any
 * caller can read or change. Leagues are the only items recorded in both a list and an id-keyed
 * map, through addLeague. Timeline entries go to a list only. The event lists and maps have no
 * adder here and are written directly. Nothing is ever cleared, so repeated adds pile up.
 */
package i2mobile.com.br.espnsync.view.fragments.dummy;

import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.League;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe helper para fornecer conteúdo simulado na exibição de interfaces de usuário de listas e detalhes.
 */
public class DummyContent {

    /**
     * Matriz de itens simulados.
     */
    public static List<Evento> ITEMS = new ArrayList<Evento>();

    public static List<Evento> ITEMS_PASSADO = new ArrayList<Evento>();

    public static List<Evento> ITEMS_AOVIVO = new ArrayList<Evento>();

    public static List<Evento> ITEMS_PROXIMO = new ArrayList<Evento>();

    public static List<TimeLineEvent> ITENS_TIMELINE = new ArrayList<TimeLineEvent>();

    public static List<League> ITENS_LEAGUE = new ArrayList<League>();

    /**
     * Um mapa de itens de amostra, por ID.
     */
    public static Map<String, Evento> ITEM_MAP = new HashMap<String, Evento>();

    public static Map<String, Evento> ITEM_MAP_PASSADO = new HashMap<String, Evento>();

    public static Map<String, Evento> ITEM_MAP_AOVIVO = new HashMap<String, Evento>();

    public static Map<String, Evento> ITEM_MAP_PROXIMO = new HashMap<String, Evento>();

    /**
     * Keyed by the league's Integer id, unlike the String-keyed event maps.
     */
    public static Map<Integer, League> ITEM_MAP_LEAGUE = new HashMap<Integer, League>();

    /**
     * The list always appends, while a repeated id replaces the map entry, so the list can hold
     * duplicates that the map does not.
     */
    public static void addLeague(League item) {
        ITENS_LEAGUE.add(item);
        ITEM_MAP_LEAGUE.put(item.getId(), item);
    }

    /**
     * Entries have no id map, so finding one means scanning the list in insertion order.
     */
    public static void addItemTimeLine(TimeLineEvent item) {
        ITENS_TIMELINE.add(item);
    }

}
