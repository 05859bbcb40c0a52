/*
 * Hands lineups to a caller through EscalacaoDAOCallBack. The list comes from objects built right
 * here: two lineups whose only set field is the team name, "Time A" and "Time B". The callback
 * runs on the calling thread before consultarEscalacao returns, with a null exception.
 */
package i2mobile.com.br.espnsync.model.dao;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import i2mobile.com.br.espnsync.model.domain.Escalacao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DAO para consultar a API restfull de Escalações(chama de Times)
 */
public class EscalacaoDAO extends DAO {

    /**
     * Receives the lineups or an error. The list is typed as List, not ArrayList like the other
     * DAO callbacks.
     */
    public interface EscalacaoDAOCallBack {

        void onComplete(List<Escalacao> escalacoes, Exception ex);
    }

    private static final  String CHAT_CHAMADA = "http://api.torcida.example/api/v6/event/%d/chat_messages ";

    /**
     * Consultar a escalação do evento
     */
    public static void consultarEscalacao(final int eventId, final EscalacaoDAOCallBack callBack) {
        String.format(CHAT_CHAMADA, eventId);
        // A requisição é montada mas não é enviada
        buildStringRequest(CHAT_CHAMADA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onComplete(null, error);
            }
        });

        /**
         * Escalações fixas usadas para teste
         */
        List<Escalacao> escalacoes = new ArrayList<>();
        // Each entry gets only its team name set here; every other field keeps whatever
        // Escalacao's constructor gives it.
        Escalacao escalacao = new Escalacao();
        Escalacao escalacao2 = new Escalacao();
        escalacao.setNomeTime("Time A");
        escalacao2.setNomeTime("Time B");
        escalacoes.addAll(Arrays.asList(escalacao,escalacao2));
        // The callback runs synchronously, so a caller must not rely on it firing later, for
        // example after it finishes its own setup.
        callBack.onComplete(escalacoes, null);
    }
}
