/*
 * Turns a JSON response into a list of Statistic objects read from its general_statistics array,
 * returning an empty list instead of failing when the text cannot be parsed.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.Statistic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticParser extends Parser {

    public static ArrayList<Statistic> parse(String json) {
        ArrayList<Statistic> statistics;
        try {
            statistics = new ArrayList<>();

            JSONObject object = new JSONObject(json);
            JSONArray statisticsArray = safeJsonArray("general_statistics", object);

            // When safeJsonArray yields null, the loop is skipped and the empty list is returned.
            if (statisticsArray != null) {
                for (int i = 0; i < statisticsArray.length(); i++) {
                    statistics.add(new Statistic(statisticsArray.getJSONObject(i).getInt("id"),
                            statisticsArray.getJSONObject(i).getString("name"),
                            statisticsArray.getJSONObject(i).getInt("value"),
                            statisticsArray.getJSONObject(i).getString("label")));
                }
            }
        } catch (Exception e) {
            // Each element needs an integer id and value and a string name and label, since getInt
            // and getString throw otherwise; any such failure, even midway through the array,
            // discards the statistics already read, so the caller gets all entries or none.
            statistics = new ArrayList<>();
        }
        return statistics;
    }
}
