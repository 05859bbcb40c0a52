/*
 * Groups event results by day and returns them with the day keys in date order. Each key of the
 * "events" object whose value is an array becomes a map entry holding the Evento objects that
 * EventsParser builds from its elements, and other values are ignored. The keys get a
 * month-and-day prefix, are sorted as strings, and are then stripped of the prefix to form the
 * ordered key list. Any exception is logged and null is returned.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import android.util.Log;

import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.Resultado;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultadoParser extends Parser {

    public static Resultado parser(String response){
        try {
            Resultado resultado = new Resultado();

            JSONObject eventos = new JSONObject(response).getJSONObject("events");

            Iterator<?> keys = eventos.keys();

            //Events grouped by their day key
            Map<String,ArrayList<Evento>> map = new HashMap<>();
            ArrayList<String> keysString = new ArrayList<String>();

            while (keys.hasNext()) {
                String key = (String) keys.next();

                if (eventos.get(key) instanceof JSONArray) {
                    //Events of this day
                    ArrayList<Evento> eventosDoDia = new ArrayList<>();

                    //parse each event of the day
                    for (int i = 0; i < eventos.getJSONArray(key).length(); i++) {
                        // Each array element is handed to EventsParser in string form, and the
                        // resulting Evento objects keep the array's order.
                        Evento evento = EventsParser.parseEvent(eventos.getJSONArray(key).getString(i));
                        eventosDoDia.add(evento);
                    }

                    map.put(key, eventosDoDia);

                    // Expects keys shaped like "Sábado, 12 de março": the text after the first
                    // comma is split on "de" into " 12 " and " março", which trim to day "12" and
                    // month "março".
                    String[] diames = key.split(",")[1].split("de");

                    //prefix month and day so the keys can be sorted by date
                    String s = getNumberFromMonth(diames[1].trim()) + diames[0].trim() + key;

                    keysString.add(s);

                }
            }

            resultado.setMap(map);
            resultado.setKeys(ordenarChaves(keysString));

            return resultado;
        } catch (JSONException e) {

            Log.e("ResultadoParser",e.getMessage());
        } catch (Exception e) {

            Log.e("ResultadoParser",e.getMessage());
        }

        return null;
    }

    private static ArrayList<String> ordenarChaves(ArrayList<String> strings) {
        Collections.sort(strings);
        //drop the month and day prefix used for sorting
        for (int i = 0; i < strings.size(); i++) {
            // Removing four characters restores the original key; this holds when the day part has
            // two characters, as in the example.
            strings.set(i, strings.get(i).substring(4));
        }
        return strings;
    }

    /**
     * Maps a Portuguese month name, ignoring case, to its two-digit number; any name that matches
     * none of the first eleven falls through to "12".
     */
    private static String getNumberFromMonth(String month) {
        return (month.equalsIgnoreCase("janeiro")) ? "01" :
                (month.equalsIgnoreCase("fevereiro")) ? "02" :
                        (month.equalsIgnoreCase("março")) ? "03" :
                                (month.equalsIgnoreCase("abril")) ? "04" :
                                        (month.equalsIgnoreCase("maio")) ? "05" :
                                                (month.equalsIgnoreCase("junho")) ? "06" :
                                                        (month.equalsIgnoreCase("julho")) ? "07" :
                                                                (month.equalsIgnoreCase("agosto")) ? "08" :
                                                                        (month.equalsIgnoreCase("setembro")) ? "09" :
                                                                                (month.equalsIgnoreCase("outubro")) ? "10" :
                                                                                        (month.equalsIgnoreCase("novembro")) ? "11" : "12";

    }
}
