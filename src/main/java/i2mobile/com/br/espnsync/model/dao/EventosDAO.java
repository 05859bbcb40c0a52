package i2mobile.com.br.espnsync.model.dao;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.EventsParser;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * DAO para consultar a API restfull de Eventos
 */
public class EventosDAO extends DAO {

    /**
     * Dados de um evento
     */
    private static final String EVENTO = "http://api.torcida.example/api/v6/events/%d";

    /**
     * Eventos ao vivo
     */
    private static final String EVENTOS_AOVIVO_CHAMADA = "http://api.torcida.example/api/v6/events/live?page=%d";

    /**
     * Próximos eventos
     */
    private static final String EVENTOS_PROXIMOS_CHAMADA = "http://api.torcida.example/api/v6/events/upcoming?page=%d";

    /**
     * Eventos passados
     */
    private static final String EVENTOS_PASSADOS_CHAMADA = "http://api.torcida.example/api/v6/events/previous?page=%d";

    /**
     * Todos os eventos disponibilizado pela RestFull
     */
    private static final String TODOS_EVENTOS_CHAMADA = "http://api.torcida.example/api/v6/events?page=%d";

    public static final String FILTER_BY_LEAGUE_PARAMS = "&q[league_id_eq]=%d";

    public final static int ALL_EVENTS = 0;

    public final static int EVENTOS_AOVIVO = 1;

    public final static int PAST_EVENTS = 2;

    public final static int EVENTOS_PROXIMOS = 3;

    public final static int FAVORITE_EVENTS = 4;

    public final static int FAVORITE_PREVIOUS_EVENTS = 5;

    public interface EventoDAOCallBack {
        void onComplete(List<Evento> eventos, Exception ex);
    }

    public interface EventoTipDAOCallBack {
        void onComplete(Exception ex);
    }

    private static final String FAVORITE_EVENTS_URL = "http://api.torcida.example/api/v6/events/favorites?access_token=%s&page=%d";

    private static final String FAVORITE_PREVIOUS_EVENTS_URL = "http://api.torcida.example/api/v6/events/favorites/previous?access_token=%s&page=%d";

    /**
     * Consultar os eventos favoritos (próximos ou passados), com filtro opcional
     * @param page Pagina a ser consultada
     * @param eventos FAVORITE_EVENTS ou FAVORITE_PREVIOUS_EVENTS
     * @param filterParam Parametros de filtro acrescentados à URL
     * @param callBack Callback para retornar a execução
     */
    public static void findFavoriteEvents(final int page, final int eventos, final String access_token, final String
            filterParam, final EventoDAOCallBack callBack) {
        String url;
        if (FAVORITE_EVENTS == eventos) {
            url = String.format(FAVORITE_EVENTS_URL, Uri.encode(access_token), page);
        } else {
            url = String.format(FAVORITE_PREVIOUS_EVENTS_URL, Uri.encode(access_token), page);
        }

        if (filterParam != null && !filterParam.isEmpty()) {
            url += filterParam;
        }

        executeRequest(url, callBack);
    }
    /**
     * Consultar os eventos filtrando por tipo(Next/AoVivo/Passados), pontos e Ligas
     *
     * @param page        Pagina a ser consultada
     * @param eventos     Tipo de evento Proximos/AoVivo/Passados
     * @param callBack    Callback para retornar a execução
     */
    public static void findEventsWithFilter(final int page, final int eventos, final String filterParam, final EventoDAOCallBack callBack) {
        String url;
        if(EVENTOS_AOVIVO == eventos){
            url = String.format(EVENTOS_AOVIVO_CHAMADA,  page);
        } else if (PAST_EVENTS == eventos) {
            url = String.format(EVENTOS_PASSADOS_CHAMADA,  page);
        } else if (EVENTOS_PROXIMOS == eventos) {
            url = String.format(EVENTOS_PROXIMOS_CHAMADA,  page);
        } else {
            url = String.format(TODOS_EVENTOS_CHAMADA, page);
        }

        if (filterParam != null && !filterParam.isEmpty()) {
            url += filterParam;
        }

        executeRequest(url, callBack);
    }

    private static void executeRequest(String url, final EventoDAOCallBack callBack) {
        Log.d("consultarEventos", "consultarEventos " + url.replaceFirst("access_token=[^&]*", "access_token=..."));

        StringRequest stringRequest = buildStringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("consultarEventos", "consultarEventos " + response);
                callBack.onComplete(EventsParser.parser(response), null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("consultarEventos", "erroEventos " + error.getMessage());
                callBack.onComplete(null, error);
            }
        });
        VolleyHelper.addToQueue(stringRequest);
    }

    /**
     * Consultar os eventos
     * @param page Pagina a ser consultada
     * @param eventos Tipo de evento Proximos/AoVivo/Passados
     * @param callBack Callback para retornar a execução
     */
    public static void consultarEventos(int page, int eventos, EventoDAOCallBack callBack) {
        findEventsWithFilter(page, eventos, null, callBack);
    }

    /**
     * Consultar dados de um evento
     * @param eventoId id do evento
     * @param callBack Callback com o evento consultado
     */
    public static void fetchEvent(final int eventoId, final EventoDAOCallBack callBack) {
        String chamada = String.format(EVENTO, eventoId);
        StringRequest stringRequest = buildStringRequest(chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("fetchEvent", "fetchEvent " + response);
                try {
                    List<Evento> eventos = new ArrayList<>();
                    eventos.add(EventsParser.parseEvent(response));
                    callBack.onComplete(eventos, null);
                } catch (JSONException ex) {
                    callBack.onComplete(null, ex);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onComplete(null, error);
            }
        });
        VolleyHelper.addToQueue(stringRequest);
    }
}
