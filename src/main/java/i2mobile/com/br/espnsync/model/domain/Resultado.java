package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Events grouped by day: the map's keys, in date order, are in keys.
 */
public class Resultado implements Serializable {
    private Map<String, ArrayList<Evento>> map;
    private ArrayList<String> keys;

    public Map<String, ArrayList<Evento>> getMap() { return map; }
    public void setMap(Map<String, ArrayList<Evento>> map) { this.map = map; }
    public ArrayList<String> getKeys() { return keys; }
    public void setKeys(ArrayList<String> keys) { this.keys = keys; }
}
