/*
 * Shows a paged, expandable list of leagues together with the logged-in user's followed teams, and
 * opens a team's notification channels or a league's team settings when a child row is tapped.
 * Page 1 is requested from both onCreateView and onStart through carregarLigas; once leagues
 * arrive, the followed teams are requested and this fragment receives them as the TimesDAO
 * callback. Scrolling to the bottom calls carregarMaisLigas, which appends the next page while the
 * last league's total page count exceeds page. The isloading flag is checked before a first-page
 * load and before a scroll-triggered page load.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.adapters.ConfiguracaoCampeonatoAdapter;
import i2mobile.com.br.espnsync.model.dao.LeagueDAO;
import i2mobile.com.br.espnsync.model.dao.TimesDAO;
import i2mobile.com.br.espnsync.model.domain.League;
import i2mobile.com.br.espnsync.model.domain.Team;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.GoogleAnalyticManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.ConfiguracaoCampeonatosFragmentView;
import i2mobile.com.br.espnsync.view.activities.ConfiguracaoTimesActivity;
import i2mobile.com.br.espnsync.view.activities.NotificationChannelsSelectionActivity;

import java.util.List;

public class ConfiguracaoCampeonatoFragment extends Fragment implements AbsListView.OnScrollListener,
        ExpandableListView.OnChildClickListener,
        TimesDAO.TimesDAOCallBack {

    /**
     * Request code used when opening a league's team settings; the notification channels screen is
     * started with 1010 instead.
     */
    public static final int REQUEST_CODE = 1000;

    /**
     * Set when a league or followed-team request starts and cleared in its callback; carregarLigas
     * and onScroll start nothing while it is true.
     */
    private boolean isloading = false;
    private UserSessionManager userSessionManager;
    private ConfiguracaoCampeonatoAdapter adapter;
    private ConfiguracaoCampeonatosFragmentView configuracaoCampeonatosFragmentView;
    /**
     * 1-based number of the last league page requested. It is reset to 1 each time the view is
     * created and each time the leagues load again.
     */
    private int page = 1;

    public static ConfiguracaoCampeonatoFragment newInstance() {
        ConfiguracaoCampeonatoFragment fragment = new ConfiguracaoCampeonatoFragment();
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        carregarLigas();
        GoogleAnalyticManager.getInstance(getActivity())
                .send(GoogleAnalyticManager.SCREENS.JogosFragment.getNome());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userSessionManager = UserSessionManager.getInstance();
        adapter = new ConfiguracaoCampeonatoAdapter(getActivity());
        // A recreated view gets a new, empty adapter, so paging has to start again from the first
        // page.
        page = 1;

        configuracaoCampeonatosFragmentView = new ConfiguracaoCampeonatosFragmentView(getActivity(),
                container);

        // The fragment is passed twice because it implements both AbsListView.OnScrollListener and
        // ExpandableListView.OnChildClickListener.
        configuracaoCampeonatosFragmentView.configExpandableListView(adapter, this, this);

        // After a failed load, the retry button requests page 1 again and replaces whatever the
        // adapter holds.
        configuracaoCampeonatosFragmentView.setTentarNovamenteBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carregarLigas();
            }
        });
        configuracaoCampeonatosFragmentView.changeErroMessage(R.string.campeonato_problema);
        carregarLigas();

        return configuracaoCampeonatosFragmentView.getView();
    }

    /**
     * Loads page 1 again and replaces the adapter's leagues. It is called from both onCreateView
     * and onStart; the isloading guard drops the second call while the first is pending.
     */
    private void carregarLigas() {
        if (!isloading) {
            isloading = true;
            page = 1;

            LeagueDAO.consultarCampeonatos(page, new LeagueDAO.CampeonatosDAOCallBack() {
                @Override
                public void onComplete(List<League> leagues, Exception erro) {
                    // A null or empty result is handled like an error, so the user gets the error
                    // view with retry rather than an empty list.
                    if (erro != null || leagues == null || leagues.size() <= 0) {
                        configuracaoCampeonatosFragmentView.showErroView();
                    } else {
                        adapter.setLeagues(leagues);
                        adapter.notifyDataSetChanged();
                        // The first three groups start expanded; onChildClick treats group 0 as
                        // the followed-teams group.
                        configuracaoCampeonatosFragmentView.expandGroups(0);
                        configuracaoCampeonatosFragmentView.expandGroups(1);
                        configuracaoCampeonatosFragmentView.expandGroups(2);
                        // Followed teams are requested only after leagues succeed, and that step
                        // decides when the content view appears.
                        carregatTimesSeguindo();
                        carregarTimeFavorito();
                    }
                    isloading = false;
                }
            });
            configuracaoCampeonatosFragmentView.showLoadingView();
        }
    }

    private void carregarTimeFavorito() {
        if (userSessionManager.isLoggedIn()) {
            Usuario usuario = userSessionManager.getUserDetails();
            if (usuario.getTeamId() != null) {
                new Team(usuario);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Logged in: asks for the teams the user follows, using the token, and onComplete below
     * receives the reply. Logged out: no second request is made, so the content is shown at once.
     */
    private void carregatTimesSeguindo() {
        if (userSessionManager.isLoggedIn()) {
            isloading = true;
            Usuario usuario = userSessionManager.getUserDetails();

            TimesDAO.consultarTimesUsuarioSegue(String.valueOf(usuario.getToken()), ConfiguracaoCampeonatoFragment.this);
        } else {
            configuracaoCampeonatosFragmentView.showContentView();
        }
    }

    /**
     * On success the followed teams are added and the content appears; on failure the whole screen
     * switches to the error view even though leagues are loaded, and retry reloads from page 1.
     */
    @Override
    public void onComplete(List<Team> team, Exception erro) {
        if (erro == null) {
            adapter.addFollowedTeams(team);
            adapter.notifyDataSetChanged();
            configuracaoCampeonatosFragmentView.showContentView();
        } else {
            configuracaoCampeonatosFragmentView.showErroView();
        }
        isloading = false;
    }

    /**
     * Appends the next league page. page is advanced before the request and is rolled back on
     * error, so the next scroll asks for the same page again.
     */
    public void carregarMaisLigas() {
        if (temMaisLigas()) {
            isloading = true;
            page++;
            configuracaoCampeonatosFragmentView.showLoadingListView();

            LeagueDAO.consultarCampeonatos(page, new LeagueDAO.CampeonatosDAOCallBack() {
                @Override
                public void onComplete(List<League> leagues, Exception erro) {
                    if (erro == null) {
                        adapter.addLeagues(leagues);
                        adapter.notifyDataSetChanged();
                    } else {
                        page--;
                    }
                    isloading = false;
                }
            });
        } else {
            // No further page exists, so the list's footer loading indicator is hidden.
            configuracaoCampeonatosFragmentView.hideLoadingListView();
        }
    }

    /**
     * Compares page with the totalPages of the last loaded league: with totalPages 3, page 1 gives
     * true and page 3 gives false. An empty league list always gives false.
     */
    private boolean temMaisLigas() {
        boolean result = false;
        List<League> leagues = adapter.getLeagueConfigModel().getLeagues();
        if (leagues.size() > 0) {
            result = leagues.get(leagues.size() - 1).getTotalPages() > page;
        }
        return result;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The check on totalItemCount keeps an empty list from firing a load. The bottom is
        // reached when first plus visible equals total, e.g. 10 + 5 == 15.
        if (totalItemCount > 0) {
            if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                if (!isloading) {
                    carregarMaisLigas();
                }
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        // Group 0 opens notification channels for a followed team, and any other group opens team
        // settings. Returning true marks the click as handled.
        if (groupPosition == 0) {
            startTeamChannelsActivity(childPosition);
        } else {
            abrirConfiguracaoTime(childPosition);
        }
        return true;
    }


    private void startTeamChannelsActivity(int childPosition) {
        Activity activity = getActivity();
        if (userSessionManager.isLoggedIn()) {
            // childPosition is used as an index into the followed teams. Starting the screen from
            // the activity means the result for 1010 goes to the activity's onActivityResult, not
            // to this fragment.
            if (adapter.getLeagueConfigModel().getFollowedTeams().size() > 0) {
                activity.startActivityForResult(
                        NotificationChannelsSelectionActivity.newInstance(
                                activity,
                                adapter.getLeagueConfigModel().getFollowedTeams().get(childPosition)),
                        1010);
            }

        } else {
            // Without a logged-in user, a dialog asks the user to log in instead of opening the
            // channels screen.
            Tools.showUserNotFoundDialog(activity, activity.getString(R.string.notificacao_sem_login));
        }
    }

    private void abrirConfiguracaoTime(int leaguePosition) {

        // The child position is used directly as an index into the adapter's league list.
        League league = adapter.getLeagueConfigModel().getLeagues().get(leaguePosition);

        ConfiguracaoTimesActivity.newInstance(getActivity(),
                league.getId(),
                league.getPtTranslation(),
                REQUEST_CODE);
    }
}
