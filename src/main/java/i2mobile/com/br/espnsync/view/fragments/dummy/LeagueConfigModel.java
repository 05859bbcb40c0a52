/*
 * Holds two lists for the league configuration screen, both starting empty rather than null;
 * leagues can be replaced as a whole, while followed teams are changed through the returned list
 * itself.
 */
package i2mobile.com.br.espnsync.view.fragments.dummy;

import i2mobile.com.br.espnsync.model.domain.League;
import i2mobile.com.br.espnsync.model.domain.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Dados do ConfiguracaoCampeonatoAdapter: times seguidos e campeonatos.
 */
public class LeagueConfigModel {
    private List<Team> followedTeams = new ArrayList<>();
    private List<League> leagues = new ArrayList<>();

    public List<Team> getFollowedTeams() {
        return followedTeams;
    }

    public List<League> getLeagues() {
        return leagues;
    }

    public void setLeagues(List<League> leagues) {
        this.leagues = leagues;
    }
}
