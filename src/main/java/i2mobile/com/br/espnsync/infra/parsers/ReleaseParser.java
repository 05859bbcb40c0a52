package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.Release;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realiza o parser do json para as informações do tipo {@link Release}.
 */
public class ReleaseParser extends Parser {

    /**
     * Recebe o json contendo as informações de versão do app e monta um array de objetos
     * {@link Release}
     *
     * @param json json contendo as informações de versão.
     * @return {@link ArrayList} de {@link Release} com as informações de versão.
     */
    public static ArrayList<Release> parse(String json) {
        ArrayList<Release> releases = new ArrayList<>();

        try {
            JSONObject responseJSON = new JSONObject(json.trim());
            // Each top-level key becomes a Release. Its value must be an object holding "stable"
            // and "require_force_update".
            Iterator<String> releasesJSONKeys = responseJSON.keys();

            while (releasesJSONKeys.hasNext()) {
                String releaseKey = releasesJSONKeys.next();
                JSONObject releaseData = (JSONObject) responseJSON.get(releaseKey);

                // A missing "stable" gives "" and a missing "require_force_update" gives false.
                releases.add(new Release(releaseKey,
                        safeString("stable", releaseData),
                        safeBoolean("require_force_update", releaseData)));

            }
        } catch (JSONException e) {

        }

        // Never null. After a JSONException it holds the releases read before the error.
        return releases;
    }

}
