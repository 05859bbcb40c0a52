/*
 * Loads teams from the sports feed API in three ways: the teams the token's user follows, one page
 * of a league's teams, and a single team by id. Each method builds its request through
 * buildStringRequest and parses the body with TeamsParser. It answers a TimesDAOCallBack with a
 * list or a TeamDAOCallBack with one team. On failure it passes the VolleyError with a null result
 * instead.
 */
package i2mobile.com.br.espnsync.model.dao;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.infra.parsers.TeamsParser;
import i2mobile.com.br.espnsync.model.domain.Team;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.util.List;

public class TimesDAO extends DAO {

    /**
     * League id and page are integers: league 3, page 1 gives .../teams?q[leagues_id_eq]=3&page=1,
     * with the brackets left unescaped in the URL.
     */
    private static final String TEAMS_URL = "http://sportsfeed.example/api/v6/teams?q[leagues_id_eq]=%d&page=%d";

    /**
     * Callers insert the token through Uri.encode, so reserved characters in it are
     * percent-escaped before they reach the query string.
     */
    private static final String FOLLOWED_TEAMS_URL = "http://sportsfeed.example/api/v6/users/teams?access_token=%s";

    private static final String TEAM_URL = "http://sportsfeed.example/api/v6/teams/%d";

    public interface TimesDAOCallBack {
        public void onComplete(List<Team> timeList, Exception e);
    }

    public interface TeamDAOCallBack {
        public void onComplete(Team team, Exception e);
    }

    public static void consultarTimesUsuarioSegue(String access_token, final TimesDAOCallBack callBack){
        String chamada = String.format(FOLLOWED_TEAMS_URL, Uri.encode(access_token) );
        StringRequest stringRequest = buildStringRequest(chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("checkTeamsFollowed","checkTeamsFollowedByUser " + s);

                // The followed-teams reply is parsed with the same parserTeams used for league
                // pages, so both yield a List of Team.
                List<Team> timesList = TeamsParser.parserTeams(s);

                callBack.onComplete(timesList,null);
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onComplete(null, volleyError);
            }
        });

        VolleyHelper.addToQueue(stringRequest);


    }

    public static void consultarTimes(final int leagueId, int page, final TimesDAOCallBack callBack) {
        String chamada = String.format(TEAMS_URL, leagueId, page);
        StringRequest stringRequest = buildStringRequest(chamada, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Logs the URL on success only, with the league id folded into the tag so each
                // league's requests can be told apart in the log.
                Log.d("checkTeams"+leagueId,"checkTeams " + chamada);
                Log.d("checkTeams league Id: "+leagueId,"checkTeams " + s);

                List<Team> timesList = TeamsParser.parserTeams(s);

                callBack.onComplete(timesList, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onComplete(null, volleyError);
            }
        });

        VolleyHelper.addToQueue(stringRequest);
    }

    public static void fetchTeam(int teamId, final TeamDAOCallBack callback) {

        String requestUrl = String.format(TEAM_URL, teamId);

        StringRequest stringRequest = buildStringRequest(requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // parseTeam reads the single-team body; the null exception marks success whatever
                // parseTeam returns.
                Team team = TeamsParser.parseTeam(s);
                callback.onComplete(team, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onComplete(null, volleyError);
            }
        });

        VolleyHelper.addToQueue(stringRequest);
    }
}
