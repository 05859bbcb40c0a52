/*
 * Shows a league's teams in a ListView that loads more pages as the user scrolls. The factory
 * stores the league id and name as arguments, and onCreateView reads them, builds the list with a
 * loading footer, attaches the scroll listener and asks TimesDAO for page 1. When the footer row
 * comes into view and no request is pending, carregarMais asks for the next page, as long as the
 * last loaded team reports more total pages than the current page counter. These steps and the DAO
 * callbacks share the page, isloading and adapter fields.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.adapters.TimeListAdapter;
import i2mobile.com.br.espnsync.model.dao.TimesDAO;
import i2mobile.com.br.espnsync.model.domain.Team;

import java.util.List;

public class FavoriteTeamsFragment extends Fragment {

    private static String LEAGUE_ID_ARG = "FavoriteTeamsFragment.leagueId";
    private static String LEAGUE_NAME_ARG = "FavoriteTeamsFragment.leagueName";
    private TimeListAdapter adapter;
    /**
     * Last page requested. It starts at 1 and changes only in carregarMais, which raises it before
     * each request and lowers it again when that request fails.
     */
    private int page = 1;
    private ListView listView;
    /**
     * True while a next-page request is pending, so repeated scroll callbacks don't send it twice.
     * Only carregarMais sets it, so the first load is not guarded by it.
     */
    private boolean isloading;
    private View progressBarFooter;
    private Button cancelar;

    private int leagueId;
    private String leagueName;


    public static Fragment newInstance(int leagueId,String leagueName) {
        Fragment fragment = new FavoriteTeamsFragment();
        Bundle params = new Bundle();
        params.putInt(LEAGUE_ID_ARG, leagueId);
        params.putString(LEAGUE_NAME_ARG,leagueName);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_teams, null);
        // The id falls back to 0 when the bundle has no such key.
        leagueId = getArguments().getInt(LEAGUE_ID_ARG, 0);
        leagueName = getArguments().getString(LEAGUE_NAME_ARG);
        // Order matters: the listener step uses listView and carregarTimes uses adapter, and both
        // are created in configListView.
        configListView(view);
        configListeners();
        carregarTimes();
        return view;
    }

    /**Configurações da listView
     *
     * @param view
     */
    private void configListView(View view) {
        progressBarFooter = Tools.inflateLoading(getActivity());
        listView = (ListView) view.findViewById(R.id.listView);
        // The footer is added before setAdapter, as ListView requires on older platform levels. It
        // counts in totalItemCount, so even an empty list reports one item to the scroll listener.
        listView.addFooterView(progressBarFooter);
        adapter = new TimeListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    /**Carregando a lista de times*/
    private void carregarTimes() {
        TimesDAO.consultarTimes(leagueId, page, new TimesDAO.TimesDAOCallBack() {
            @Override
            public void onComplete(List<Team> team, Exception erro) {
                // An error, a null list or an empty first page leaves the adapter untouched, and
                // no error is shown.
                if (erro == null && team != null && team.size() > 0) {
                    adapter.setTeam(team);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**Adicionando listener para rolagem de listagem*/
    private void configListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row, footer included, is visible. With an empty adapter the
                // footer alone gives 0 + 1 == 1, so carregarMais runs and, finding no teams, hides
                // the footer.
                if (totalItemCount > 0 && ((firstVisibleItem + visibleItemCount) == totalItemCount)) {
                    if (!isloading) {
                        carregarMais();
                    }
                }
            }
        });
    }

    /**carregando mais dados da  listagem*/
    public void carregarMais() {
        // Example: with totalPages 3, scrolling loads pages 2 and then 3. At page 3, temMais is
        // false and the footer is hidden.
        if (temMais()) {
            isloading = true;
            page++;
            Tools.showLoading(progressBarFooter);
            TimesDAO.consultarTimes(leagueId, page, new TimesDAO.TimesDAOCallBack() {
                @Override
                public void onComplete(List<Team> team, Exception erro) {
                    // A successful next page is appended to the teams already shown, not swapped
                    // in for them.
                    if (erro == null) {
                        adapter.addTeam(team);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A failed page is asked for again on the next scroll.
                        page--;
                    }
                    // Cleared on both branches so that a later scroll can trigger the next
                    // request.
                    isloading = false;
                }
            });
        } else {
            Tools.hideLoading(progressBarFooter);
        }
    }

    /**@return Verifica se tem mais conteudo a ser carregado*/
    private boolean temMais() {
        List<Team> team = adapter.getTeam();
        // Uses the totalPages value carried by the last loaded team. An empty list means there is
        // nothing more to load.
        return team.size() > 0 && team.get(team.size() - 1).getTotalPages() > page;
    }

}
