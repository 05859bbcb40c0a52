package i2mobile.com.br.espnsync.model.dao;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.RankingParser;
import i2mobile.com.br.espnsync.model.domain.RankingUser;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.util.List;

public class RankingDAO extends DAO {

    private static final String RANKING_GERAL_CHAMADA = "http://sportsfeed.example/api/v6/users/overall_ranking";


    public interface RankingDAOCallBack {
        public void onComplete(List<RankingUser> rankingList, Exception e);
    }

    /**
     * Obtem assincronamente da web o ranking geral dos usuarios.
     *
     * <p> Este metodo aceita um {@link RankingDAOCallBack}
     * que eh chamado quando o trabalho assincrono eh completado.
     *
     */
    public static void consultarRankingGeral(String access_token, RankingDAOCallBack callBack) {
        String chamada = RANKING_GERAL_CHAMADA;

        if(access_token != null)
            chamada += String.format("?access_token=%s", Uri.encode(access_token));

        consultarRanking(chamada,callBack);
    }

    /**
     * Obtem assincronamente da web o ranking de acordo com a URL passada por parametro.
     *
     * <p> Este metodo aceita um {@link RankingDAOCallBack}
     * que eh chamado quando o trabalho assincrono eh completado.
     *
     */
    public static void consultarRanking(String chamada,  RankingDAOCallBack callBack) {
        StringRequest stringRequest = buildStringRequest(chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("consultarRanking","consultarRanking " + s);
                List<RankingUser> users = RankingParser.parser(s);
                callBack.onComplete(users, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onComplete(null, volleyError);
            }
        });

        VolleyHelper.addToQueue(stringRequest);
    }
}
